/*
 * Runs the launch screen: each time it starts, it asks a remote version service in the background
 * for the puzzle list and the user's identity, caches that reply, and then opens the puzzle list
 * after a one-second delay. onCreate schedules a daily 09:00 alarm for CronService, reads the
 * stored user id (the default "g_" marks a guest) and builds the delayed navigation runnable,
 * while onStart launches GetVersion on a worker thread. GetVersion hands a usable reply to
 * BulmacaBilgileriniHazirla, which fills the date, solution and fill arrays, merges saved
 * solutions and publishes the arrays to DataList. When the request or parsing fails, a known user
 * falls back to KayittanAc, which rebuilds the same arrays from the cached reply, while a guest
 * gets a tap-to-retry message that restarts this activity. onStop and onDestroy cancel any pending
 * navigation.
 */
package com.talravan.cengelbulmaca;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The worker thread started by GetVersion writes KullaniciAdim, Adim and the three arrays, and it
 * sends every view change back to the UI thread through runOnUiThread.
 */
public class Start extends AppCompatActivity {

    private TextView mStatusTextView;
    /**
     * Created in onCreate on the main thread, so it posts runnableGeriSayim to the main looper
     * even when the worker thread schedules it.
     */
    private Handler handlerGeriSayim;
    private Runnable runnableGeriSayim;
    /**
     * Delay in milliseconds between data becoming ready and the list screen opening.
     */
    private final int gerisayiminterval=1000;
    /**
     * Parallel arrays indexed alike: entry i of each belongs to the date at mTarihler[i], and all
     * three are copied into DataList once filled.
     */
    private String[] mTarihler;
    private String[] mCozumListesi;
    private String[] mDoluluk;
    Tracker tracker;
    /**
     * Stays 0 if the package lookup in onCreate fails, in which case the server's v list must
     * contain ",0," to pass the version check.
     */
    int versioncode=0;
    String versionname="";
    /**
     * The value "g_" marks a user with no server-assigned id; GetVersion replaces it with the
     * reply's pid, and the KayittanAc fallback is used only once it differs.
     */
    String KullaniciAdim = "g_";
    String Adim = "";
    /**
     * onCreate declares a local of the same name, so this field is set only when GetVersion stores
     * a new identity.
     */
    SharedPreferences myPrefs;


