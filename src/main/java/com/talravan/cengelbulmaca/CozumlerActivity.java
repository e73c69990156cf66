/*
 * Shows the answers other players gave for one clue. onCreate puts the clue from the "soru" extra
 * at the top and starts a background thread. The thread asks the server for answers, sending the
 * stored username, the puzzle date and the clue's start and end cells from the extras, and parses
 * the reply's "cozumler" array. It then posts back to the UI thread, which adds one text row per
 * answer through SatirEkle, or a single sorunolustu row when no array was obtained.
 */
package com.talravan.cengelbulmaca;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The answers that other players gave for one clue, opened from BulmacaActivity's answer dialog. */
public class CozumlerActivity extends AppCompatActivity {

    /**
     * Set in onCreate before the thread starts, so the posted UI step and SatirEkle can always
     * append to it.
     */
    LinearLayout CozumListesi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cozumler);

        final Intent myIntent = getIntent();
        ((TextView) findViewById(R.id.SoruText)).setText(myIntent.getStringExtra("soru"));
        CozumListesi = findViewById(R.id.CozumListesi);
        // A player with no saved username sends an empty pid.
        final String kullaniciadi = getSharedPreferences("TalraVanUserData", MODE_PRIVATE).getString("Username", "");

        new Thread(new Runnable() {
            public void run() {
                String sonuc = null;
                try {
                    // Only the username is URL-encoded; the date and cell extras are appended as
                    // they are.
                    InputStream strm2 = BulmacaActivity.getInputStreamFromUrl("http://crossword-host.example/puzzle/cozumler.php?pid=" + URLEncoder.encode(kullaniciadi, "UTF-8")
                            + "&bulmaca=" + myIntent.getStringExtra("bulmaca") + "&x1=" + myIntent.getStringExtra("x1") + "&y1=" + myIntent.getStringExtra("y1")
                            + "&x2=" + myIntent.getStringExtra("x2") + "&y2=" + myIntent.getStringExtra("y2"));
                    if (strm2 != null) sonuc = BulmacaActivity.convertStreamToString(strm2);
                } catch (UnsupportedEncodingException e) {
                }
                // Stays null when the stream was null, the encoding failed, the reply isn't JSON
                // or it has no "cozumler" key, and that null is what selects the error row below.
                JSONArray cozumler = null;
                try {
                    if (sonuc != null) cozumler = new JSONObject(sonuc).getJSONArray("cozumler");
                } catch (JSONException e) {
                }
                // Copied into a final local so the anonymous UI Runnable can capture it.
                final JSONArray cozumlerx = cozumler;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (cozumlerx == null) {
                            SatirEkle(getString(R.string.sorunolustu));
                        } else {
                            // An empty array adds no rows at all, so the list stays blank rather
                            // than showing the error text.
                            for (int i = 0; i < cozumlerx.length(); i++) SatirEkle(cozumlerx.optString(i));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Appends one line with 8 pixels of padding above and below; it must run on the UI thread
     * because it touches the view tree.
     */
    private void SatirEkle(String metin) {
        TextView satir = new TextView(this);
        satir.setText(metin);
        satir.setPadding(0, 8, 0, 8);
        CozumListesi.addView(satir);
    }
}
