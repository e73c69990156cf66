/*
 * Shows a scrollable list of dated puzzles and handles optional sign-in through Google Play
 * services. Each row has a status line and one button that starts a download, resumes the puzzle
 * or opens it. onCreate reads the stored user and the screen size, builds the rows with
 * ListeyiOlustur and, when Play services is available, sets up the sign-in client. onStart then
 * tries a silent sign-in whose result passes through handleSignInResult into CreateAccount, which
 * registers the account on a server on a background thread. A row button's id is its row index, so
 * onClick maps taps back to the parallel view arrays and starts one DownloadWebPageTask per row.
 */
package com.talravan.cengelbulmaca;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnConnectionFailedListener because enableAutoManage needs one, and OnClickListener
 * because a single handler serves the sign-in button, the sign-out button and every row button.
 */
public class BulmacaListesiActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * True only when isGooglePlayServicesAvailable returned SUCCESS in onCreate. Every use of
     * mGoogleApiClient checks it first, because the client is built only in that case.
     */
    boolean ApiEnabled = false;
    /**
     * Comma-framed list of row indexes whose download was started, for example ",2,5,". An index
     * is looked up as ",5,", so row 5 does not match the ",15," entry. onCreate replaces it with
     * the intent extra, and it is passed on when a puzzle is opened.
     */
    private String Indirilenler = ",";
    Tracker tracker;
    /**
     * Parallel arrays sized to DataList.TarihListesi.length; the same index i always refers to the
     * same row.
     */
    LinearLayout[] MetinBolumu;
    LinearLayout[] BulmacaSatiri;
    View[] Cizgi;
    TextView[] BulmacaAdi;
    TextView BaslikText;
    TextView[] BitirmeOrani;
    Button[] IndirButonu;
    ProgressBar[] DoldurmaProgress;
    /**
     * Screen size in pixels read in onCreate. The ad width in ListeyiOlustur is derived from
     * width.
     */
    int width;
    int height;
    /**
     * Height of the header views: a third of half the gap between the long and short screen sides.
     */
    int photo_width;
    private GoogleApiClient mGoogleApiClient;
    SignInButton signInButton;
    /**
     * Server-side user id read from the "Username" key of TalraVanUserData. The default "g_" means
     * no registered user. CreateAccount sends the current value as the ou parameter and then
     * overwrites it with the returned pid.
     */
    String KullaniciAdim = "g_";
    String Adim = "";
    /**
     * Set to 1 once the user taps the sign-in button. Only then does handleSignInResult show a
     * failure toast and CreateAccount reopen the Start screen, so the automatic silent sign-in
     * stays quiet.
     */
    int googlesignintiklandi = 0;

    ScrollView BulmacaListesi;
    LinearLayout Satir;

    /**
     * One field per row index from 0 to 30. onClick assigns the field that matches the tapped row,
     * and onDestroy can then cancel each running download.
     */
    DownloadWebPageTask task0; DownloadWebPageTask task1;  DownloadWebPageTask task2;  DownloadWebPageTask task3;  DownloadWebPageTask task4;
    DownloadWebPageTask task5; DownloadWebPageTask task6; DownloadWebPageTask task7; DownloadWebPageTask task8; DownloadWebPageTask task9;
    DownloadWebPageTask task10; DownloadWebPageTask task11; DownloadWebPageTask task12; DownloadWebPageTask task13; DownloadWebPageTask task14;
    DownloadWebPageTask task15; DownloadWebPageTask task16; DownloadWebPageTask task17; DownloadWebPageTask task18; DownloadWebPageTask task19;
    DownloadWebPageTask task20; DownloadWebPageTask task21; DownloadWebPageTask task22; DownloadWebPageTask task23; DownloadWebPageTask task24;
    DownloadWebPageTask task25; DownloadWebPageTask task26; DownloadWebPageTask task27; DownloadWebPageTask task28; DownloadWebPageTask task29;
    DownloadWebPageTask task30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bulmacalistesi);

        // Creates an Analytics tracker and sends a screen view for this list. The same tracker is
        // reused later for problem and invite events.
        tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        tracker.setScreenName("Cengel-BulmacaListesi");
        tracker.send(new HitBuilders.AppViewBuilder().build());

        GoogleApiAvailability api =  GoogleApiAvailability.getInstance();

        int code =api.isGooglePlayServicesAvailable(this);

        // Without Play services the sign-in client is never built; an event carrying the SDK level
        // is sent instead.
        if(code == ConnectionResult.SUCCESS){
            ApiEnabled=true;
        }else{
            tracker.send(new HitBuilders.EventBuilder().setCategory("Problems").setAction("GoogleApiNotAvailable").setLabel(Build.VERSION.SDK_INT+"").setNonInteraction(false).build());
        }

        // Restores the user id and display name that CreateAccount stored. "g_" and "" are the
        // signed-out defaults.
        SharedPreferences myPrefs = this.getSharedPreferences("TalraVanUserData", MODE_PRIVATE);
        KullaniciAdim = myPrefs.getString("Username", "g_");
        Adim = myPrefs.getString("Adim", "");

        BaslikText = findViewById(R.id.BaslikText);
        BaslikText.setTextColor(Color.WHITE);
        BaslikText.setBackgroundColor(Color.BLACK);

        // Takes over the started-downloads list from the launching screen. Rows already requested
        // but not yet stored are then shown as waiting.
        Indirilenler = this.getIntent().getStringExtra("indirilenler");

       DisplayMetrics displaymetrics = new DisplayMetrics();
       this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

       width = displaymetrics.widthPixels;
       height = displaymetrics.heightPixels;


        // Uses the absolute difference of the two sides, so orientation does not matter. For
        // example, 1080 by 1920 gives (1920-1080)/2/3 = 140 px.
        if(width>height){
            photo_width=((width-height)/2)/3;
        }else{
            photo_width=((height-width)/2)/3;
        }

        // Runs after width is set, because ListeyiOlustur sizes the native ads from it.
        ListeyiOlustur();

        // Without Play services there is no silent sign-in. A stored user id that is non-empty and
        // contains no "g_" is therefore treated as signed in, and the sign-out button is shown in
        // place of sign-in.
        if(!ApiEnabled) if(!KullaniciAdim.equals(""))if(!KullaniciAdim.contains("g_")) updateUI(true);


        // Each header view gets a third of the width less 20 px, e.g. (1080-20)/3 = 353 px, with
        // photo_width as its height.
        LinearLayout.LayoutParams usthkywdth = new LinearLayout.LayoutParams(
                (width-20)/3, photo_width);
        findViewById(R.id.kagitlaricon).setLayoutParams(usthkywdth);
        findViewById(R.id.bosvw).setLayoutParams(usthkywdth);

        findViewById(R.id.cikisbutonu).setOnClickListener(this);
        findViewById(R.id.cikisbutonu).setLayoutParams(usthkywdth);

        if(ApiEnabled){

            findViewById(R.id.sign_in_button).setOnClickListener(this);
            findViewById(R.id.sign_in_button).setLayoutParams(usthkywdth);

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            // enableAutoManage ties the client's connect and disconnect to this activity's
            // lifecycle and routes failures to onConnectionFailed. The AppInvite API is added for
            // the invitation lookup below.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .addApi(AppInvite.API)
                    .enableAutoManage(this, this)
                    .build();

            signInButton = findViewById(R.id.sign_in_button);
            signInButton.setSize(SignInButton.SIZE_STANDARD);
            signInButton.setScopes(gso.getScopeArray());

            // The tag holds the button's last seen visibility as an Integer. The global layout
            // listener copies the current visibility into it whenever the two differ.
            signInButton.setTag(signInButton.getVisibility());

            final ViewTreeObserver observer= signInButton.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int newVis = signInButton.getVisibility();
                    if ((int) signInButton.getTag() != newVis) {
                        signInButton.setTag(signInButton.getVisibility());
                    }
                }

            });

            // With autoLaunchDeepLink true, the invitation API is asked to launch a pending deep
            // link itself. The callback only reads the link and the invitation id, discards them,
            // and logs an InviteReturned event on the UI thread.
            boolean autoLaunchDeepLink = true;
            AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, autoLaunchDeepLink)
                    .setResultCallback(
                            new ResultCallback<AppInviteInvitationResult>() {
                                @Override
                                public void onResult(AppInviteInvitationResult result) {
                                    if (result.getStatus().isSuccess()) {
                                        Intent intent = result.getInvitationIntent();
                                        AppInviteReferral.getDeepLink(intent);
                                        AppInviteReferral.getInvitationId(intent);

                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                tracker.send(new HitBuilders.EventBuilder().setCategory("Invites").setAction("InviteReturned").setNonInteraction(false).build());
                                            }
                                        });
                                    }
                                }
                            });

        }


    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop for Analytics activity tracking.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        // Silent sign-in runs on every start, not only on creation, so returning to this screen
        // refreshes the signed-in state.
        GirisYap();
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

    }

    @Override
    protected void onDestroy(){
        // Only tasks still RUNNING are cancelled, with interruption allowed. A cancelled AsyncTask
        // gets onCancelled instead of onPostExecute, so its row views are not updated. The catch
        // swallows any error so super.onDestroy always runs.
        try {
            if (task0 != null) if (task0.getStatus() == AsyncTask.Status.RUNNING) task0.cancel(true);
            if (task1 != null) if (task1.getStatus() == AsyncTask.Status.RUNNING) task1.cancel(true);
            if (task2 != null) if (task2.getStatus() == AsyncTask.Status.RUNNING) task2.cancel(true);
            if (task3 != null) if (task3.getStatus() == AsyncTask.Status.RUNNING) task3.cancel(true);
            if (task4 != null) if (task4.getStatus() == AsyncTask.Status.RUNNING) task4.cancel(true);
            if (task5 != null) if (task5.getStatus() == AsyncTask.Status.RUNNING) task5.cancel(true);
            if (task6 != null) if (task6.getStatus() == AsyncTask.Status.RUNNING) task6.cancel(true);
            if (task7 != null) if (task7.getStatus() == AsyncTask.Status.RUNNING) task7.cancel(true);
            if (task8 != null) if (task8.getStatus() == AsyncTask.Status.RUNNING) task8.cancel(true);
            if (task9 != null) if (task9.getStatus() == AsyncTask.Status.RUNNING) task9.cancel(true);
            if (task10 != null) if (task10.getStatus() == AsyncTask.Status.RUNNING) task10.cancel(true);
            if (task11 != null) if (task11.getStatus() == AsyncTask.Status.RUNNING) task11.cancel(true);
            if (task12 != null) if (task12.getStatus() == AsyncTask.Status.RUNNING) task12.cancel(true);
            if (task13 != null) if (task13.getStatus() == AsyncTask.Status.RUNNING) task13.cancel(true);
            if (task14 != null) if (task14.getStatus() == AsyncTask.Status.RUNNING) task14.cancel(true);
            if (task15 != null) if (task15.getStatus() == AsyncTask.Status.RUNNING) task15.cancel(true);
            if (task16 != null) if (task16.getStatus() == AsyncTask.Status.RUNNING) task16.cancel(true);
            if (task17 != null) if (task17.getStatus() == AsyncTask.Status.RUNNING) task17.cancel(true);
            if (task18 != null) if (task18.getStatus() == AsyncTask.Status.RUNNING) task18.cancel(true);
            if (task19 != null) if (task19.getStatus() == AsyncTask.Status.RUNNING) task19.cancel(true);
            if (task20 != null) if (task20.getStatus() == AsyncTask.Status.RUNNING) task20.cancel(true);
            if (task21 != null) if (task21.getStatus() == AsyncTask.Status.RUNNING) task21.cancel(true);
            if (task22 != null) if (task22.getStatus() == AsyncTask.Status.RUNNING) task22.cancel(true);
            if (task23 != null) if (task23.getStatus() == AsyncTask.Status.RUNNING) task23.cancel(true);
            if (task24 != null) if (task24.getStatus() == AsyncTask.Status.RUNNING) task24.cancel(true);
            if (task25 != null) if (task25.getStatus() == AsyncTask.Status.RUNNING) task25.cancel(true);
            if (task26 != null) if (task26.getStatus() == AsyncTask.Status.RUNNING) task26.cancel(true);
            if (task27 != null) if (task27.getStatus() == AsyncTask.Status.RUNNING) task27.cancel(true);
            if (task28 != null) if (task28.getStatus() == AsyncTask.Status.RUNNING) task28.cancel(true);
            if (task29 != null) if (task29.getStatus() == AsyncTask.Status.RUNNING) task29.cancel(true);
            if (task30 != null) if (task30.getStatus() == AsyncTask.Status.RUNNING) task30.cancel(true);

        }catch (Exception e){
        }

        super.onDestroy();
    }

    /**
     * Builds one row per entry of DataList.TarihListesi and adds all rows inside one vertical
     * LinearLayout. CozumListesi and Doluluk are read with the same index, so they must be at
     * least as long. A ScrollView holds a single direct child, so this runs once per activity.
     */
    public void ListeyiOlustur() {

        BulmacaListesi = findViewById(R.id.scrollView1);

        Satir = new LinearLayout(this);
        Satir.setOrientation(LinearLayout.VERTICAL);


        MetinBolumu = new LinearLayout[DataList.TarihListesi.length];
        BulmacaSatiri = new LinearLayout[DataList.TarihListesi.length];
        BulmacaAdi = new TextView[DataList.TarihListesi.length];
        BitirmeOrani = new TextView[DataList.TarihListesi.length];
        IndirButonu = new Button[DataList.TarihListesi.length];
        Cizgi = new View[DataList.TarihListesi.length];

        DoldurmaProgress = new ProgressBar[DataList.TarihListesi.length];

        // Joins every key of TalraVanBulmacaHtmlSP into one comma string that starts with
        // "TarihDegerleri,". The prefix keeps every real key at a position above 0, so the "> 0"
        // tests below mean found. For example, keys A and B give "TarihDegerleri,A,B,", where
        // ",B," sits at a positive index.
        String kayitlitumtarihdegerleri = "TarihDegerleri,";

        final SharedPreferences myPrefs2 = this.getSharedPreferences("TalraVanBulmacaHtmlSP", MODE_PRIVATE);
        Map<String, ?> keys = myPrefs2.getAll();
        for (Map.Entry<String, ?> entry : keys.entrySet()){
            kayitlitumtarihdegerleri+=entry.getKey()+",";
        }

        // Holds each puzzle's saved cell entries as one comma string under its date key; it is
        // read below to compute progress.
        final SharedPreferences TalraVanDataPref = getSharedPreferences(
                "TalraVanDataSP", MODE_PRIVATE);

        for (int i = 0; i < DataList.TarihListesi.length; i++) {

            BulmacaSatiri[i] = new LinearLayout(this);
            BulmacaSatiri[i].setOrientation(LinearLayout.HORIZONTAL);
            BulmacaSatiri[i].setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            MetinBolumu[i] = new LinearLayout(this);
            MetinBolumu[i].setOrientation(LinearLayout.VERTICAL);
            // TableLayout.LayoutParams extends LinearLayout.LayoutParams, so the weight applies in
            // this horizontal row. The text part and the button both ask for MATCH_PARENT. The
            // overflow of one full width is taken back by weight, so the 0.3 text part ends with
            // about 70% of the width and the 0.7 button with about 30%.
            MetinBolumu[i].setLayoutParams(new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT , 0.3f));

            BulmacaAdi[i] = new TextView(this);
            BulmacaAdi[i].setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            BulmacaAdi[i].setTextColor(Color.parseColor("#ff9900"));
            BulmacaAdi[i].setTypeface(null, Typeface.BOLD);

            // The tick in the title marks a stored puzzle. onClick later looks for this same tick
            // to choose between opening and downloading.
            if (kayitlitumtarihdegerleri.indexOf("," + DataList.TarihListesi[i] + ",") > 0) {
                BulmacaAdi[i].setText(DataList.TarihListesi[i]+ " Tarihli Bulmaca ✔");
            } else {
                BulmacaAdi[i].setText(DataList.TarihListesi[i]
                        + " Tarihli Bulmaca");
            }

            BitirmeOrani[i] = new TextView(this);
            BitirmeOrani[i].setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            BitirmeOrani[i].setTextColor(Color.rgb(155, 155, 155));
            // CozumListesi[i] must parse as an integer. A positive value shows that count followed
            // by the Doluluk text; zero or less shows R.string.henuzhicbir.
            if (Integer.parseInt(DataList.CozumListesi[i]) > 0) {
                BitirmeOrani[i].setText(DataList.CozumListesi[i]+" "+getString(R.string.kullanicitar) + DataList.Doluluk[i] + " dolduruldu.");
            } else {
                BitirmeOrani[i].setText(getString(R.string.henuzhicbir));
            }

            MetinBolumu[i].addView(BulmacaAdi[i]);
            MetinBolumu[i].addView(BitirmeOrani[i]);

            // Wrapping the context in a theme overlay gives the button its style without a layout
            // file.
            IndirButonu[i] = new Button(
                    new ContextThemeWrapper(this,
                            R.style.ThemeOverlay_MyOrangeButton) );
            IndirButonu[i].setLayoutParams(new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f));

            // Counts the filled cells of the saved entry: every comma part except "-", "_" and
            // empty. For example, "A,-,B,_,,C" splits into six parts and counts 3. Halving the
            // count gives the percent shown, so 200 filled cells would read as 100%.
            int BenimCozdugum=0;
            String paylasilacakcozum = TalraVanDataPref.getString(DataList.TarihListesi[i], null);
            if (paylasilacakcozum != null) {
                String[] items = paylasilacakcozum.split(",");
                for(String s: items){
                    if(!(s.equals("-")) && !(s.equals("_")) && s.length()!=0) BenimCozdugum++;
                }
            }
            int BenimCozdugumOran = BenimCozdugum/2;

            // The button has five states. A stored puzzle with more than 99 filled cells shows
            // goster. A stored puzzle with 1 to 99 shows "Devam (%n)"; 60 cells gives "Devam
            // (%30)". A stored puzzle with none shows baslat. A puzzle not stored but already
            // requested shows a disabled "Bekleyin...". Anything else shows the white download
            // label.
            if(kayitlitumtarihdegerleri.indexOf("," + DataList.TarihListesi[i] + ",") > 0){
                if(BenimCozdugum>0){
                    if(BenimCozdugum>99){
                        IndirButonu[i].setText(getString(R.string.goster));
                        IndirButonu[i].setTextColor(Color.BLACK);
                    }else{
                        IndirButonu[i].setText("Devam (%"+BenimCozdugumOran+")");
                        IndirButonu[i].setTextColor(Color.BLACK);
                    }

                }else{
                    IndirButonu[i].setText(getString(R.string.baslat));
                    IndirButonu[i].setTextColor(Color.BLACK);
                }
            }else{
                // Looks the row up with commas on both sides, so row 1 does not match an entry
                // ",11,".
                if (Indirilenler.indexOf("," + i + ",") > -1) {
                    IndirButonu[i].setText("Bekleyin...");
                    IndirButonu[i].setTextColor(Color.BLACK);
                    IndirButonu[i].setEnabled(false);
                } else {
                    IndirButonu[i].setText(getString(R.string.indir)+" ⇩");
                    IndirButonu[i].setTextColor(Color.WHITE);
                }
            }

            IndirButonu[i].setOnClickListener(this);
            // The id equals the row index. onClick's default branch uses it to index the arrays
            // and to pick the task field.
            IndirButonu[i].setId(i);

            BulmacaSatiri[i].addView(MetinBolumu[i]);
            BulmacaSatiri[i].addView(IndirButonu[i]);

            Satir.addView(BulmacaSatiri[i]);

            // A 2 px tall divider in the accent colour follows each row.
            Cizgi[i] = new View(this);
            Cizgi[i].setBackgroundColor(Color.rgb(254, 194, 16));
            Cizgi[i].setPadding(0, 2, 0, 2);
            Cizgi[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            Satir.addView(Cizgi[i]);

            // A native ad and another divider follow rows 3 and 14 and the last row. When the last
            // row is row 3 or 14, only one ad goes there. A list of fewer than four rows gets a
            // single ad at its end.
            if(i==3 || i==14 || i==DataList.TarihListesi.length-1){

                // AdSize takes dp, so the pixel width is divided by density and 11 is taken off.
                // For example, 1080 px at density 3.0 gives 360 dp and an ad of 349 by 80.
                float scale = getResources().getDisplayMetrics().density;
                int nativegenislik = (int)( width / scale);

                NativeExpressAdView adViewNative = new NativeExpressAdView(this);
                LinearLayout.LayoutParams nativeparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nativeparams.setMargins(0, 0, 0, 0);
                adViewNative.setLayoutParams(nativeparams);
                adViewNative.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adViewNative.setAdSize(new AdSize(nativegenislik-11, 80));

                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adViewNative.loadAd(adRequest);

                Satir.addView(adViewNative);

                View CizgiAds = new View(this);
                CizgiAds.setBackgroundColor(Color.rgb(254, 194, 16));
                CizgiAds.setPadding(0, 2, 0, 2);
                CizgiAds.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                Satir.addView(CizgiAds);

            }

        }
        // The container is attached once all rows and ads are in it.
        BulmacaListesi.addView(Satir);
    }


    /**
     * Loads a bitmap from the URL string kept in the ImageView's tag and sets it on that view. A
     * failed or undecodable download leaves the image unchanged.
     */
    public class DownloadImageTask extends AsyncTask<ImageView, Void, Bitmap> {

        ImageView imageView = null;

        @Override
        protected Bitmap doInBackground(ImageView... imageViews) {
            this.imageView = imageViews[0];
            // The tag must be a String URL; CreateAccount sets it before executing this task.
            return download_Image((String)imageView.getTag());
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if(result!=null) {
                imageView.setImageBitmap(result);
            }
        }

        /**
         * Any IOException ends in a null result, and decodeStream also returns null for data it
         * cannot decode. onPostExecute ignores null.
         */
        private Bitmap download_Image(String url) {

            Bitmap bm5 = null;
            try {
                URL aURL = new URL(url);
                URLConnection conn = aURL.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);

                bm5 = BitmapFactory.decodeStream(bis);

                bis.close();
                is.close();
            }catch (IOException e) {

            }

            return bm5;
        }

    }

        /**
         * Fetches one puzzle page for one row. The parameters are the date, the URL and the row
         * index as text. The result carries the same date and index, with the page body or null
         * between them.
         */
        private class DownloadWebPageTask extends AsyncTask<String, Void, String[]> {

        @Override
        protected String[] doInBackground(String... prmtrlr) {

            InputStream content = null;

            // Slots 0 and 2 copy the date and the row index straight through. Slot 1 stays null
            // unless an HTTP 200 body is read.
            String[] response = {prmtrlr[0], null, prmtrlr[2]};

            URL urlx;
            try {
                urlx = new URL(prmtrlr[1]);
                try {HttpURLConnection conn = (HttpURLConnection)urlx.openConnection();
                    conn.setRequestMethod("GET");
                    // Both connect and read timeouts are 60 s, so a stalled server keeps the row
                    // in its waiting state for about that long per phase.
                    conn.setConnectTimeout(60000);
                    conn.setReadTimeout(60000);

                    // Any non-200 response leaves content null, so onPostExecute takes the failure
                    // path.
                    if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                        content = new BufferedInputStream(conn.getInputStream());

                    if(content != null)
                        response[1] = convertStreamToString(content);
                }catch (IOException e) {

                }
            }catch (MalformedURLException e) {
            }

           
            return response;
        }


        
         /**
          * Called in place of onPostExecute after onDestroy cancels the task. The hook it calls is
          * empty, so nothing is stored for that row.
          */
         protected void onCancelled() {
             customCancelMethod();
         }

        protected void customCancelMethod() {

        }

        /**
         * Success needs both marker strings at positions above 0 in the body. The body is then
         * saved under its date in TalraVanBulmacaHtmlSP, the same store ListeyiOlustur scans, and
         * the row gets the tick and the baslat label so the next tap opens it. Any other body
         * resets the row to its download label and shows a toast.
         */
        protected void onPostExecute(final String[] result) {

            super.onPostExecute(result);

            if(result!=null) {

                if (result.length > 0) {
                    // A failed download leaves result[1] null and falls through to the failure branch
                    if (result[1] != null && result[1].indexOf("k_14_16") > 0 && result[1].indexOf("k_15_16") > 0) {

                        runOnUiThread(new Runnable() {
                            public void run() {
                            	try{

                                    final SharedPreferences myPrefs2 = BulmacaListesiActivity.this.getSharedPreferences("TalraVanBulmacaHtmlSP", MODE_PRIVATE);
                                    SharedPreferences.Editor f = myPrefs2.edit();
                                    f.putString(result[0] , result[1]);
                                    f.commit();

                                    // result[2] is the row index that onClick passed as text,
                                    // parsed back to an int for the arrays.
                                    BulmacaAdi[Integer.parseInt(result[2])].setText(result[0]+ " Tarihli Bulmaca ✔");
                                    IndirButonu[Integer.parseInt(result[2])].setText(getString(R.string.baslat));
                                    IndirButonu[Integer.parseInt(result[2])].setTextColor(Color.BLACK);
                                    IndirButonu[Integer.parseInt(result[2])].setEnabled(true);

                                    Toast.makeText(getApplicationContext(),
                                            result[0] + getString(R.string.tarihliblmcx),
                                            Toast.LENGTH_SHORT).show();
                                }catch (Exception e){

                                }

                            }
                        });

                    } else {

                        // Re-enabling the button lets the user retry this row.
                        IndirButonu[Integer.parseInt(result[2])].setText(getString(R.string.indir)+" ⇩");
                        IndirButonu[Integer.parseInt(result[2])].setTextColor(Color.WHITE);
                        IndirButonu[Integer.parseInt(result[2])].setEnabled(true);

                        Toast.makeText(getApplicationContext(),
                                result[0] + getString(R.string.tarihliblmcxxx),
                                Toast.LENGTH_SHORT).show();
                    }

                }else{

                    IndirButonu[Integer.parseInt(result[2])].setText(getString(R.string.indir)+" ⇩");
                    IndirButonu[Integer.parseInt(result[2])].setTextColor(Color.WHITE);
                    IndirButonu[Integer.parseInt(result[2])].setEnabled(true);

                    Toast.makeText(getApplicationContext(),
                            result[0] + getString(R.string.tarihliblmcxxx),
                            Toast.LENGTH_SHORT).show();

                }
            }
            
        }

    }

    /**
     * Resets one row's button to its download state and shows the zamanasm toast. It takes the
     * same row index that onClick uses.
     */
    public void ButonuEskiHalineAl(Integer btnid){

        IndirButonu[btnid].setText(getString(R.string.indir)+" ⇩");
        IndirButonu[btnid].setTextColor(Color.WHITE);
        IndirButonu[btnid].setEnabled(true);

        Toast.makeText(getApplicationContext(),getString(R.string.zamanasm),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {


        // The sign-in and sign-out buttons have layout ids. Any other id is a row index set in
        // ListeyiOlustur.
        switch (v.getId()) {
            case R.id.sign_in_button:
                signIn();
                // The flag marks this sign-in as user-started for handleSignInResult and
                // CreateAccount.
                googlesignintiklandi=1;
                break;

            case R.id.cikisbutonu:

                // Removes the stored id and name before signing out of Google, then closes the
                // list.
                final SharedPreferences myPrefs4 = this.getSharedPreferences("TalraVanUserData", MODE_PRIVATE);
                SharedPreferences.Editor f = myPrefs4.edit();
                f.remove("Username");
                f.remove("Adim");
                f.commit();

                signOut();
                finish();

                break;

            default:

                // The first ten characters of the row title are its date, because the title starts
                // with the TarihListesi value. This requires each date value to be exactly ten
                // characters long.
                String TiklananTarih = BulmacaAdi[v.getId()].getText()
                        .toString().substring(0, 10);


                // A tick means the puzzle is stored. The puzzle screen is then opened with the
                // date to show first and the started-downloads list.
                if(BulmacaAdi[v.getId()].getText().toString().indexOf("✔") > -1){
                    Intent BulmacaScreen = new Intent(getApplicationContext(), BulmacaActivity.class);
                    BulmacaScreen.putExtra("onceliklitarih", TiklananTarih);
                    BulmacaScreen.putExtra("indirilenler", Indirilenler);

                    startActivity(BulmacaScreen);
                }else{

                    // A button showing a percent sign is never sent into the download path.
                    if(IndirButonu[v.getId()].getText().toString().indexOf("%") <= -1) {
                        if (!isNetworkAvailable()) {
                            Toast toast = Toast.makeText(getApplicationContext(),
                                    getString(R.string.intkontrolet), Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            // The stored user id goes into the pid query parameter; it is empty
                            // when nobody is registered.
                            SharedPreferences myPrefs = this.getSharedPreferences("TalraVanUserData", MODE_PRIVATE);
                            String kullaniciadix = myPrefs.getString("Username", null);
                            if (kullaniciadix == null) kullaniciadix = "";


                            Toast.makeText(getApplicationContext(),
                                    TiklananTarih + getString(R.string.tarihliblmc), Toast.LENGTH_SHORT)
                                    .show();

                            // Disabling the button stops a second task for the same row until
                            // onPostExecute enables it again.
                            IndirButonu[v.getId()].setText(getString(R.string.beklyn));
                            IndirButonu[v.getId()].setTextColor(Color.BLACK);
                            IndirButonu[v.getId()].setEnabled(false);

                            // The row is recorded so that it travels with Indirilenler to the
                            // puzzle screen and shows as waiting in a rebuilt list.
                            Indirilenler += v.getId()+",";

                            // The order matches what DownloadWebPageTask reads: date, URL, then
                            // row index as text.
                            String[] Parametreler = {TiklananTarih, "http://puzzles.example/app/puzzle.php?tarih=" + TiklananTarih + "&pid="+kullaniciadix, v.getId()+""};

                            // Only the branch whose number equals the id runs, storing the new
                            // task in that row's field so onDestroy can cancel it.
                            if (v.getId() == 0) {
                                task0 = new DownloadWebPageTask();
                                task0.execute(Parametreler);
                            }
                            if (v.getId() == 1) {
                                task1 = new DownloadWebPageTask();
                                task1.execute(Parametreler);
                            }
                            if (v.getId() == 2) {
                                task2 = new DownloadWebPageTask();
                                task2.execute(Parametreler);
                            }
                            if (v.getId() == 3) {
                                task3 = new DownloadWebPageTask();
                                task3.execute(Parametreler);
                            }
                            if (v.getId() == 4) {
                                task4 = new DownloadWebPageTask();
                                task4.execute(Parametreler);
                            }
                            if (v.getId() == 5) {
                                task5 = new DownloadWebPageTask();
                                task5.execute(Parametreler);
                            }
                            if (v.getId() == 6) {
                                task6 = new DownloadWebPageTask();
                                task6.execute(Parametreler);
                            }
                            if (v.getId() == 7) {
                                task7 = new DownloadWebPageTask();
                                task7.execute(Parametreler);
                            }
                            if (v.getId() == 8) {
                                task8 = new DownloadWebPageTask();
                                task8.execute(Parametreler);
                            }
                            if (v.getId() == 9) {
                                task9 = new DownloadWebPageTask();
                                task9.execute(Parametreler);
                            }
                            if (v.getId() == 10) {
                                task10 = new DownloadWebPageTask();
                                task10.execute(Parametreler);
                            }
                            if (v.getId() == 11) {
                                task11 = new DownloadWebPageTask();
                                task11.execute(Parametreler);
                            }
                            if (v.getId() == 12) {
                                task12 = new DownloadWebPageTask();
                                task12.execute(Parametreler);
                            }
                            if (v.getId() == 13) {
                                task13 = new DownloadWebPageTask();
                                task13.execute(Parametreler);
                            }
                            if (v.getId() == 14) {
                                task14 = new DownloadWebPageTask();
                                task14.execute(Parametreler);
                            }
                            if (v.getId() == 15) {
                                task15 = new DownloadWebPageTask();
                                task15.execute(Parametreler);
                            }
                            if (v.getId() == 16) {
                                task16 = new DownloadWebPageTask();
                                task16.execute(Parametreler);
                            }
                            if (v.getId() == 17) {
                                task17 = new DownloadWebPageTask();
                                task17.execute(Parametreler);
                            }
                            if (v.getId() == 18) {
                                task18 = new DownloadWebPageTask();
                                task18.execute(Parametreler);
                            }
                            if (v.getId() == 19) {
                                task19 = new DownloadWebPageTask();
                                task19.execute(Parametreler);
                            }
                            if (v.getId() == 20) {
                                task20 = new DownloadWebPageTask();
                                task20.execute(Parametreler);
                            }
                            if (v.getId() == 21) {
                                task21 = new DownloadWebPageTask();
                                task21.execute(Parametreler);
                            }
                            if (v.getId() == 22) {
                                task22 = new DownloadWebPageTask();
                                task22.execute(Parametreler);
                            }
                            if (v.getId() == 23) {
                                task23 = new DownloadWebPageTask();
                                task23.execute(Parametreler);
                            }
                            if (v.getId() == 24) {
                                task24 = new DownloadWebPageTask();
                                task24.execute(Parametreler);
                            }
                            if (v.getId() == 25) {
                                task25 = new DownloadWebPageTask();
                                task25.execute(Parametreler);
                            }
                            if (v.getId() == 26) {
                                task26 = new DownloadWebPageTask();
                                task26.execute(Parametreler);
                            }
                            if (v.getId() == 27) {
                                task27 = new DownloadWebPageTask();
                                task27.execute(Parametreler);
                            }
                            if (v.getId() == 28) {
                                task28 = new DownloadWebPageTask();
                                task28.execute(Parametreler);
                            }
                            if (v.getId() == 29) {
                                task29 = new DownloadWebPageTask();
                                task29.execute(Parametreler);
                            }
                            if (v.getId() == 30) {
                                task30 = new DownloadWebPageTask();
                                task30.execute(Parametreler);
                            }


                        }

                    }
                }
        }

    }


    /**
     * Reads the whole stream line by line and appends "\n" after each line, the last one included.
     * The stream is always closed in finally. A read error keeps the text read so far. Bytes are
     * decoded with the platform's default charset.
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


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.getMenuInflater().inflate(R.menu.menu2, menu);

        return true;
    }

    /**
     * True only when an active network reports itself connected; this does not check that the
     * server is reachable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The hakkinda item clears all user data and all saved cell entries, then closes the
        // screen. Downloaded pages in TalraVanBulmacaHtmlSP are kept. The method returns true only
        // for this item; the share item breaks out and returns false.
        switch (item.getItemId()) {
            case R.id.hakkinda:

                SharedPreferences myPrefs = this.getSharedPreferences("TalraVanUserData", MODE_PRIVATE);
                SharedPreferences.Editor x = myPrefs.edit();
                x.clear();
                x.commit();

                SharedPreferences myPrefsy = this.getSharedPreferences("TalraVanDataSP", MODE_PRIVATE);
                SharedPreferences.Editor y = myPrefsy.edit();
                y.clear();
                y.commit();


                Toast toast = Toast.makeText(getApplicationContext(),
                        getString(R.string.oturumsonl), Toast.LENGTH_SHORT);
                toast.show();
                finish();

                return true;

            case R.id.davetet:

                // Opens a system chooser to share a plain-text message with the app name as
                // subject.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.rklm));
                Intent chooserIntent = Intent.createChooser(shareIntent, getString(R.string.paylasx));
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooserIntent);

                break;


        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // The back key shows an invite prompt until the user picks the neutral button. That button
        // stores ShowInviteReq, after which later back presses just finish. Each of the three
        // dialog buttons ends by finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            SharedPreferences myPrefs = BulmacaListesiActivity.this.getSharedPreferences("TalraVanUserData", MODE_PRIVATE);
            String invitereq = myPrefs.getString("ShowInviteReq", null);

            if(invitereq==null) {

                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.arkdavetet));
                alert.setMessage(getString(R.string.arkdavetack));

                alert.setPositiveButton("Davet Et", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Share errors are swallowed so finish still runs.
                        try {
                            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                    getString(R.string.app_name));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.rklm));
                            Intent chooserIntent = Intent
                                    .createChooser(shareIntent, getString(R.string.paylasx));
                            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(chooserIntent);
                        } catch (Exception ex) {
                        }

                        finish();

                    }
                });

                alert.setNegativeButton(getString(R.string.ckss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });

                alert.setNeutralButton(getString(R.string.htlrltma), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        final SharedPreferences myPrefs4 = BulmacaListesiActivity.this.getSharedPreferences("TalraVanUserData", MODE_PRIVATE);
                        SharedPreferences.Editor f = myPrefs4.edit();
                        f.putString("ShowInviteReq", "showed");
                        f.commit();
                        finish();
                    }
                });

                alert.show();

            }else{
                finish();
                return true;
            }
		}

        // Returns false for keys other than back, and for back while the dialog is being shown.
        return false;
	}

    /**
     * Required by the listener that enableAutoManage receives; connection failures get no handling
     * here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Shows exactly one of the sign-in and sign-out buttons.
     */
    private void updateUI(boolean signedIn) {
        if (signedIn) {
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            findViewById(R.id.cikisbutonu).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            findViewById(R.id.cikisbutonu).setVisibility(View.GONE);
        }
    }


    /**
     * RC_SIGN_IN pairs the sign-in request in signIn with its result in onActivityResult.
     * REQUEST_INVITE is matched there for invitation results.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int REQUEST_INVITE = 0;

    /**
     * Does nothing when Play services is missing or the client is not connected yet, so a tap that
     * comes too early is ignored.
     */
    private void signIn() {
        if(ApiEnabled){
        if(mGoogleApiClient.isConnected()) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
        }
    }

    /**
     * The UI switches to signed out only in the callback, after the Google sign-out finishes.
     * Nothing happens when the client is not connected.
     */
    private void signOut() {
        if(ApiEnabled){
            if(mGoogleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        updateUI(false);
                    }
                });
            }
        }
    }

    /**
     * Cached credentials give an immediate result; otherwise the callback delivers it later. Both
     * routes end in handleSignInResult.
     */
    public void GirisYap(){

        if(ApiEnabled) {

            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
            if (opr.isDone()) {
                // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
                // and the GoogleSignInResult will be available instantly.
                GoogleSignInResult result = opr.get();
                handleSignInResult(result);
            } else {
                // Otherwise this asynchronous branch will attempt to sign in the user silently.
                opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                    @Override
                    public void onResult(GoogleSignInResult googleSignInResult) {
                        handleSignInResult(googleSignInResult);
                    }
                });
            }

        }
    }


    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Signed in successfully, register the account with the server.
            GoogleSignInAccount acct = result.getSignInAccount();
            String personName = acct.getDisplayName();
            String personGivenName = acct.getGivenName();
            String personFamilyName = acct.getFamilyName();
            String personEmail =  acct.getEmail();
            String personId = acct.getId();
            Uri personPhoto = acct.getPhotoUrl();
            // Stays empty when the account has no photo, so CreateAccount always receives a
            // non-null photo string.
            String personphotostr="";
            if(personPhoto!=null){
                personphotostr = personPhoto.toString();
            }
            // A missing display name counts as signed out, and the server is not contacted.
            if(personName == null){
                updateUI(false);
            }else {
                CreateAccount(personId, personName, personGivenName, personFamilyName, personEmail, personphotostr);
            }

        } else {
            // Signed out, show unauthenticated UI.
            if(googlesignintiklandi==1) {
                Toast toast = Toast.makeText(this, getString(R.string.hatainternet), Toast.LENGTH_SHORT);
                toast.show();
            }

            // A failed sign-in always shows the signed-out buttons, whether it was silent or
            // user-started.
            updateUI(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled only when Play services was available.
        if(ApiEnabled) {
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

        // Sends one Invited event per invitation id; the ids themselves are not recorded.
        if (requestCode == REQUEST_INVITE) {
            if (resultCode == RESULT_OK) {
                // Get the invitation IDs of all sent messages
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode,data);

                for (String id : ids) {
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Invites").setAction("Invited").setNonInteraction(false).build());

                }
            }
        }
        }
    }

    /**
     * Sends a GET with 20 s timeouts and returns a buffered body stream only for HTTP 200. Other
     * codes disconnect, and any exception gives null. The caller must close the stream;
     * convertStreamToString does.
     */
    public InputStream getInputStreamFromUrl(String url) {

        InputStream content=null;
        try {
            URL urlx = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)urlx.openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("GET");

            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                content = new BufferedInputStream(conn.getInputStream());
            else
                conn.disconnect();

        } catch (Exception e) {}

        return content;
    }

    /**
     * Registers the signed-in account on the server from a new background thread and stores the
     * user id it returns. It needs a name or an email that is neither null, empty nor the text
     * "null". Otherwise, and on every failure below, it calls signOut.
     */
    public void CreateAccount(final String personId, final String personName, final String personGivenName, final String personFamilyName, final String personEmail, final String personPhoto){

        if( (personName!=null && !personName.equals("null") && !personName.equals("")) ||
            (personEmail != null && !personEmail.equals("null") && !personEmail.equals(""))
        ) {

            Thread t1 = new Thread(new Runnable() {
                public void run() {
                    try {

                        String personIdx = "";
                        // Null fields become empty parameters. Each value is URL-encoded as UTF-8
                        // so spaces and symbols survive the query string.
                        if(personId!=null) personIdx = URLEncoder.encode(personId, "UTF-8");

                        String personNamex = "";
                        if(personName!=null) personNamex = URLEncoder.encode(personName, "UTF-8");

                        String personGivenNamex = "";
                        if(personGivenName!=null) personGivenNamex = URLEncoder.encode(personGivenName, "UTF-8");

                        String personFamilyNamex = "";
                        if(personFamilyName!=null) personFamilyNamex = URLEncoder.encode(personFamilyName, "UTF-8");

                        String personEmailx = "";
                        if(personEmail!=null) personEmailx = URLEncoder.encode(personEmail, "UTF-8");

                        String personPhotox = URLEncoder.encode(personPhoto, "UTF-8");

                        // ou sends the current KullaniciAdim, e.g. the default "g_". utsm adds the
                        // current time in milliseconds, so each request URL differs.
                        String url = "https://puzzles.example/app/signup.php?pid="+personIdx+"&pn="+personNamex+"&pgn="+personGivenNamex+"&pfn="+personFamilyNamex+"&pe="+personEmailx+"&pp="+personPhotox+"&ou="+KullaniciAdim+"&utsm="+System.currentTimeMillis();
                        InputStream strm2 = getInputStreamFromUrl(url);
                        if (strm2 != null) {

                            String sonuc = convertStreamToString(strm2);

                            // Both words must appear in the body before JSON parsing. A body
                            // missing either one goes straight to signOut.
                            if (sonuc.contains("sonuc") && sonuc.contains("success")) {

                                    JSONObject obj;
                                    try {
                                        obj = new JSONObject(sonuc);

                                        // getString throws JSONException for a missing key, which
                                        // also ends in signOut.
                                        String pid = obj.getString("pid");
                                        String isim = obj.getString("pn");
                                        String pht = obj.getString("pht");

                                        // A non-empty photo URL is placed in the header image's
                                        // tag and then loaded by DownloadImageTask.
                                        if(pht!=null) {
                                            ImageView img = findViewById(R.id.kagitlaricon);
                                            if (!pht.equals("")) {
                                                img.setTag(pht);
                                                new DownloadImageTask().execute(img);
                                            }
                                        }

                                        // A non-empty pid becomes the stored user id and name,
                                        // both in preferences and in the fields. Later download
                                        // URLs use it as pid.
                                        if(!pid.equals("")){
                                            SharedPreferences.Editor f = getSharedPreferences("TalraVanUserData",
                                                    MODE_PRIVATE).edit();
                                            f.putString("Username", pid);
                                            f.putString("Adim", isim);
                                            f.commit();
                                            KullaniciAdim = pid;
                                            Adim = isim;

                                            // This runs on a background thread, so the button
                                            // change is posted to the UI thread. It is skipped
                                            // when the activity is finishing.
                                            if(!isFinishing()){
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        updateUI(true);
                                                    }
                                                });
                                            }

                                            // After a sign-in the user started, the list closes
                                            // and the Start screen opens.
                                            if(googlesignintiklandi==1) {
                                                finish();
                                                Intent StartScreen = new Intent(getApplicationContext(), Start.class);
                                                startActivity(StartScreen);
                                            }

                                        }else{
                                            signOut();
                                        }

                                    } catch (JSONException e) {
                                        signOut();
                                    }

                            } else {
                                signOut();
                            }
                        }else{
                            signOut();
                        }

                    } catch (UnsupportedEncodingException e) {
                        signOut();
                    }
                }
            });
            t1.start();
        }else{
            signOut();
        }
    }



}
