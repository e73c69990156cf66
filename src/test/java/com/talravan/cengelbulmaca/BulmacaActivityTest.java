/*
 * Tests the puzzle screen through its WebView. Each test opens a downloaded puzzle and plays the
 * page's side by firing the WebViewClient callbacks and calling the "AndroidFunction" JavaScript
 * interface directly. It then checks the javascript: URLs the activity loads back into the page,
 * the dialogs and toasts it shows, and what it saves or sends to the server. Bridge calls are
 * mostly followed by AppLauncher.idle so that work the activity posts runs before anything is
 * asserted. Where the activity talks to the server on another thread, waitFor polls instead.
 */
package com.talravan.cengelbulmaca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.AppLauncher;
import stubs.PuzzleServer;

public class BulmacaActivityTest extends AppTestBase {

    /**
     * The shadow records the last loadUrl and loadDataWithBaseURL calls, which is how these tests
     * read what the activity told the page.
     */
    static ShadowWebView page(BulmacaActivity puzzle) {
        return shadowOf((WebView) puzzle.findViewById(R.id.webView1));
    }

    /**
     * The name must match the one the activity registers; calling methods on this object acts as
     * the page's script would.
     */
    static BulmacaActivity.JavaScriptInterface bridge(BulmacaActivity puzzle) {
        return (BulmacaActivity.JavaScriptInterface) page(puzzle).getJavascriptInterface("AndroidFunction");
    }

    /** The WebView's part of a page load. */
    static void finishLoading(BulmacaActivity puzzle) throws InterruptedException {
        WebView webView = puzzle.findViewById(R.id.webView1);
        // Reports start then finish in that order, as a real load would; the view and URL
        // arguments aren't needed by the assertions here.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, null, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        AppLauncher.idle(10);
    }

    /** The page finishes loading and starts the puzzle, as its script does. */
    static BulmacaActivity loaded(BulmacaActivity puzzle) throws InterruptedException {
        finishLoading(puzzle);
        // The page's script calls this once its grid is ready, so tests call it after finishing
        // the load.
        bridge(puzzle).BulmacayiBaslatAndroid();
        AppLauncher.idle(10);
        return puzzle;
    }

    static ViewGroup boxes(AlertDialog question) {
        // Walks the dialog's own view, then its first child, then that child's first child, to
        // reach the row of letter boxes; a change to the question dialog's nesting breaks this
        // path.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) shadowOf(question).getView()).getChildAt(0)).getChildAt(0);
    }

    static void check(BulmacaActivity puzzle) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // Finds the check button by its label text rather than an id, and clicks the first match.
        puzzle.getWindow().getDecorView().findViewsWithText(found, puzzle.getString(R.string.kontrolet), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        AppLauncher.idle(10);
    }