    /**
     * Sets up the alarm, the identity and the delayed navigation, but does no network work; that
     * starts in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Calendar calendar = Calendar.getInstance();
        // Today's date as month abbreviation, two-digit day and year in the default locale; the
        // alarm is registered again unless this matches the stored SonNotifyZamani value, which
        // this class only reads.
        String bugun = String.format(Locale.getDefault(), "%1$tb %1$td %1$tY", calendar);
        SharedPreferences myPrefs2 = getSharedPreferences("TalraVanUserData", MODE_PRIVATE);
        String snntfzmn = myPrefs2.getString("SonNotifyZamani", "0");
        if (!bugun.equals(snntfzmn)) {
            Calendar cal = Calendar.getInstance();
            // Trigger at 09:00:00 today; if that time has already passed, the first trigger lies
            // in the past, which AlarmManager treats as due at once, and it then repeats every
            // INTERVAL_DAY.
            cal.set(Calendar.HOUR_OF_DAY, 9);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            Intent intent = new Intent(this,CronService.class);
            // Request code 0 and the same intent give a matching PendingIntent each time, so
            // setRepeating replaces the earlier alarm instead of adding another one.
            PendingIntent pIntent = PendingIntent.getService(this, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent);
        }


//region KullaniciAdi-Adi
        SharedPreferences myPrefs = getSharedPreferences("TalraVanUserData", MODE_PRIVATE);
        // A missing key yields "g_", the guest marker checked throughout GetVersion.
        KullaniciAdim = myPrefs.getString("Username", "g_");
        Adim = myPrefs.getString("Adim", "");

//endregion

        tracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
        // Sends one screen-view hit per onCreate.
        tracker.setScreenName("Cengel-Main");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        handlerGeriSayim = new Handler();

        // Runs on the main looper after the delay, opens BulmacaListesiActivity with indirilenler
        // set to a single comma, and finishes this screen so it leaves the back stack.
        runnableGeriSayim = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Intent BulmacaListesiScreen = new Intent(Start.this, BulmacaListesiActivity.class);
                        BulmacaListesiScreen.putExtra("indirilenler", ",");
                        startActivity(BulmacaListesiScreen);
                        Start.this.finish();
                    }
                });
            }
        };

        // In every failure path this status view also acts as the retry button.
        mStatusTextView = findViewById(R.id.status);
        try {
            // versioncode feeds the ",code," check in GetVersion; a failed lookup is ignored and
            // leaves the value at 0.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versioncode = pInfo.versionCode;
            versionname = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Calls GetVersion on every start, so coming back to a stopped screen sends a fresh request
     * after onStop has cancelled any pending navigation.
     */
    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        GetVersion();
    }


    /**
     * Reads the stream line by line, appends "\n" after each line, and closes the stream in
     * finally; an IOException during the read returns the text read so far. Example: "a\r\nb"
     * becomes "a\nb\n".
     */
    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
               }
        }
        return sb.toString();
    }

    /**
     * Returns a buffered body stream only for HTTP 200; any other status disconnects and returns
     * null, and any exception (bad URL, timeout, no network) also returns null. On success the
     * connection stays open until the caller closes the stream.
     */
    public InputStream getInputStreamFromUrl(String Url) {
        InputStream content = null;
        try {
            URL url = new URL(Url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The 20-second connect and read limits cap how long the worker thread waits before it
            // falls back.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Read data from internet
                content = new BufferedInputStream(conn.getInputStream());
            } else {
                conn.disconnect();
            }
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * The request blocks, so it runs on a new plain thread.
     */
    public void GetVersion() {
        new Thread(new Runnable() {
            public void run() {
                // The current time in milliseconds makes each request URL distinct; KullaniciAdim
                // is "g_" for a guest.
                String url = "http://puzzle-api.example/app/version.php?pid=" + KullaniciAdim + "&utsm=" + System.currentTimeMillis();
                InputStream strm2 = getInputStreamFromUrl(url);
                if (strm2 != null) {
                    // Line breaks are removed so the reply is one string before the key checks and
                    // the JSON parsing.
                    String sonuc = convertStreamToString(strm2).replace("\n", "").replace("\r", "");
                    // All four array keys must appear; > 0 is enough because a JSON object starts
                    // with a brace, so no key can sit at index 0. If any key is missing, the reply
                    // is handled like a failed request.
                    if (sonuc.indexOf("blmctrhlr") > 0 && sonuc.indexOf("cznlr") > 0 && sonuc.indexOf("dllk") > 0 && sonuc.indexOf("varolancozumler") > 0) {
                        // Runs before the checks below, so the reply is cached and DataList is
                        // filled even when v, sonuc or pid is missing; that case lands in the
                        // JSONException branch, where a known user's KayittanAc rereads the reply
                        // just cached.
                        BulmacaBilgileriniHazirla(sonuc);
                        try {
                            JSONObject obj = new JSONObject(sonuc);
                            // Example: versioncode 12 passes for v ",11,12," but not for ",112,",
                            // because the commas must bracket the code; an unlisted code goes to
                            // the update dialog branch.
                            if (obj.getString("v").contains("," + String.valueOf(versioncode) + ",")) {
                                if (!isFinishing()) {
                                    // A sonuc other than success shows the retry prompt, even for
                                    // a known user.
                                    if (obj.getString("sonuc").equals("success")) {
                                        // An empty pid means no identity was issued, so the user
                                        // can only retry.
                                        if (obj.getString("pid").equals("")) {
                                            if (!isFinishing()) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mStatusTextView.setText(getString(R.string.tekrar2));
                                                        // Tapping finishes this screen and starts a fresh
                                                        // Start, which runs onCreate and onStart again and
                                                        // so repeats the request.
                                                        mStatusTextView.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Start.this.finish();
                                                                Intent AgainScreen = new Intent(Start.this, Start.class);
                                                                startActivity(AgainScreen);
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        } else {
                                            if (!isFinishing()) {
                                                // Only a guest adopts the server's pid and pn; an id
                                                // that is already stored is never overwritten by a
                                                // reply.
                                                if (KullaniciAdim.equals("g_")) {
                                                    KullaniciAdim = obj.getString("pid");
                                                    Adim = obj.getString("pn");
                                                    myPrefs = getSharedPreferences("TalraVanUserData", MODE_PRIVATE);
                                                    SharedPreferences.Editor f = myPrefs.edit();
                                                    f.putString("Username", KullaniciAdim);
                                                    f.putString("Adim", Adim);
                                                    // commit writes synchronously on this worker thread,
                                                    // before the toast is posted.
                                                    f.commit();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Every "%s" in signed_in_fmt is replaced by the
                                                            // display name.
                                                            Toast.makeText(Start.this, getString(R.string.signed_in_fmt).replace("%s", Adim), Toast.LENGTH_SHORT).show();
                                                        }
                                                    });

                                                }
                                                // Both calls enqueue the same runnable on the main
                                                // looper; removeCallbacks in onStop and onDestroy
                                                // removes every pending copy.
                                                handlerGeriSayim.postAtTime(runnableGeriSayim, System.currentTimeMillis() + gerisayiminterval);
                                                handlerGeriSayim.postDelayed(runnableGeriSayim, gerisayiminterval);
                                            }
                                        }
                                    } else {
                                        if (!isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mStatusTextView.setText(getString(R.string.tekrar2));
                                                    mStatusTextView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Start.this.finish();
                                                            Intent AgainScreen = new Intent(Start.this, Start.class);
                                                            startActivity(AgainScreen);
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                if (!isFinishing()) {

                                    // Even when the app version is not listed, a guest's new
                                    // identity is recorded before the update dialog is shown.
                                    if (KullaniciAdim.equals("g_")) {
                                        KullaniciAdim = obj.getString("pid");
                                        Adim = obj.getString("pn");
                                        myPrefs = getSharedPreferences("TalraVanUserData", MODE_PRIVATE);
                                        SharedPreferences.Editor f = myPrefs.edit();
                                        f.putString("Username", KullaniciAdim);
                                        f.putString("Adim", Adim);
                                        f.commit();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(Start.this, getString(R.string.signed_in_fmt).replace("%s", Adim), Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder alertbox = new AlertDialog.Builder(Start.this);
                                            alertbox.setTitle(R.string.app_name);
                                            alertbox.setMessage(R.string.yeniver);
                                            // The dialog cannot be cancelled, so OK is the only
                                            // way out.
                                            alertbox.setCancelable(false);
                                            alertbox.setPositiveButton(R.string.tmm, new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface arg0, int arg1) {
                                                    // onClick already runs on the UI thread, so
                                                    // runOnUiThread runs the store launch at once,
                                                    // before finish and System.exit end the process.
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            try {
                                                                String paketadi = getPackageName();
                                                                try {
                                                                    // The market scheme opens a store app; if none
                                                                    // handles it, ActivityNotFoundException switches to
                                                                    // the store's web page, and a failure there is
                                                                    // ignored.
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + paketadi)));
                                                                } catch (ActivityNotFoundException anfe) {
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + paketadi)));
                                                                }
                                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                            }
                                                        }
                                                    });
                                                    Start.this.finish();
                                                    System.exit(0);
                                                }
                                            });
                                            alertbox.show();
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            // For unparseable or incomplete JSON, a guest is only offered a retry,
                            // while a known user continues from the cached list through
                            // KayittanAc.
                            if (KullaniciAdim.equals("g_")) {
                                if (!isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mStatusTextView.setText(getString(R.string.tekrar2));
                                            mStatusTextView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Start.this.finish();
                                                    Intent AgainScreen = new Intent(Start.this, Start.class);
                                                    startActivity(AgainScreen);
                                                }
                                            });
                                        }
                                    });
                                }
                            } else {
                                KayittanAc();
                            }
                        }
                    } else {
                        // The reply lacks one of the four array keys.
                        if (KullaniciAdim.equals("g_")) {
                            if (!isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mStatusTextView.setText(getString(R.string.tekrar2));
                                        mStatusTextView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Start.this.finish();
                                                Intent AgainScreen = new Intent(Start.this, Start.class);
                                                startActivity(AgainScreen);
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            KayittanAc();
                        }
                    }

                } else {
                    // No reply at all: a non-200 status or any exception in getInputStreamFromUrl.
                    if (KullaniciAdim.equals("g_")) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mStatusTextView.setText(getString(R.string.tekrar2));
                                    mStatusTextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Start.this.finish();
                                            Intent AgainScreen = new Intent(Start.this, Start.class);
                                            startActivity(AgainScreen);
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        KayittanAc();
                    }
                }
            }
        }).start();
    }

    /**
     * Caches the raw reply first. Then, only when all four arrays are non-empty, it fills the
     * three arrays by index, merges the per-date solutions into TalraVanDataSP, prunes stale dates
     * and publishes the arrays to DataList. The other arrays must be at least as long as
     * blmctrhlr: a shorter one makes getString throw JSONException, which is swallowed, so
     * DataList stays unchanged while merges already written remain.
     */
    public void BulmacaBilgileriniHazirla(String sonuc) {
        SharedPreferences myPrefs33;
        SharedPreferences myPrefs4 = getSharedPreferences("TalraVanTarihListesiSP", MODE_PRIVATE);
        SharedPreferences.Editor f = myPrefs4.edit();
        // Saved before parsing, so KayittanAc can rebuild the lists from this reply later even if
        // parsing fails here.
        f.putString("TarihListesi", sonuc);
        f.commit();
        try {
            String tumtarihdegerleri = "";
            JSONObject obj = new JSONObject(sonuc);
            JSONArray tariharr = obj.getJSONArray("blmctrhlr");
            JSONArray cznlrarr = obj.getJSONArray("cznlr");
            JSONArray dllkarr = obj.getJSONArray("dllk");
            JSONArray varolancozumlerarr = obj.getJSONArray("varolancozumler");
            if (tariharr.length() > 0 && cznlrarr.length() > 0 && dllkarr.length() > 0 && varolancozumlerarr.length() > 0) {
                // This non-empty leading token means any date match in the prune loop below is
                // found at an index above 0.
                tumtarihdegerleri = "TarihDegerleri,";
                mTarihler = new String[tariharr.length()];
                mCozumListesi = new String[tariharr.length()];
                mDoluluk = new String[tariharr.length()];
                myPrefs33 = getSharedPreferences("TalraVanDataSP", MODE_PRIVATE);

                for (int i = 0; i < tariharr.length(); i++) {
                    mTarihler[i] = tariharr.getString(i);
                    mCozumListesi[i] = cznlrarr.getString(i);
                    mDoluluk[i] = dllkarr.getString(i);
                    tumtarihdegerleri += tariharr.getString(i) + ",";
                    // Only entries that contain a comma are merged; any other entry leaves the
                    // stored solution for that date untouched.
                    if (varolancozumlerarr.getString(i).indexOf(",") > -1) {
                        String vrlncozumtemp = myPrefs33.getString(tariharr.getString(i), "");
                        // Strips spaces, asterisks, underscores, hyphens and commas, so the
                        // remaining length counts filled cells.
                        vrlncozumtemp = vrlncozumtemp.replace(" ", "");
                        vrlncozumtemp = vrlncozumtemp.replace("*", "");
                        vrlncozumtemp = vrlncozumtemp.replace("_", "");
                        vrlncozumtemp = vrlncozumtemp.replace("-", "");
                        vrlncozumtemp = vrlncozumtemp.replace(",", "");
                        String eskczm = varolancozumlerarr.getString(i);
                        // Digits 1 to 6 are turned into the char string resources before comparing
                        // and storing; all other characters pass through unchanged.
                        String yenicczm = eskczm.replace("1", getString(R.string.char1));
                        yenicczm = yenicczm.replace("2", getString(R.string.char9));
                        yenicczm = yenicczm.replace("3", getString(R.string.char5));
                        yenicczm = yenicczm.replace("4", getString(R.string.char11));
                        yenicczm = yenicczm.replace("5", getString(R.string.char3));
                        yenicczm = yenicczm.replace("6", getString(R.string.char7));
                        String eskczmtemp = yenicczm;
                        eskczmtemp = eskczmtemp.replace(" ", "");
                        eskczmtemp = eskczmtemp.replace("*", "");
                        eskczmtemp = eskczmtemp.replace("_", "");
                        eskczmtemp = eskczmtemp.replace("-", "");
                        eskczmtemp = eskczmtemp.replace(",", "");
                        // Keep the server's solution only if it has more filled cells than the stored one
                        if (eskczmtemp.length() > vrlncozumtemp.length()) {
                            SharedPreferences myPrefs3 = getSharedPreferences("TalraVanDataSP", MODE_PRIVATE);
                            SharedPreferences.Editor ex = myPrefs3.edit();
                            // Example: a stored value that strips to 3 characters is replaced only
                            // when the mapped server value strips to 4 or more; the mapped text is
                            // saved unstripped.
                            ex.putString(tariharr.getString(i), yenicczm);
                            ex.commit();
                        }
                    }
                }
                SharedPreferences myPrefs5 = getSharedPreferences("TalraVanBulmacaHtmlSP", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = myPrefs5.edit();
                SharedPreferences.Editor editor2 = getSharedPreferences("TalraVanDataSP", MODE_PRIVATE).edit();
                Map<String, ?> allEntries = myPrefs5.getAll();
                // Each key in TalraVanBulmacaHtmlSP that is not a current date is removed from
                // that store and from TalraVanDataSP; keys found only in TalraVanDataSP are not
                // visited. Example: with dates A and B the list is "TarihDegerleri,A,B,", so key B
                // is kept and key C (indexOf -1) is removed.
                for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                    if (tumtarihdegerleri.indexOf("," + entry.getKey() + ",") <= 0) {
                        editor1.remove(entry.getKey());
                        editor1.commit();
                        editor2.remove(entry.getKey());
                        editor2.commit();
                    }
                }
                // Assigned only after every index has parsed, so a failure above keeps the
                // previous DataList arrays.
                DataList.TarihListesi = mTarihler;
                DataList.CozumListesi = mCozumListesi;
                DataList.Doluluk = mDoluluk;
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Offline fallback: rebuilds the three arrays from the reply cached by
     * BulmacaBilgileriniHazirla and schedules the list screen. It shows the retry prompt instead
     * when the cache is absent, lacks a key, has an empty array or fails to parse. Unlike the
     * online path it does not require varolancozumler and merges no solutions.
     */
    public void KayittanAc() {
        SharedPreferences myPrefs2 = getSharedPreferences("TalraVanTarihListesiSP", MODE_PRIVATE);
        String sonuc = myPrefs2.getString("TarihListesi", null);
        if (sonuc == null) {
            // A missing cache becomes the empty string, so the key checks below fail and the retry
            // prompt appears.
            sonuc = "";
        }
        if (sonuc.indexOf("blmctrhlr") > 0 && sonuc.indexOf("cznlr") > 0 && sonuc.indexOf("dllk") > 0) {
            try {
                JSONObject obj = new JSONObject(sonuc);
                JSONArray tariharr = obj.getJSONArray("blmctrhlr");
                JSONArray cznlrarr = obj.getJSONArray("cznlr");
                JSONArray dllkarr = obj.getJSONArray("dllk");
                if (tariharr.length() > 0 && cznlrarr.length() > 0 && dllkarr.length() > 0) {
                    mTarihler = new String[tariharr.length()];
                    // The arrays are sized separately but filled only up to the date count. A
                    // shorter cznlr or dllk throws JSONException during the loop and leads to the
                    // retry prompt, while a longer one leaves trailing entries null.
                    mCozumListesi = new String[cznlrarr.length()];
                    mDoluluk = new String[dllkarr.length()];
                    for (int i = 0; i < tariharr.length(); i++) {
                        mTarihler[i] = tariharr.getString(i);
                        mCozumListesi[i] = cznlrarr.getString(i);
                        mDoluluk[i] = dllkarr.getString(i);
                    }
                    DataList.TarihListesi = mTarihler;
                    DataList.CozumListesi = mCozumListesi;
                    DataList.Doluluk = mDoluluk;
                    // Called from the worker thread, but the handler belongs to the main looper,
                    // so navigation still runs there.
                    handlerGeriSayim.postAtTime(runnableGeriSayim, System.currentTimeMillis() + gerisayiminterval);
                    handlerGeriSayim.postDelayed(runnableGeriSayim, gerisayiminterval);

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mStatusTextView.setText(getString(R.string.tekrar2));
                            mStatusTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Start.this.finish();
                                    Intent AgainScreen = new Intent(Start.this, Start.class);
                                    startActivity(AgainScreen);
                                }
                            });
                        }
                    });
                }
            } catch (JSONException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mStatusTextView.setText(getString(R.string.tekrar2));
                        mStatusTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Start.this.finish();
                                Intent AgainScreen = new Intent(Start.this, Start.class);
                                startActivity(AgainScreen);
                            }
                        });
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mStatusTextView.setText(getString(R.string.tekrar2));
                    mStatusTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Start.this.finish();
                            Intent AgainScreen = new Intent(Start.this, Start.class);
                            startActivity(AgainScreen);
                        }
                    });
                }
            });
        }
    }

    /**
     * Cancels pending navigation so a screen that is no longer visible does not open the list.
     */
    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        if (handlerGeriSayim != null) handlerGeriSayim.removeCallbacks(runnableGeriSayim);
    }

    /**
     * Removes the navigation again, because a worker reply can schedule it after onStop has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handlerGeriSayim != null) handlerGeriSayim.removeCallbacks(runnableGeriSayim);
    }

}
