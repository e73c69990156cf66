package com.talravan.cengelbulmaca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.widget.Button;

import com.google.android.gms.auth.api.Auth;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AppLauncher;
import stubs.PuzzleServer;

/** Starts the stand-in server for each test and drives the app as a player and as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    PuzzleServer server;

    @Before
    public void startServer() throws IOException {
        server = AppLauncher.startServer(6);
    }

    @After
    public void stopServer() {
        server.stop();
        Auth.GoogleSignInApi.signOut(null);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the app's threads and the main looper until the condition holds, for at most 20 seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) AppLauncher.idle(50);
        assertTrue(condition.getAsBoolean());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void tap(AlertDialog dialog, int button) throws InterruptedException {
        dialog.getButton(button).performClick();
        AppLauncher.idle(10);
    }

    /** Launches the app and opens the puzzle list that Start moves on to. */
    static BulmacaListesiActivity openList() throws Exception {
        AppLauncher.launch();
        return (BulmacaListesiActivity) AppLauncher.start(AppLauncher.nextStarted());
    }

    /** Downloads the newest puzzle from the list and opens it. */
    static ActivityController<BulmacaActivity> openPuzzle() throws Exception {
        BulmacaListesiActivity list = openList();
        Button button = list.IndirButonu[0];
        button.performClick();
        waitFor(() -> button.getText().toString().equals(app().getString(R.string.baslat)));
        button.performClick();
        return Robolectric.buildActivity(BulmacaActivity.class, AppLauncher.nextStarted()).setup();
    }

    /** The activity's menu holds the invite item, which opens a chooser to send the invite text. */
    static void inviteOpensChooser(Activity activity) throws InterruptedException {
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.davetet));
        shadowOf(activity).clickMenuItem(R.id.davetet);
        Intent chooser = AppLauncher.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals(activity.getString(R.string.rklm), invite.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The empty grid with letters in its letter cells, the first from cell index 'from' on. */
    static String solution(int from, String letters) {
        String[] cells = PuzzleServer.GRID.split(",");
        for (int i = from, k = 0; k < letters.length(); i++) if (cells[i].equals("_")) cells[i] = "" + letters.charAt(k++);
        return String.join(",", cells) + ",";
    }

    /** Another player's request to the server. */
    static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void share(String pid, String date, String solution) throws IOException {
        get("http://crossword-host.example/puzzle/paylas.php?pid=" + pid + "&bulmaca=" + date + "&cozum=" + URLEncoder.encode(solution, "UTF-8"));
    }
}