    @Test
    public void thePageLoadsStartsRestoresProgressAndSavesPercentage() throws Exception {
        BulmacaActivity puzzle = openPuzzle().get();
        // data is the HTML the activity handed to loadDataWithBaseURL.
        String date = server.dates.get(0), data = page(puzzle).getLastLoadDataWithBaseURL().data;
        // With this base URL, relative names such as manzara1.png resolve from the app's drawable
        // resources.
        assertEquals("file:///android_res/drawable/", page(puzzle).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(data.contains("src=\"manzara1.png\" style=\"width:120px\""));
        assertTrue(data.contains("width:16px;height:16px"));

        finishLoading(puzzle);
        // Finishing the load with no saved solution makes the activity start the page's puzzle and
        // show the cozumgir message.
        assertEquals("javascript:BulmacayiBaslat()", page(puzzle).getLastLoadedUrl());
        assertEquals(puzzle.getString(R.string.cozumgir), shadowOf(dialog()).getMessage());
        bridge(puzzle).BulmacayiBaslatAndroid();
        AppLauncher.idle(10);
        // After the page confirms it started, the activity asks it for its completion ratio.
        assertEquals("javascript:TamamlanmaOrani()", page(puzzle).getLastLoadedUrl());
        // The page reports 40 percent with the date and its grid; the activity saves the grid
        // under the date in TalraVanDataSP, sets the progress bar and asks the page to show the
        // puzzle picture.
        bridge(puzzle).showPercentage(40, date, solution(0, "AB"));
        AppLauncher.idle(10);
        assertEquals(solution(0, "AB"), prefs("TalraVanDataSP").getString(date, null));
        assertEquals(40, ((ProgressBar) puzzle.findViewById(R.id.progressBar1)).getProgress());
        assertEquals("javascript:BulmacaResminiGoster()", page(puzzle).getLastLoadedUrl());

        // A second screen for the same intent now finds the saved grid: it shows cozumkontrol and
        // refills the page through BulmacayiDoldur with that grid.
        BulmacaActivity second = loaded(Robolectric.buildActivity(BulmacaActivity.class, puzzle.getIntent()).setup().get());
        assertEquals(puzzle.getString(R.string.cozumkontrol), shadowOf(dialog()).getMessage());
        assertEquals("javascript:BulmacayiDoldur('" + solution(0, "AB") + "')", page(second).getLastLoadedUrl());
        // A third opening of the same puzzle leaves a ProgressDialog as the latest dialog.
        loaded(Robolectric.buildActivity(BulmacaActivity.class, puzzle.getIntent()).setup().get());
        assertTrue(dialog() instanceof ProgressDialog);
    }

    @Test
    public void theMenuOpensAnInviteChooser() throws Exception {
        inviteOpensChooser(openPuzzle().get());
    }

    @Test
    public void anAnswerOfTheRightLengthIsSavedAndCancelClearsTheBoxes() throws Exception {
        BulmacaActivity puzzle = loaded(openPuzzle().get());
        // The clue text comes first, then seven number strings, then the current letters with _
        // for empty cells; the *1* and *4* markers come out as İ and Ş in the dialog message,
        // which gets "? (5 harfli)" appended.
        bridge(puzzle).showQuestion("*1*stanbul'un *4*ehri", "3", "0", "1", "1", "1", "1", "5", "5", "AB_D_");
        AppLauncher.idle(10);
        AlertDialog question = dialog();
        assertEquals("İstanbul'un Şehri? (5 harfli)", shadowOf(question).getMessage());
        ViewGroup boxes = boxes(question);
        // One EditText per letter, prefilled from the letter string, with underscores left empty.
        assertEquals(5, boxes.getChildCount());
        assertEquals("A", ((EditText) boxes.getChildAt(0)).getText().toString());
        assertEquals("", ((EditText) boxes.getChildAt(2)).getText().toString());

        ((EditText) boxes.getChildAt(2)).setText("Ç");
        tap(question, AlertDialog.BUTTON_POSITIVE);
        assertEquals("javascript:SoruKaydet('3','0','1','1','1','1','5','AB\\u00c7D_')", page(puzzle).getLastLoadedUrl());

        bridge(puzzle).showQuestion("Soru", "3", "0", "1", "1", "1", "1", "5", "5", "AB_D_");
        AppLauncher.idle(10);
        tap(dialog(), AlertDialog.BUTTON_NEGATIVE);
        // Cancel asks the page to clear its boxes.
        assertEquals("javascript:KutulariTemizle()", page(puzzle).getLastLoadedUrl());
    }

    @Test
    public void anAnswerOfTheWrongLengthShowsAnErrorThenTheQuestionAgain() throws Exception {
        BulmacaActivity puzzle = loaded(openPuzzle().get());
        bridge(puzzle).showQuestion("Uzun", "3", "0", "1", "1", "1", "1", "13", "13", "ABCDEFGHIJKLM");
        AppLauncher.idle(10);
        // For a 13-letter answer the dialog holds 12 boxes, and confirming it yields the length
        // error checked below.
        assertEquals(12, boxes(dialog()).getChildCount());

        tap(dialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog error = dialog();
        assertEquals("Cevap 13 harfli olmalı.", shadowOf(error).getMessage());
        // A rejected answer also clears the page's boxes before the error appears.
        assertEquals("javascript:KutulariTemizle()", page(puzzle).getLastLoadedUrl());
        tap(error, AlertDialog.BUTTON_POSITIVE);
        // Closing the error reopens the same question with the same message.
        assertEquals("Uzun? (13 harfli)", shadowOf(dialog()).getMessage());
    }

    @Test
    public void aCheckSendsTheSolutionAndShowsThePagesVerdict() throws Exception {
        BulmacaActivity puzzle = loaded(openPuzzle().get());
        // Saving a grid first makes the check go to the server instead of showing the no-solution
        // alert.
        bridge(puzzle).showPercentage(1, server.dates.get(0), solution(0, "ZZ"));
        AppLauncher.idle(10);

        check(puzzle);
        // A progress dialog stays up while the request runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The request runs off the main thread, so the test polls until the activity passes the
        // server's marks to the page.
        waitFor(() -> page(puzzle).getLastLoadedUrl().startsWith("javascript:DogrulukKontrolu('"));
        // Strips the call down to its quoted argument, a comma-separated list of marks.
        String marks = page(puzzle).getLastLoadedUrl().replaceAll("javascript:DogrulukKontrolu\\('(.*)'\\)", "$1");
        assertEquals(272, marks.split(",").length);
        assertTrue(marks.startsWith("-,-,-,-,-,-,"));
        assertTrue(marks.contains("_"));

        // The page reports the outcome: "ok" closes the progress dialog with the dogruyesil toast,
        // "hata" gives the cozumdogrulukhata toast.
        bridge(puzzle).DogrulukKontroluTamamlandi("ok");
        AppLauncher.idle(10);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(puzzle.getString(R.string.dogruyesil), toast());
        bridge(puzzle).DogrulukKontroluTamamlandi("hata");
        AppLauncher.idle(10);
        assertEquals(puzzle.getString(R.string.cozumdogrulukhata), toast());

        // A reply cut off before its end isn't JSON: the check ends with the error toast.
        server.server.removeContext("/puzzle/check.php");
        // Swaps the handler so the server answers with JSON that stops before its end.
        server.server.createContext("/puzzle/check.php", exchange -> PuzzleServer.reply(exchange, "{\"supercengelresult\":\"-,-,1,"));
        // Clears the earlier cozumdogrulukhata toast, so the wait below can only succeed on a new
        // one.
        ShadowToast.reset();
        check(puzzle);
        waitFor(() -> puzzle.getString(R.string.cozumdogrulukhata).equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCheckWithoutASavedSolutionOrANetworkShowsTheAlert() throws Exception {
        BulmacaActivity puzzle = loaded(openPuzzle().get());
        // Nothing is saved for this date yet, so the check stops at the cozumdogruluk alert.
        check(puzzle);
        AlertDialog noSolution = dialog();
        assertEquals(puzzle.getString(R.string.cozumdogruluk), shadowOf(noSolution).getMessage());

        bridge(puzzle).showPercentage(1, server.dates.get(0), solution(0, "ZZ"));
        offline();
        // With a grid saved but no network, a new dialog with the same message appears, hence
        // assertNotSame.
        check(puzzle);
        assertNotSame(noSolution, dialog());
        assertEquals(puzzle.getString(R.string.cozumdogruluk), shadowOf(dialog()).getMessage());
    }

    @Test
    public void leavingAfterAnAnswerSharesTheProgress() throws Exception {
        ActivityController<BulmacaActivity> controller = openPuzzle();
        BulmacaActivity puzzle = loaded(controller.get());
        String date = server.dates.get(0), pid = prefs("TalraVanUserData").getString("Username", null);
        bridge(puzzle).showQuestion("Soru", "3", "0", "1", "1", "1", "1", "2", "2", "KL");
        AppLauncher.idle(10);
        tap(dialog(), AlertDialog.BUTTON_POSITIVE);
        bridge(puzzle).showPercentage(1, date, solution(0, "KL"));
        AppLauncher.idle(10);

        // Pausing and stopping the screen after an answer sends the progress; the loop polls the
        // server until a query for this player's pid returns the saved grid.
        controller.pause().stop();
        waitFor(() -> {
            try {
                return get("http://puzzle-api.example/app/version.php?pid=" + pid).contains(solution(0, "KL"));
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }

    /** A clue whose answer lies in the cells 22 to 26: row 1, columns 5 to 9. */
    static void askClue(BulmacaActivity puzzle) throws InterruptedException {
        bridge(puzzle).showQuestion("Yazı aracı", "1", "1", "4", "1", "5", "1", "9", "5", "_____");
        AppLauncher.idle(10);
    }

    @Test
    public void theSolutionsButtonListsOtherPlayersAnswersForTheClue() throws Exception {
        // Another player shares a grid with KALEM in cells 22 to 26, the span askClue opens.
        share("baska", server.dates.get(0), solution(22, "KALEM"));
        BulmacaActivity puzzle = loaded(openPuzzle().get());
        // A username in the uye form that sign-in stores; with the default username the next test
        // shows the button starting nothing.
        prefs("TalraVanUserData").edit().putString("Username", "uye7").commit();
        askClue(puzzle);
        // The neutral button is the one that opens other players' answers.
        tap(dialog(), AlertDialog.BUTTON_NEUTRAL);

        Intent intent = AppLauncher.nextStarted();
        assertEquals("Yazı aracı", intent.getStringExtra("soru"));
        CozumlerActivity solutions = (CozumlerActivity) AppLauncher.start(intent);
        assertEquals("Yazı aracı", ((TextView) solutions.findViewById(R.id.SoruText)).getText().toString());
        LinearLayout rows = solutions.findViewById(R.id.CozumListesi);
        // Rows appear only after the background request returns.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("KALEM", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void theSolutionsButtonIsClosedToGuestsAndOfflineAndTheScreenReportsNoReply() throws Exception {
        BulmacaActivity puzzle = loaded(openPuzzle().get());
        askClue(puzzle);
        tap(dialog(), AlertDialog.BUTTON_NEUTRAL);
        // With the default guest username, the button starts no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());

        offline();
        askClue(puzzle);
        tap(dialog(), AlertDialog.BUTTON_NEUTRAL);
        // Offline, the button shows the digercozumler message instead.
        assertEquals(puzzle.getString(R.string.digercozumler), shadowOf(dialog()).getMessage());

        // With the server stopped the request fails, so the screen lists a single sorunolustu row.
        server.stop();
        CozumlerActivity solutions = (CozumlerActivity) AppLauncher.start(new Intent(app(), CozumlerActivity.class).putExtra("soru", "Soru"));
        LinearLayout rows = solutions.findViewById(R.id.CozumListesi);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(puzzle.getString(R.string.sorunolustu), ((TextView) rows.getChildAt(0)).getText().toString());
    }
}
