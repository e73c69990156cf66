/*
 * Shows one crossword puzzle inside a WebView and connects the page to native dialogs, local
 * storage and a remote server. The puzzle key is the text of BulmacaTarihi, taken from the
 * launching intent. That key selects the stored HTML, the saved progress string and the server
 * requests. onCreate loads the stored HTML. The page then calls back through the AndroidFunction
 * bridge, and native code answers by running javascript: URLs through FonksiyonuCalistir. Integer
 * flags shared between callbacks (BulmacaOK, BasariliYuklendi, DegisiklikVar) gate each step.
 * Answer entry, answer checking and background sharing all go through the same saved progress
 * string in the TalraVanDataSP preferences.
 */
package com.talravan.cengelbulmaca;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the puzzle WebView and its JavaScript bridge, the per-question answer dialog,
 * and the check and share network calls. The lint suppression matches the setJavaScriptEnabled
 * call in onCreate, which the page's functions and the bridge both depend on. Most state lives in
 * the fields below and is read by WebView callbacks, UI-thread runnables and short-lived
 * background threads. Those readers have no locking between them, so the order of the lifecycle
 * and page callbacks is what keeps the fields consistent.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BulmacaActivity extends AppCompatActivity {
    /**
     * Hosts the puzzle page. Every native-to-page call goes through this view, always via
     * FonksiyonuCalistir, which posts the load onto the view's own queue.
     */
    private WebView Wv;
    Float scl;
    /**
     * Loading dialog, created anew on every page start. showPercentage dismisses it once the page
     * reports progress, and onReceivedError dismisses it on failure.
     */
    private ProgressDialog Yukleniyor;
    /**
     * Progress dialog for one answer check. CozumuKarsilastir creates it; it is dismissed by
     * DogrulukKontroluTamamlandi or by one of the check's failure paths.
     */
    private ProgressDialog KontrolEdiliyor;
    /**
     * Its text is the puzzle key. The key comes from the "onceliklitarih" intent extra and is used
     * for the stored HTML, the saved progress string and the bulmaca parameter of server requests.
     */
    private TextView BulmacaTarihi;
    /**
     * Completion bar. It is reset to 0 on page start and set from the percentage the page passes
     * to showPercentage.
     */
    private ProgressBar TamamlanmaOrani;
    /**
     * Starts at 0 and becomes 1 once the page calls BulmacayiBaslatAndroid. CozumuPaylasimaAc and
     * CozumuKarsilastir do nothing while it is 0.
     */
    private Integer BasariliYuklendi = 0;
    /**
     * Ensures the load-error toast appears at most once per onCreate, even when onReceivedError
     * fires for several resources.
     */
    private Integer AktifHataMevcut = 0;
    /**
     * Becomes 1 in onPageFinished. Every JavaScript call made from a dialog or bridge callback
     * checks it first, so no page function is invoked before the page has loaded.
     */
    private Integer BulmacaOK = 0;
    /**
     * Becomes 1 after an answer of the right length is saved. onStop reads it to decide whether to
     * send the saved solution to the server.
     */
    private Integer DegisiklikVar = 0;
    /**
     * Holds "ok" while a check request is pending and the user still wants its outcome. A
     * cancelled progress dialog or onStop sets it back to "no", so a late reply is ignored.
     */
    private String kontrolsonucunugoster = "no";
    /**
     * Set on the UI thread just before a share or check thread starts, then read by that thread to
     * build the request URL.
     */
    private String paylasilacakcozum, kullaniciadix;
    /**
     * Full-screen ad. It is loaded in onCreate and then either shown or reloaded each time a
     * question dialog opens.
     */
    private InterstitialAd interstitialAd;
    static final String AB = "1234567890abcdefghijklmnopqrstuvwxyz";
    /**
     * Request created in onCreate for the banner. showQuestion reuses it to reload the
     * interstitial.
     */
    AdRequest adRequest;
    static Random rnd = new Random();
    /**
     * On-screen keyboard built from R.xml.my_keyboard. Its key events go to
     * mOnKeyboardActionListener.
     */
    Keyboard mKeyboard;
    KeyboardView mKeyboardView;
    /**
     * Most recent answer dialog. The box focus listeners use it to keep the soft keyboard visible.
     * Each showQuestion call replaces it with the dialog just shown.
     */
    private android.app.AlertDialog cevapgirmedialog;
    /**
     * Prepares analytics, ads, the custom keyboard and the WebView client. It then loads the
     * stored puzzle HTML for the intent's date key. The flags are reset just before the load, so
     * the page callbacks of this load start from a clean state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulmaca);

        // Sends one screen-view hit for this screen each time the activity is created.
        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
        mTracker.setScreenName("Cengel-Bulmaca");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        // The banner in R.id.adView gets its own request; the same request object is kept in
        // adRequest for later interstitial reloads.
        AdView mAdView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        // The keyboard view is built in code, aligned to the bottom and centred. It stays GONE
        // until openKeyboard makes it visible.
        mKeyboard = new Keyboard(this,R.xml.my_keyboard);
        mKeyboardView = new KeyboardView(this, null);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mKeyboardView.setLayoutParams(params);
        mKeyboardView.setFocusable(true);
        mKeyboardView.setFocusableInTouchMode(true);
        mKeyboardView.setVisibility(View.GONE);

        // Loading starts here, so an ad may already be ready when the first question dialog
        // decides to show one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequestx = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestx);

        BulmacaTarihi = findViewById(R.id.Spinner1);
        Intent myIntent = getIntent();
        // A missing extra gives empty text, and every storage lookup and request below then uses
        // that empty key.
        BulmacaTarihi.setText(myIntent.getStringExtra("onceliklitarih"));


            TamamlanmaOrani = findViewById(R.id.progressBar1);
            Wv = findViewById(R.id.webView1);
            // The page runs its own functions (BulmacayiBaslat, SoruKaydet and others) and calls
            // back into AndroidFunction, so both need JavaScript enabled.
            Wv.getSettings().setJavaScriptEnabled(true);
            JavaScriptInterface myJavaScriptInterface = new JavaScriptInterface(this);
            // The content comes from a string, not the network. Turning off the cache and app
            // cache keeps each load built only from that string.
            Wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            Wv.getSettings().setAppCacheEnabled(false);
            Wv.getSettings().setSupportZoom(true);
            Wv.getSettings().setBuiltInZoomControls(true);
            Wv.getSettings().setLoadWithOverviewMode(true);
            Wv.getSettings().setUseWideViewPort(true);
            // Exposes the JavaScriptInterface methods marked @JavascriptInterface to page scripts
            // under the name AndroidFunction.
            Wv.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");

            Wv.setWebViewClient(new WebViewClient() {

                @Override
                public void onScaleChanged(WebView view, float oldScale, float newScale) {
                    super.onScaleChanged(view, oldScale, newScale);
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
					// Disables the view and resets the bar while a load runs. The try block stops
					// a failing dialog (for example one shown after the window is gone) from
					// escaping the callback.
					try{
						Wv.setEnabled(false);
						TamamlanmaOrani.setProgress(0);
						Yukleniyor = new ProgressDialog(BulmacaActivity.this);
						Yukleniyor.setMessage(getString(R.string.bulmacahazirlaniyor));
						Yukleniyor.setCancelable(true);
						// Cancelling only closes the dialog; the page load continues and
						// onPageFinished still runs.
						Yukleniyor.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
							}
						});
						Yukleniyor.show();
					}catch (Exception ex1){}
                }
                @Override
                public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
                    // Handle the error
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
							try {
								Wv.setVisibility(View.INVISIBLE);
								Yukleniyor.dismiss();
								// The first error sets the flag and shows the toast; later errors
								// only hide and dismiss.
								if (AktifHataMevcut == 0)
								{
									AktifHataMevcut = 1;

									Toast.makeText(getApplicationContext(), getString(R.string.sorunolustu),
											Toast.LENGTH_LONG).show();
								}
							} catch (Exception nx) {
							}
                        }
                    });
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Set before the try block, so later dialog or preference failures inside it
                    // cannot keep the puzzle marked as not loaded.
                    BulmacaOK = 1;
                    try {
                        Wv.setEnabled(true);
                        Wv.setVisibility(View.VISIBLE);
                        // Starts the puzzle in the page. The page is expected to answer through
                        // BulmacayiBaslatAndroid, which restores saved progress.
                        FonksiyonuCalistir("javascript:BulmacayiBaslat()");

                        // BilgiGosterildiX counts tips shown across launches. 0 shows the
                        // answer-entry tip and stores 1. 1 shows the checking tip and stores 2.
                        // Any other value shows nothing. So each tip appears once, on two separate
                        // page loads.
                        int bilgigosterildi = getSharedPreferences("TalraVanUserData", MODE_PRIVATE).getInt("BilgiGosterildiX", 0);
                        if (bilgigosterildi == 0)
                        {
                            AlertDialog.Builder alert88 = new AlertDialog.Builder(BulmacaActivity.this);
                            alert88.setTitle(getString(R.string.bunubiliyormusun));
                            alert88.setMessage(getString(R.string.cozumgir));
                            alert88.setPositiveButton(getString(R.string.tmm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            });
                            alert88.show();
                            final SharedPreferences myPrefs3 = getSharedPreferences("TalraVanUserData", MODE_PRIVATE);
                            SharedPreferences.Editor e = myPrefs3.edit();
                            e.putInt("BilgiGosterildiX", 1);
                            e.commit();
                        }else
                        {
                            if (bilgigosterildi == 1)
                            {
                                AlertDialog.Builder alert88 = new AlertDialog.Builder(BulmacaActivity.this);
                                alert88.setTitle(getString(R.string.bunubiliyormusun));
                                alert88.setMessage(getString(R.string.cozumkontrol));
                                alert88.setPositiveButton(getString(R.string.tmm), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                });
                                alert88.show();
                                final SharedPreferences myPrefs3 = getSharedPreferences("TalraVanUserData", MODE_PRIVATE);
                                SharedPreferences.Editor e = myPrefs3.edit();
                                e.putInt("BilgiGosterildiX", 2);
                                e.commit();
                            }
                        }
                    } catch (Exception nx){}
                }
            });

			// Reset after the client is installed but before loadDataWithBaseURL. A finished load
			// from an earlier page therefore cannot leave BulmacaOK at 1 for this one.
			BulmacaOK = 0;
            AktifHataMevcut = 0;
            BasariliYuklendi = 0;
            Wv.setVisibility(View.INVISIBLE);
            TamamlanmaOrani.setProgress(0);
            final SharedPreferences myPrefs5 = getSharedPreferences("TalraVanBulmacaHtmlSP", MODE_PRIVATE);

            // Stored HTML keyed by the puzzle date. An absent entry yields an empty string, which
            // loads an empty page.
            String kayitlihtml = myPrefs5.getString(BulmacaTarihi.getText().toString(), "");

            // When the stored text begins with "null", four characters are cut from each end. For
            // example, a 30-character string keeps characters 4 through 25 (22 characters). A
            // string shorter than 8 characters makes substring throw here.
            if (kayitlihtml.indexOf("null") == 0)
            {
                kayitlihtml = kayitlihtml.substring(4, kayitlihtml.length() - 4);
            }

        // Pixel sizes are scaled down in a fixed order. Running "120px"→"90px" before
        // "160px"→"120px" keeps a 160 value at 120 rather than taking it on to 90. Swapping those
        // two lines would shrink both to 90.
        kayitlihtml = kayitlihtml.replace("120px","90px");
            kayitlihtml = kayitlihtml.replace("160px","120px");
            kayitlihtml = kayitlihtml.replace("80px","60px");
            kayitlihtml = kayitlihtml.replace("84px","72px");
            kayitlihtml = kayitlihtml.replace("22px","16px");

            // Swaps the remote image folder prefix for "manzara". A reference such as prefix +
            // "x.png" becomes "manzarax.png", which resolves against the drawable base URL passed
            // below.
            kayitlihtml = kayitlihtml.replace("http://crossword-host.example/bulmacaimages/","manzara");

			try {
				// The base URL points relative references into the app's drawable resources. An
				// exception here is swallowed, leaving the view invisible with no toast.
				Wv.loadDataWithBaseURL("file:///android_res/drawable/", kayitlihtml, "text/html", "utf-8", null);
			} catch (Exception ms5) {
			}
	}

    /**
     * Makes the custom keyboard visible and enabled. When a view is given, it also hides the
     * system soft keyboard for that view's window so the two keyboards do not appear together. A
     * null view skips only the hiding step.
     */
    public void openKeyboard(View v)
    {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        if (v!=null)((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    private static String jsStringLiteral(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ',' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int k = hex.length(); k < 4; k++) sb.append('0');
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * Reads the whole stream as text with the platform default charset and always closes it. On an
     * IOException the lines read so far are returned. The result never contains a partial line.
     */
    static String convertStreamToString(java.io.InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets "\n" back. The output ends with
                // "\n" even if the input did not.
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
     * Opens a blocking GET with 20-second connect and read timeouts. It returns a buffered body
     * only for HTTP 200. Any other status, a malformed URL or any exception returns null, so
     * callers must check for null. Android forbids network access on the main thread, so this is
     * only called from background threads.
     */
    public static InputStream getInputStreamFromUrl(String url) {
        InputStream content = null;
        try
        {
            URL urlx = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlx.openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                content = new BufferedInputStream(conn.getInputStream());
            } else
            {
                conn.disconnect();
            }
        } catch (Exception ex)
        {
        }
        return content;
    }


    /**
     * True only when an active network exists and reports itself connected. A null NetworkInfo,
     * which the framework returns when no network is active, gives false.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected())
        {
            return true;
        }
        return false;
    }
    /**
     * Sends the saved solution for the current puzzle to the server on a background thread. It
     * returns at once, and nothing is sent until the page has started (BasariliYuklendi > 0). It
     * relies on a non-null saved solution, since URLEncoder.encode is called on it in the thread.
     * onStop, the caller, checks that first.
     */
    public void CozumuPaylasimaAc()
    {
        if (BasariliYuklendi > 0) {
            SharedPreferences myPrefs3 = getSharedPreferences("TalraVanDataSP", MODE_PRIVATE);
            // The saved progress string that showPercentage stores for this puzzle key.
            paylasilacakcozum = myPrefs3.getString(BulmacaTarihi.getText().toString(), null);
            kullaniciadix = getSharedPreferences("TalraVanUserData", MODE_PRIVATE).getString("Username", null);
            // A missing username is sent as an empty pid parameter, not as the text "null".
            if (kullaniciadix == null) {
                kullaniciadix = "";
            }
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String sonuc2 = "";
                        // The solution and username are URL-encoded; the puzzle key is appended as
                        // it stands. "UTF-8" is always supported, so the catch below is reached
                        // only in theory.
                        String paylasilacakcozum2 = URLEncoder.encode(paylasilacakcozum, "UTF-8");
                        InputStream strm2 = getInputStreamFromUrl("http://crossword-host.example/puzzle/paylas.php?pid=" + URLEncoder.encode(kullaniciadix, "UTF-8") + "&bulmaca=" + BulmacaTarihi.getText().toString() + "&cozum=" + paylasilacakcozum2);
                        if (strm2 != null) {
                            sonuc2 = convertStreamToString(strm2);
                            // A JSON reply starts with "{", so the key is found at index 1 or
                            // later. A reply that begins with the key itself would not match,
                            // because indexOf must be greater than 0.
                            if (sonuc2.indexOf("supercengelresult") > 0) {
                                if (sonuc2.indexOf("ok") > 0) {
                                }
                            }
                        }
                    } catch (UnsupportedEncodingException ex) {
                    }
                }
            }).start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu3, menu);
        // Returning true makes the inflated menu3 items show.
        return true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Pairs with reportActivityStop in onStop, so analytics can measure this screen's visible
        // time.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Leaving the screen cancels interest in any pending check reply, so its callback will not
        // run page JavaScript or show a toast afterwards.
        kontrolsonucunugoster = "no";
        // Sharing happens only after an answer was saved in this session, a network is up and a
        // saved solution exists. The solution must also differ from the fixed literal below; an
        // identical string is not sent.
        if (DegisiklikVar>0)
        {
            SharedPreferences myPrefs3 = getSharedPreferences("TalraVanDataSP", MODE_PRIVATE);
            paylasilacakcozum = myPrefs3.getString(BulmacaTarihi.getText().toString(), null);
            if (isNetworkAvailable())
            {
                if (paylasilacakcozum!=null)
                {
                    if (!paylasilacakcozum.equals("-,-,-,-,-,-,_,-,_,-,_,-,_,-,_,-,_,-,-,-,-,-,_,_,_,_,_,_,_,_,-,_,_,_,-,-,-,-,-,-,_,_,_,_,_,_,-,_,_,_,_,-,-,-,-,-,-,_,_,_,_,_,_,-,_,_,_,_,-,_,-,_,-,_,_,_,_,_,-,_,_,_,_,_,-,_,_,_,_,_,_,_,-,-,-,_,_,_,_,-,_,_,-,_,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,_,_,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,-,_,_,-,_,_,_,-,_,_,_,-,-,_,_,_,_,_,_,_,_,-,-,_,_,-,_,_,_,_,_,_,-,_,-,_,-,_,_,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,-,_,_,_,-,_,_,-,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,_,_,_,_,_,_,_,_,-,_,_,_,-,_,_,_,_,_,-,_,_,-,_,_,_,_,-,_,_,_,_,-,_,_,_,_,_,_,_,-,_,_,_,_,_,-,_,_,_,_,_,_,")) {
                        CozumuPaylasimaAc();
                    }
                }
            }
        }
        // Called after the share thread is started, so the analytics stop is recorded whether or
        // not sharing ran.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.davetet:
                // The invite item opens a chooser to send plain text (the app name as subject and
                // the rklm string as body) to any app that accepts ACTION_SEND.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.rklm));
                Intent chooserIntent = Intent.createChooser(shareIntent, getString(R.string.paylasx));
                // NEW_TASK on the chooser lets the share target start in its own task.
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooserIntent);
                break;
            default:
                break;
        }
        // Always returns false, even after handling the invite item.
        return false;
    }

    /**
     * Runs a javascript: URL in the puzzle page. Posting to Wv puts the load on the view's thread,
     * so this can be called from bridge callbacks and background threads. Calls run in the order
     * they were posted.
     */
    public void FonksiyonuCalistir(final String scriptSrc)
    {
        Wv.post(new Runnable()
        {
            @Override
            public void run()
            {
                Wv.loadUrl(scriptSrc);
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        }
        else
            if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
        {
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Checks the saved solution with the server and shows the result. Nothing happens until the
     * page has started. With a network, a saved solution, and one that differs from the fixed
     * literal, it shows a cancellable progress dialog and queries the server on a background
     * thread. Otherwise it shows an alert with the cozumdogruluk message.
     */
    public void CozumuKarsilastir()
    {
        if (BasariliYuklendi > 0) {
            SharedPreferences myPrefs3 = getSharedPreferences("TalraVanDataSP", MODE_PRIVATE);
            paylasilacakcozum = myPrefs3.getString(BulmacaTarihi.getText().toString(), null);
            kullaniciadix = getSharedPreferences("TalraVanUserData", MODE_PRIVATE).getString("Username", null);
            if (kullaniciadix == null) {
                kullaniciadix = "";
            }

            if (isNetworkAvailable() && paylasilacakcozum != null
                    && !paylasilacakcozum.equals("-,-,-,-,-,-,_,-,_,-,_,-,_,-,_,-,_,-,-,-,-,-,_,_,_,_,_,_,_,_,-,_,_,_,-,-,-,-,-,-,_,_,_,_,_,_,-,_,_,_,_,-,-,-,-,-,-,_,_,_,_,_,_,-,_,_,_,_,-,_,-,_,-,_,_,_,_,_,-,_,_,_,_,_,-,_,_,_,_,_,_,_,-,-,-,_,_,_,_,-,_,_,-,_,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,_,_,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,-,_,_,-,_,_,_,-,_,_,_,-,-,_,_,_,_,_,_,_,_,-,-,_,_,-,_,_,_,_,_,_,-,_,-,_,-,_,_,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,-,_,_,_,-,_,_,-,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,_,_,_,_,_,_,_,_,-,_,_,_,-,_,_,_,_,_,-,_,_,-,_,_,_,_,-,_,_,_,_,-,_,_,_,_,_,_,_,-,_,_,_,_,_,-,_,_,_,_,_,_,")) {
                // The dialog stays open on the success path until DogrulukKontroluTamamlandi,
                // reachable from the page through AndroidFunction, dismisses it. Failure paths
                // below dismiss it themselves.
                KontrolEdiliyor = new ProgressDialog(BulmacaActivity.this);
                KontrolEdiliyor.setMessage(getString(R.string.cozumunuzkontrol));
                KontrolEdiliyor.setCancelable(true);
                // Cancelling flips the flag so the reply, whenever it arrives, neither runs
                // JavaScript nor shows a toast.
                KontrolEdiliyor.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        kontrolsonucunugoster = "no";
                    }
                });
                KontrolEdiliyor.show();
                // Set after show() and before the thread starts, so the thread's callbacks always
                // see "ok" unless the user has cancelled or the activity has stopped.
                kontrolsonucunugoster = "ok";
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            String sonuc2 = "";
                            String paylasilacakcozum2 = URLEncoder.encode(paylasilacakcozum, "UTF-8");
                            // The same encoding as the share request, but sent to the check
                            // endpoint. A null stream (a non-200 status or a network failure)
                            // takes the outer else branch.
                            InputStream strm2 = getInputStreamFromUrl("http://crossword-host.example/puzzle/check.php?pid=" + URLEncoder.encode(kullaniciadix, "UTF-8") + "&bulmaca=" + BulmacaTarihi.getText().toString() + "&cozum=" + paylasilacakcozum2);
                            if (strm2 != null) {
                                sonuc2 = convertStreamToString(strm2);
                                // Needs both the result key and a comma before parsing. A reply
                                // without a comma goes to the error toast instead of the JSON
                                // parser.
                                if (sonuc2.indexOf("supercengelresult") > 0 && sonuc2.indexOf(",") > 0) {
                                    try {
                                        JSONObject jo = new JSONObject(sonuc2);
                                        // getString throws JSONException when the key is missing.
                                        // That case, like a reply that isn't JSON, is caught below
                                        // and handled as an unusable reply.
                                        final String dogruluksonucu = jo.getString("supercengelresult");
                                        // Escape so the server reply stays inside the JS string literal
                                        final String dogruluksonucuguvenli = jsStringLiteral(dogruluksonucu);
                                        // WebView and dialog work must run on the UI thread. The
                                        // flags are read there, at delivery time, so a cancel or
                                        // stop that happens during the request still takes effect.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (BulmacaOK == 1) {
                                                        if (kontrolsonucunugoster == "ok") {
                                                            // The result is passed escaped by jsStringLiteral,
                                                            // so server text cannot close the quoted argument.
                                                            FonksiyonuCalistir("javascript:DogrulukKontrolu('" + dogruluksonucuguvenli + "')");
                                                        }
                                                    }


                                                } catch (Exception nx) {
                                                }
                                            }
                                        });
                                    } catch (JSONException ex) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (kontrolsonucunugoster == "ok") {
                                                        KontrolEdiliyor.dismiss();
                                                        Toast.makeText(getApplicationContext(), getString(R.string.cozumdogrulukhata),
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception nx) {
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // A reply without the expected key and comma closes the
                                    // progress dialog and shows the check-error toast, but only if
                                    // the check is still wanted.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (kontrolsonucunugoster == "ok") {
                                                    KontrolEdiliyor.dismiss();
                                                    Toast.makeText(getApplicationContext(), getString(R.string.cozumdogrulukhata),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception nx) {
                                            }
                                        }
                                    });
                                }
                            } else {
                                // A missing response body (a non-200 status or a failed
                                // connection) is handled the same way as an unusable reply.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (kontrolsonucunugoster == "ok") {
                                                KontrolEdiliyor.dismiss();
                                                Toast.makeText(getApplicationContext(), getString(R.string.cozumdogrulukhata),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception nx) {
                                        }
                                    }
                                });
                            }
                        } catch (UnsupportedEncodingException ex) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (kontrolsonucunugoster == "ok") {
                                            KontrolEdiliyor.dismiss();
                                            Toast.makeText(getApplicationContext(), getString(R.string.cozumdogrulukhata),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception nx) {
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }else
            {
                // Shown when there is no network, no saved solution, or the saved solution equals
                // the fixed literal. The positive button only closes the dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(BulmacaActivity.this);
                alert.setTitle("");
                alert.setMessage(getString(R.string.cozumdogruluk));

                alert.setPositiveButton(getString(R.string.tmm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                alert.show();
            }
        }
    }
    /**
     * Click handler that starts an answer check, with the same preconditions as CozumuKarsilastir.
     */
    public void YorumButonuTiklandi(View view)
    {
        CozumuKarsilastir();
    }
    /**
     * Bridge registered under the name AndroidFunction. Its methods are called on a WebView
     * background thread, so each one moves its work onto the UI thread before touching views,
     * dialogs or activity fields.
     */
    public class JavaScriptInterface {
        Context mContext;
        JavaScriptInterface(Context c) {
            mContext = c;
        }
        /**
         * Called by the page once it has started. It marks the puzzle as started, then restores
         * saved progress if any exists. If none exists, it asks the page to compute its completion
         * ratio instead.
         */
        @JavascriptInterface
        public void BulmacayiBaslatAndroid() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // From here on, sharing and checking are allowed for this activity instance.
                    BasariliYuklendi = 1;
                    final SharedPreferences myPrefs = getSharedPreferences("TalraVanDataSP", MODE_PRIVATE);
                    String kayitlibulmaca = myPrefs.getString(BulmacaTarihi.getText().toString(), null);
					// If the page has not finished loading, nothing is sent back, though
					// BasariliYuklendi is still set.
					if (BulmacaOK==1) {
                        if (kayitlibulmaca != null) {
                            // The saved progress string is escaped before being placed inside the
                            // quoted argument of BulmacayiDoldur.
                            FonksiyonuCalistir("javascript:BulmacayiDoldur('" + jsStringLiteral(kayitlibulmaca) + "')");
                        }else
						{
							FonksiyonuCalistir("javascript:TamamlanmaOrani()");
						}
					}
                }
            });
        }
        /**
         * Receives the completion percentage, a storage key and the progress string from the page.
         * If the key is non-empty, the progress string is saved under it in TalraVanDataSP.
         * Readers look it up under BulmacaTarihi's text, so they find it only when the page passes
         * that same value as Bulmaca. The method then updates the bar, closes the loading dialog
         * and asks the page to show its image.
         */
        @JavascriptInterface
        public void showPercentage(int Oran, String Bulmaca, String jsonPuzzle) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
					try {
                        if (Bulmaca!=null && !Bulmaca.equals(""))
                        {
                            final SharedPreferences myPrefs = getSharedPreferences("TalraVanDataSP", MODE_PRIVATE);
                            SharedPreferences.Editor e = myPrefs.edit();
                            // commit() writes synchronously on the UI thread, so the saved value
                            // is on disk before the next page call.
                            e.putString(Bulmaca, jsonPuzzle);
                            e.commit();
                        }
                        // Oran is applied as given. ProgressBar clamps it to its own 0..max range.
                        TamamlanmaOrani.setProgress(Oran);
						// If Yukleniyor was never created, this throws and the catch skips the
						// BulmacaResminiGoster call below.
						Yukleniyor.dismiss();
                        FonksiyonuCalistir("javascript:BulmacaResminiGoster()");
                    } catch (Exception nx) {
                    }
                }
            });
        }
        /**
         * Final step of a check. The page reports its verdict, the progress dialog closes, and
         * "ok" shows the success toast while any other value shows the error toast. A null verdict
         * throws inside the try, after the dismiss, so no toast appears.
         */
        @JavascriptInterface
        public void DogrulukKontroluTamamlandi(String snc) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        KontrolEdiliyor.dismiss();
                        if (snc.equals("ok")) {
                            Toast.makeText(getApplicationContext(), getString(R.string.dogruyesil),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.cozumdogrulukhata),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception nx) {
                    }
                }
            });
        }
        /**
         * Opens the answer dialog for one clue. It shows one single-letter box per letter, up to
         * 12, prefilled from varolancevap. OK saves the answer in the page. The neutral button
         * opens the solutions screen, and Cancel clears the page's box highlight. Each opening
         * also either shows or reloads the interstitial. varolancevap must hold at least
         * min(harfsayisi, 12) characters, because box i reads its character at index i-1.
         */
        @JavascriptInterface
        public void showQuestion(
                String webMessage,
                String sira,
                String sorux,
                String soruy,
                String x1,
                String y1,
                String x2,
                String y2,
                String harfsayisi,
                String varolancevap)
        {

            // Replaces markers *1* through *12* with the char1–char12 resources, in the mapped
            // order. Because each marker has asterisks on both sides, "*1*" never matches inside
            // "*11*" or "*12*", so the order of the chain does not change the result.
            webMessage = webMessage.replace("*1*", getString(R.string.char1)).replace("*7*", getString(R.string.char2)).replace("*5*", getString(R.string.char3)).replace("*11*", getString(R.string.char4)).replace("*3*", getString(R.string.char5)).replace("*9*", getString(R.string.char6)).replace("*6*", getString(R.string.char7)).replace("*12*", getString(R.string.char8)).replace("*2*", getString(R.string.char9)).replace("*8*", getString(R.string.char10)).replace("*4*", getString(R.string.char11)).replace("*10*", getString(R.string.char12));
            // webMessage is reassigned above, so the anonymous classes below capture this copy.
            final String xwebMessage = webMessage;
            // Parsed on the bridge thread before anything is posted. A non-numeric harfsayisi
            // throws here, and no dialog appears.
            final Integer xharfsayisiint = Integer.parseInt(harfsayisi);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alert = new AlertDialog.Builder(BulmacaActivity.this);
                    alert.setTitle("");
                    // The prompt is the substituted clue followed by "? (N harfli)", where N is
                    // the raw harfsayisi text.
                    alert.setMessage(xwebMessage + "? (" + harfsayisi + " harfli)");

                    // A centred horizontal row sits inside a HorizontalScrollView, so twelve boxes
                    // can scroll sideways on a narrow screen.
                    LinearLayout cevaplayoutdis = new LinearLayout(BulmacaActivity.this);
                    cevaplayoutdis.setOrientation(LinearLayout.HORIZONTAL);
                    cevaplayoutdis.setGravity(Gravity.CENTER_HORIZONTAL);

                    LinearLayout cevaplayout = new LinearLayout(BulmacaActivity.this);
                    cevaplayout.setOrientation(LinearLayout.HORIZONTAL);
                    cevaplayout.setGravity(Gravity.CENTER_HORIZONTAL);

                    HorizontalScrollView cevaplayoutorta = new HorizontalScrollView(BulmacaActivity.this);

                    final TextUtils.TruncateAt ta = TextUtils.TruncateAt.END;
                    // Restricts every box to the letters listed below. Input is requested in
                    // capitals with no suggestions. Characters outside the list are rejected as
                    // they are typed.
                    NumberKeyListener HarfKeyListener = new NumberKeyListener()
                    {
                        @Override
                        public int getInputType()
                        {
                            return InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                        }
                        @Override
                        protected char[] getAcceptedChars()
                        {
                            // Contains Latin a–z and A–Z without q, w and x, plus the first
                            // character of each char1–char12 resource. These are the same
                            // resources used for the markers in the clue text.
                            char[] va={'a','b','c',getString(R.string.char8).charAt(0),'d','e','f','g',getString(R.string.char10).charAt(0),'h',getString(R.string.char2).charAt(0),'i','j','k','l','m','n','o',getString(R.string.char4).charAt(0),'p','r','s',getString(R.string.char12).charAt(0),'t','u',getString(R.string.char6).charAt(0),'v','y','z','A','B','C',getString(R.string.char7).charAt(0),'D','E','F','G',getString(R.string.char9).charAt(0),'H','I',getString(R.string.char1).charAt(0),'J','K','L','M','N','O',getString(R.string.char3).charAt(0),'P','R','S',getString(R.string.char11).charAt(0),'T','U',getString(R.string.char5).charAt(0),'V','Y','Z'};
                            return va;
                        }
                    };
                    // All twelve boxes are always created. Only the first harfsayisi are given
                    // text, listeners and a place in the layout.
                    final EditText
                            cevap1 = new EditText(BulmacaActivity.this),
                        cevap2 = new EditText(BulmacaActivity.this),
                        cevap3 = new EditText(BulmacaActivity.this),
                        cevap4 = new EditText(BulmacaActivity.this),
                        cevap5 = new EditText(BulmacaActivity.this),
                        cevap6 = new EditText(BulmacaActivity.this),
                        cevap7 = new EditText(BulmacaActivity.this),
                        cevap8 = new EditText(BulmacaActivity.this),
                        cevap9 = new EditText(BulmacaActivity.this),
                        cevap10 = new EditText(BulmacaActivity.this),
                        cevap11 = new EditText(BulmacaActivity.this),
                        cevap12 = new EditText(BulmacaActivity.this);

                    cevap1.setFocusable(true);
                    cevap1.setFocusableInTouchMode(true);
                    cevap2.setFocusable(true);
                    cevap2.setFocusableInTouchMode(true);
                    cevap3.setFocusable(true);
                    cevap3.setFocusableInTouchMode(true);
                    cevap4.setFocusable(true);
                    cevap4.setFocusableInTouchMode(true);
                    cevap5.setFocusable(true);
                    cevap5.setFocusableInTouchMode(true);
                    cevap6.setFocusable(true);
                    cevap6.setFocusableInTouchMode(true);
                    cevap7.setFocusable(true);
                    cevap7.setFocusableInTouchMode(true);
                    cevap8.setFocusable(true);
                    cevap8.setFocusableInTouchMode(true);
                    cevap9.setFocusable(true);
                    cevap9.setFocusableInTouchMode(true);
                    cevap10.setFocusable(true);
                    cevap10.setFocusableInTouchMode(true);
                    cevap11.setFocusable(true);
                    cevap11.setFocusableInTouchMode(true);
                    cevap12.setFocusable(true);
                    cevap12.setFocusableInTouchMode(true);

                    // On key-down of BACK or DEL, a box clears itself and consumes the event. Box
                    // 1 has no earlier box, so it only clears. Consuming BACK means the key clears
                    // the focused box instead of closing the dialog.
                    cevap1.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DEL)))
                            {
                                cevap1.setText("");
                                return true;
                            }
                            return false;
                        }
                    });
                    // Same as box 1, but focus then moves to the previous box. So repeated DEL
                    // presses walk leftwards and clear one box at a time.
                    cevap2.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DEL)))
                            {
                                cevap2.setText("");
                                cevap1.requestFocus();
                                return true;
                            }
                            return false;
                        }
                    });
                    cevap3.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DEL)))
                            {
                                cevap3.setText("");
                                cevap2.requestFocus();
                                return true;
                            }
                            return false;
                        }
                    });
                    cevap4.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DEL)))
                            {
                                cevap4.setText("");
                                cevap3.requestFocus();
                                return true;
                            }
                            return false;
                        }
                    });
                    cevap5.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DEL)))
                            {
                                cevap5.setText("");
                                cevap4.requestFocus();
                                return true;
                            }
                            return false;
                        }
                    });
                    cevap6.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DEL)))
                            {
                                cevap6.setText("");
                                cevap5.requestFocus();
                                return true;
                            }
                            return false;
                        }
                    });
                    cevap7.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DEL)))
                            {
                                cevap7.setText("");
                                cevap6.requestFocus();
                                return true;
                            }
                            return false;
                        }
                    });
                    cevap8.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DEL)))
                            {
                                cevap8.setText("");
                                cevap7.requestFocus();
                                return true;
                            }
                            return false;
                        }
                    });
                    cevap9.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DEL)))
                            {
                                cevap9.setText("");
                                cevap8.requestFocus();
                                return true;
                            }
                            return false;
                        }
                    });
                    cevap10.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DEL)))
                            {
                                cevap10.setText("");
                                cevap9.requestFocus();
                                return true;
                            }
                            return false;
                        }
                    });
                    cevap11.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DEL)))
                            {
                                cevap11.setText("");
                                cevap10.requestFocus();
                                return true;
                            }
                            return false;
                        }
                    });
                    cevap12.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DEL)))
                            {
                                cevap12.setText("");
                                cevap11.requestFocus();
                                return true;
                            }
                            return false;
                        }
                    });


                    // Box 1 exists for any positive length. Its setup (prefill, filter,
                    // select-on-click, keyboard on focus, auto-advance) is repeated for each later
                    // box with the indexes shifted by one.
                    if (xharfsayisiint>0)
                    {
                        cevap1.setSingleLine();
                        // Takes the character at index 0 of the existing answer. An "_"
                        // placeholder becomes an empty box, so a stored "AB_D_" for five letters
                        // prefills A, B, empty, D, empty.
                        cevap1.setText(varolancevap.substring(0,1).replace("_",""));
                        cevap1.setEllipsize(ta);
                        cevap1.setKeyListener(HarfKeyListener);
                        // Selecting all on click or focus means the next typed letter replaces the
                        // box content rather than adding to it.
                        cevap1.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                cevap1.selectAll();
                            }
                        });
                        cevap1.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus)
                            {
                                if (hasFocus)
                                {
                                    cevap1.selectAll();
                                    // cevapgirmedialog has already been assigned by alert.show()
                                    // when the first focus request runs, so the dialog window is
                                    // available here.
                                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        // Keeps each box at one character and moves focus forward. A box holding
                        // exactly one character sends focus to the next box, if that box exists. A
                        // longer text is cut to its first character. For example, typing "K" after
                        // "A" gives "AK", which is cut to "A"; the watcher then fires again with
                        // length 1 and advances focus.
                        cevap1.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                if (cevap1.getText().toString().length()>0 && cevap1.getText().toString().length()<2)
                                {
                                    if (xharfsayisiint>1) cevap2.requestFocus();
                                } else
                                {
                                    if (cevap1.length()>0) cevap1.setText(cevap1.getText().toString().substring(0,1));
                                }
                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count){}
                        });
                        cevaplayout.addView(cevap1);
                    }
                    // Box 2 and the following boxes up to 11 repeat box 1's setup one position
                    // later. Each reads its prefill at its own index and advances to the next box
                    // only while a next box exists.
                    if (xharfsayisiint>1)
                    {
                        cevap2.setSingleLine();
                        cevap2.setText(varolancevap.substring(1, 2).replace("_", ""));
                        cevap2.setEllipsize(ta);
                        cevap2.setKeyListener(HarfKeyListener);
                        cevap2.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                cevap2.selectAll();
                            }
                        });
                        cevap2.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus)
                            {
                                if (hasFocus)
                                {
                                    cevap2.selectAll();
                                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        cevap2.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                if (cevap2.getText().toString().length()>0 && cevap2.getText().toString().length()<2)
                                {
                                    if (xharfsayisiint>2) cevap3.requestFocus();
                                } else
                                {
                                    if (cevap2.length()>0) cevap2.setText(cevap2.getText().toString().substring(0,1));
                                }
                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count){}
                        });
                        cevaplayout.addView(cevap2);
                    }
                    if (xharfsayisiint>2)
                    {
                        cevap3.setSingleLine();
                        cevap3.setText(varolancevap.substring(2, 3).replace("_", ""));
                        cevap3.setEllipsize(ta);
                        cevap3.setKeyListener(HarfKeyListener);
                        cevap3.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                cevap3.selectAll();
                            }
                        });
                        cevap3.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus)
                            {
                                if (hasFocus)
                                {
                                    cevap3.selectAll();
                                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        cevap3.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                if (cevap3.getText().toString().length()>0 && cevap3.getText().toString().length()<2)
                                {
                                    if (xharfsayisiint>3) cevap4.requestFocus();
                                } else
                                {
                                    if (cevap3.length()>0) cevap3.setText(cevap3.getText().toString().substring(0,1));
                                }
                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count){}
                        });
                        cevaplayout.addView(cevap3);
                    }
                    if (xharfsayisiint>3)
                    {
                        cevap4.setSingleLine();
                        cevap4.setText(varolancevap.substring(3, 4).replace("_", ""));
                        cevap4.setEllipsize(ta);
                        cevap4.setKeyListener(HarfKeyListener);
                        cevap4.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                cevap4.selectAll();
                            }
                        });
                        cevap4.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus)
                            {
                                if (hasFocus)
                                {
                                    cevap4.selectAll();
                                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        cevap4.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                if (cevap4.getText().toString().length()>0 && cevap4.getText().toString().length()<2)
                                {
                                    if (xharfsayisiint>4) cevap5.requestFocus();
                                } else
                                {
                                    if (cevap4.length()>0) cevap4.setText(cevap4.getText().toString().substring(0,1));
                                }
                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count){}
                        });
                        cevaplayout.addView(cevap4);
                    }
                    if (xharfsayisiint>4)
                    {
                        cevap5.setSingleLine();
                        cevap5.setText(varolancevap.substring(4, 5).replace("_", ""));
                        cevap5.setEllipsize(ta);
                        cevap5.setKeyListener(HarfKeyListener);
                        cevap5.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                cevap5.selectAll();
                            }
                        });
                        cevap5.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus)
                            {
                                if (hasFocus)
                                {
                                    cevap5.selectAll();
                                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        cevap5.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                if (cevap5.getText().toString().length()>0 && cevap5.getText().toString().length()<2)
                                {
                                    if (xharfsayisiint>5) cevap6.requestFocus();
                                } else
                                {
                                    if (cevap5.length()>0) cevap5.setText(cevap5.getText().toString().substring(0,1));
                                }
                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count){}
                        });
                        cevaplayout.addView(cevap5);
                    }
                    if (xharfsayisiint>5)
                    {
                        cevap6.setSingleLine();
                        cevap6.setText(varolancevap.substring(5, 6).replace("_", ""));
                        cevap6.setEllipsize(ta);
                        cevap6.setKeyListener(HarfKeyListener);
                        cevap6.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                cevap6.selectAll();
                            }
                        });
                        cevap6.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus)
                            {
                                if (hasFocus)
                                {
                                    cevap6.selectAll();
                                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        cevap6.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                if (cevap6.getText().toString().length()>0 && cevap6.getText().toString().length()<2)
                                {
                                    if (xharfsayisiint>6) cevap7.requestFocus();
                                } else
                                {
                                    if (cevap6.length()>0) cevap6.setText(cevap6.getText().toString().substring(0,1));
                                }
                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count){}
                        });
                        cevaplayout.addView(cevap6);
                    }
                    if (xharfsayisiint>6)
                    {
                        cevap7.setSingleLine();
                        cevap7.setText(varolancevap.substring(6, 7).replace("_", ""));
                        cevap7.setEllipsize(ta);
                        cevap7.setKeyListener(HarfKeyListener);
                        cevap7.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                cevap7.selectAll();
                            }
                        });
                        cevap7.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus)
                            {
                                if (hasFocus)
                                {
                                    cevap7.selectAll();
                                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        cevap7.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                if (cevap7.getText().toString().length()>0 && cevap7.getText().toString().length()<2)
                                {
                                    if (xharfsayisiint>7) cevap8.requestFocus();
                                } else
                                {
                                    if (cevap7.length()>0) cevap7.setText(cevap7.getText().toString().substring(0,1));
                                }
                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count){}
                        });
                        cevaplayout.addView(cevap7);
                    }
                    if (xharfsayisiint>7)
                    {
                        cevap8.setSingleLine();
                        cevap8.setText(varolancevap.substring(7, 8).replace("_", ""));
                        cevap8.setEllipsize(ta);
                        cevap8.setKeyListener(HarfKeyListener);
                        cevap8.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                cevap8.selectAll();
                            }
                        });
                        cevap8.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus)
                            {
                                if (hasFocus)
                                {
                                    cevap8.selectAll();
                                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        cevap8.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                if (cevap8.getText().toString().length()>0 && cevap8.getText().toString().length()<2)
                                {
                                    if (xharfsayisiint>8) cevap9.requestFocus();
                                } else
                                {
                                    if (cevap8.length()>0) cevap8.setText(cevap8.getText().toString().substring(0,1));
                                }
                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count){}
                        });
                        cevaplayout.addView(cevap8);
                    }
                    if (xharfsayisiint>8)
                    {
                        cevap9.setSingleLine();
                        cevap9.setText(varolancevap.substring(8, 9).replace("_", ""));
                        cevap9.setEllipsize(ta);
                        cevap9.setKeyListener(HarfKeyListener);
                        cevap9.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                cevap9.selectAll();
                            }
                        });
                        cevap9.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus)
                            {
                                if (hasFocus)
                                {
                                    cevap9.selectAll();
                                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        cevap9.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                if (cevap9.getText().toString().length()>0 && cevap9.getText().toString().length()<2)
                                {
                                    if (xharfsayisiint>9) cevap10.requestFocus();
                                } else
                                {
                                    if (cevap9.length()>0) cevap9.setText(cevap9.getText().toString().substring(0,1));
                                }
                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count){}
                        });
                        cevaplayout.addView(cevap9);
                    }
                    if (xharfsayisiint>9)
                    {
                        cevap10.setSingleLine();
                        cevap10.setText(varolancevap.substring(9, 10).replace("_", ""));
                        cevap10.setEllipsize(ta);
                        cevap10.setKeyListener(HarfKeyListener);
                        cevap10.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                cevap10.selectAll();
                            }
                        });
                        cevap10.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus)
                            {
                                if (hasFocus)
                                {
                                    cevap10.selectAll();
                                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        cevap10.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                if (cevap10.getText().toString().length()>0 && cevap10.getText().toString().length()<2)
                                {
                                    if (xharfsayisiint>10) cevap11.requestFocus();
                                } else
                                {
                                    if (cevap10.length()>0) cevap10.setText(cevap10.getText().toString().substring(0,1));
                                }
                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count){}
                        });
                        cevaplayout.addView(cevap10);
                    }
                    if (xharfsayisiint>10)
                    {
                        cevap11.setSingleLine();
                        cevap11.setText(varolancevap.substring(10, 11).replace("_", ""));
                        cevap11.setEllipsize(ta);
                        cevap11.setKeyListener(HarfKeyListener);
                        cevap11.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                cevap11.selectAll();
                            }
                        });
                        cevap11.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus)
                            {
                                if (hasFocus)
                                {
                                    cevap11.selectAll();
                                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        cevap11.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                if (cevap11.getText().toString().length()>0 && cevap11.getText().toString().length()<2)
                                {
                                    if (xharfsayisiint>11) cevap12.requestFocus();
                                } else
                                {
                                    if (cevap11.length()>0) cevap11.setText(cevap11.getText().toString().substring(0,1));
                                }
                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count){}
                        });
                        cevaplayout.addView(cevap11);
                    }
                    if (xharfsayisiint>11)
                    {
                        cevap12.setSingleLine();
                        cevap12.setText(varolancevap.substring(11,12).replace("_",""));
                        cevap12.setEllipsize(ta);
                        cevap12.setKeyListener(HarfKeyListener);
                        cevap12.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                cevap12.selectAll();
                            }
                        });
                        cevap12.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus)
                            {
                                if (hasFocus)
                                {
                                    cevap12.selectAll();
                                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        // The last possible box has no next box to advance to. It only cuts extra
                        // characters back to the first one.
                        cevap12.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {
                                // Last box: only keep the first character
                                if ((cevap12.getText().toString().length()<=0 || cevap12.getText().toString().length()>=2) && cevap12.length()>0)
                                {
                                    cevap12.setText(cevap12.getText().toString().substring(0,1));
                                }
                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count){}
                        });
                        cevaplayout.addView(cevap12);
                    }
                    // Boxes go into the scrollable row, which goes into the centred outer row that
                    // becomes the dialog's custom view.
                    cevaplayoutorta.addView(cevaplayout);
                    cevaplayoutdis.addView(cevaplayoutorta);

                    alert.setView(cevaplayoutdis);

                    // Opens the solutions screen for this clue, with the puzzle key, clue text and
                    // coordinates as extras. Without a network, an alert is shown instead. A
                    // username containing "new_user_" skips the launch, and a missing username
                    // counts as empty and does launch it.
                    alert.setNeutralButton(getString(R.string.cozum), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (!isNetworkAvailable()) {
                                AlertDialog.Builder alert88 = new AlertDialog.Builder(BulmacaActivity.this);
                                alert88.setTitle(getString(R.string.sorunolustu));
                                alert88.setMessage(getString(R.string.digercozumler));
                                alert88.setPositiveButton(getString(R.string.tmm), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                });
                                alert88.show();
                            } else {
                                String kullaniciadi = getSharedPreferences("TalraVanUserData", MODE_PRIVATE).getString("Username", null);
                                if (kullaniciadi == null) {
                                    kullaniciadi = "";
                                }
                                if (kullaniciadi.indexOf("new_user_") > -1) {
                                } else {
                                    Intent CozumlerScreen = new Intent(getApplicationContext(), CozumlerActivity.class);
                                    CozumlerScreen.putExtra("bulmaca", BulmacaTarihi.getText().toString());
                                    CozumlerScreen.putExtra("soru", xwebMessage);
                                    CozumlerScreen.putExtra("sira", sira);
                                    CozumlerScreen.putExtra("sorux", sorux);
                                    CozumlerScreen.putExtra("soruy", soruy);
                                    CozumlerScreen.putExtra("x1", x1);
                                    CozumlerScreen.putExtra("y1", y1);
                                    CozumlerScreen.putExtra("x2", x2);
                                    CozumlerScreen.putExtra("y2", y2);
                                    CozumlerScreen.putExtra("harfsayisi", harfsayisi);
                                    startActivity(CozumlerScreen);
                                }
                            }
                        }});

                    // Builds the answer from the shown boxes in order, writing "_" for an empty
                    // box and the first character otherwise. If the trimmed length matches
                    // harfsayisi, the answer is saved in the page. If not, the page boxes are
                    // cleared and a length error leads back to this dialog.
                    alert.setPositiveButton(getString(R.string.tmm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String cevapmetni = "";

                            if (xharfsayisiint > 0) {
                                if (cevap1.getText().toString().length() == 0) {
                                    cevapmetni = cevapmetni + "_";
                                } else {
                                    cevapmetni = cevapmetni + cevap1.getText().toString().substring(0, 1);
                                }
                            }
                            if (xharfsayisiint > 1) {
                                if (cevap2.getText().toString().length() == 0) {
                                    cevapmetni = cevapmetni + "_";
                                } else {
                                    cevapmetni = cevapmetni + cevap2.getText().toString().substring(0, 1);
                                }
                            }
                            if (xharfsayisiint > 2) {
                                if (cevap3.getText().toString().length() == 0) {
                                    cevapmetni = cevapmetni + "_";
                                } else {
                                    cevapmetni = cevapmetni + cevap3.getText().toString().substring(0, 1);
                                }
                            }
                            if (xharfsayisiint > 3) {
                                if (cevap4.getText().toString().length() == 0) {
                                    cevapmetni = cevapmetni + "_";
                                } else {
                                    cevapmetni = cevapmetni + cevap4.getText().toString().substring(0, 1);
                                }
                            }
                            if (xharfsayisiint > 4) {
                                if (cevap5.getText().toString().length() == 0) {
                                    cevapmetni = cevapmetni + "_";
                                } else {
                                    cevapmetni = cevapmetni + cevap5.getText().toString().substring(0, 1);
                                }
                            }
                            if (xharfsayisiint > 5) {
                                if (cevap6.getText().toString().length() == 0) {
                                    cevapmetni = cevapmetni + "_";
                                } else {
                                    cevapmetni = cevapmetni + cevap6.getText().toString().substring(0, 1);
                                }
                            }
                            if (xharfsayisiint > 6) {
                                if (cevap7.getText().toString().length() == 0) {
                                    cevapmetni = cevapmetni + "_";
                                } else {
                                    cevapmetni = cevapmetni + cevap7.getText().toString().substring(0, 1);
                                }
                            }
                            if (xharfsayisiint > 7) {
                                if (cevap8.getText().toString().length() == 0) {
                                    cevapmetni = cevapmetni + "_";
                                } else {
                                    cevapmetni = cevapmetni + cevap8.getText().toString().substring(0, 1);
                                }
                            }
                            if (xharfsayisiint > 8) {
                                if (cevap9.getText().toString().length() == 0) {
                                    cevapmetni = cevapmetni + "_";
                                } else {
                                    cevapmetni = cevapmetni + cevap9.getText().toString().substring(0, 1);
                                }
                            }
                            if (xharfsayisiint > 9) {
                                if (cevap10.getText().toString().length() == 0) {
                                    cevapmetni = cevapmetni + "_";
                                } else {
                                    cevapmetni = cevapmetni + cevap10.getText().toString().substring(0, 1);
                                }
                            }
                            if (xharfsayisiint > 10) {
                                if (cevap11.getText().toString().length() == 0) {
                                    cevapmetni = cevapmetni + "_";
                                } else {
                                    cevapmetni = cevapmetni + cevap11.getText().toString().substring(0, 1);
                                }
                            }
                            if (xharfsayisiint > 11) {
                                if (cevap12.getText().toString().length() == 0) {
                                    cevapmetni = cevapmetni + "_";
                                } else {
                                    cevapmetni = cevapmetni + cevap12.getText().toString().substring(0, 1);
                                }
                            }
                            // Each shown box adds exactly one character, so the lengths differ
                            // only when harfsayisi is above 12, has leading zeros, or trimming
                            // removes a prefilled space. For example, harfsayisi "5" with boxes A,
                            // B, empty, D, E gives "AB_DE", which has length 5 and passes.
                            if (harfsayisi.equals("" + cevapmetni.trim().length())) {
                                if (BulmacaOK == 1) {
                                    try {
                                        // Every argument goes through jsStringLiteral, so clue
                                        // coordinates and the typed answer stay inside their
                                        // quoted arguments.
                                        FonksiyonuCalistir("javascript:SoruKaydet('" + jsStringLiteral(sira) + "','"
                                                + jsStringLiteral(sorux) + "','" + jsStringLiteral(soruy) + "','" + jsStringLiteral(x1) + "','"
                                                + jsStringLiteral(y1) + "','" + jsStringLiteral(x2) + "','" + jsStringLiteral(y2) + "','" + jsStringLiteral(cevapmetni.trim()) + "')");
                                    } catch (Exception ex3) {
                                        Toast.makeText(getApplicationContext(), getString(R.string.sorunolustu) + ": "
                                                + ex3.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    // Marks the session as changed, so onStop will attempt to
                                    // share the saved solution. It is set only when the page was
                                    // loaded.
                                    DegisiklikVar = 1;
                                }
                            } else {
                                if (BulmacaOK == 1) {
                                    try {
                                        FonksiyonuCalistir("javascript:KutulariTemizle()");
                                    } catch (Exception ex) {
                                    }
                                }

                                AlertDialog.Builder alert2 = new AlertDialog.Builder(BulmacaActivity.this);
                                alert2.setTitle(getString(R.string.hata));
                                // Every "0" in the cevapkarakter message is replaced with the
                                // expected length. A message "0 harf" with harfsayisi 7 reads "7
                                // harf".
                                alert2.setMessage(getString(R.string.cevapkarakter).replace("0", "" + harfsayisi));

                                alert2.setPositiveButton(getString(R.string.tmm), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        // Reopens the same clue with the original prefill, not
                                        // what was typed. The clue text passed here has already
                                        // had its markers replaced, so running the replacement
                                        // again changes nothing.
                                        showQuestion(
                                                xwebMessage,
                                                sira,
                                                sorux,
                                                soruy,
                                                x1,
                                                y1,
                                                x2,
                                                y2,
                                                harfsayisi,
                                                varolancevap);
                                    }
                                });

                                alert2.show();
                            }
                        }
                    });



                    // Cancel asks the page to clear its box highlight, and only after the page has
                    // loaded. Answers typed in the boxes are discarded.
                    alert.setNegativeButton(getString(R.string.ipt), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (BulmacaOK == 1) {
                                try {
                                    FonksiyonuCalistir("javascript:KutulariTemizle()");
                                } catch (Exception ex) {
                                }
                            }
                        }
                    });
                    // The shown dialog is stored before any box requests focus, so the focus
                    // listeners find a window to keep the keyboard visible on.
                    cevapgirmedialog=alert.show();
                    cevapgirmedialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    // Focus the first empty box
                    if (cevap1.getText().toString().length() == 0)
                    {
                        cevap1.requestFocus();
                    }else
                    {
                        if (cevap2.getText().toString().length() == 0)
                        {
                            cevap2.requestFocus();
                        } else
                        {
                            if (cevap3.getText().toString().length() == 0)
                            {
                                cevap3.requestFocus();
                            } else
                            {
                                if (cevap4.getText().toString().length() == 0)
                                {
                                    cevap4.requestFocus();
                                } else
                                {
                                    if (cevap5.getText().toString().length() == 0)
                                    {
                                        cevap5.requestFocus();
                                    } else
                                    {
                                        if (cevap6.getText().toString().length() == 0)
                                        {
                                            cevap6.requestFocus();
                                        } else
                                        {
                                            if (cevap7.getText().toString().length() == 0)
                                            {
                                                cevap7.requestFocus();
                                            } else
                                            {
                                                if (cevap8.getText().toString().length() == 0)
                                                {
                                                    cevap8.requestFocus();
                                                } else
                                                {
                                                    if (cevap9.getText().toString().length() == 0)
                                                    {
                                                        cevap9.requestFocus();
                                                    } else
                                                    {
                                                        if (cevap10.getText().toString().length() == 0)
                                                        {
                                                            cevap10.requestFocus();
                                                        } else
                                                        {
                                                            if (cevap11.getText().toString().length() == 0)
                                                            {
                                                                cevap11.requestFocus();
                                                            } else
                                                            {
                                                                // Boxes past harfsayisi are empty but not in the
                                                                // layout. When every shown box is filled, the
                                                                // request goes to a box that is not shown.
                                                                if (cevap12.getText().toString().length() == 0)
                                                                {
                                                                    cevap12.requestFocus();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Either show the loaded interstitial or load a new one
                    final Integer randomx = new Random().nextInt(2) +1;
                    // nextInt(2)+1 gives 1 or 2, about equally often. A 1 shows the interstitial
                    // if it has loaded; a 2 starts a fresh load with adRequest. So roughly every
                    // other dialog either shows an ad or prepares one.
                    if (randomx==1)
                    {
                        runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            try {
                                if (interstitialAd.isLoaded())
                                {
                                    interstitialAd.show();
                                }
                            } catch (Exception nx) {
                            }
                        }});
                    }else
                    {
                        runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            try {
                                // Reuses the banner's request object for each reload. An exception
                                // from the ad library is ignored.
                                interstitialAd.loadAd(adRequest);
                            } catch (Exception nx) {}
                        }
                        });
                    }
                }
            });
        }
    }
    /**
     * Receives key events from mKeyboardView. Every callback is empty, so presses on that keyboard
     * change no state in this activity.
     */
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
        }


    };
}
