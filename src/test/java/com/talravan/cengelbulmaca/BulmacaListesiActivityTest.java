/*
 * Tests the puzzle list screen that Start opens. It covers row labels and button states, derived
 * from the server's puzzle list and from local preferences, along with downloading and opening a
 * puzzle, sign-in and sign-out, the options menu and the back-key invite prompt. Tests arrange
 * state by writing TalraVanBulmacaHtmlSP for downloaded puzzles, TalraVanDataSP for saved grids
 * and TalraVanUserData before starting the screen. They use waitFor wherever the screen finishes
 * work on background threads.
 */
package com.talravan.cengelbulmaca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.auth.api.Auth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

import stubs.AppLauncher;

public class BulmacaListesiActivityTest extends AppTestBase {

    @Test
    public void theListShowsARowPerPuzzleWithItsButtonStateAndAdRows() throws Exception {
        // Replaces the base class's server with one started with 16, giving enough rows for the ad
        // positions checked at the end.
        server.stop();
        server = AppLauncher.startServer(16);
        List<String> dates = server.dates;
        // One shared grid gives the newest puzzle its "1 kullanıcı" fill line, while row 1, with
        // no shares, shows henuzhicbir.
        share("baska", dates.get(0), solution(0, "ABC"));
        AppLauncher.launch();
        // ",4," makes row index 4 show Bekleyin... with its button disabled.
        Intent intent = AppLauncher.nextStarted().putExtra("indirilenler", ",4,");
        // Dates 1 to 3 count as downloaded, so their titles get the ✔ mark; 2 and 3 also get saved
        // grids below.
        prefs("TalraVanBulmacaHtmlSP").edit().putString(dates.get(1), "s").putString(dates.get(2), "s").putString(dates.get(3), "s").commit();
        // Ten letters make row 2 read Devam (%5); a grid of 120 letters makes row 3 read Göster.
        prefs("TalraVanDataSP").edit().putString(dates.get(2), solution(0, "ABCDEFGHIJ")).putString(dates.get(3), solution(0, "A".repeat(120))).commit();

        BulmacaListesiActivity list = (BulmacaListesiActivity) AppLauncher.start(intent);

        assertEquals(dates.get(0) + " Tarihli Bulmaca", list.BulmacaAdi[0].getText().toString());
        // The percentage is matched by pattern because its value comes from the server's
        // averaging.
        assertTrue(list.BitirmeOrani[0].getText().toString().matches("1 kullanıcı tarafından ortalama %\\d+ dolduruldu\\."));
        assertEquals(list.getString(R.string.henuzhicbir), list.BitirmeOrani[1].getText().toString());
        assertEquals("İndir ⇩", list.IndirButonu[0].getText().toString());
        assertEquals(dates.get(1) + " Tarihli Bulmaca ✔", list.BulmacaAdi[1].getText().toString());
        assertEquals("Başlat", list.IndirButonu[1].getText().toString());
        assertEquals("Devam (%5)", list.IndirButonu[2].getText().toString());
        assertEquals("Göster", list.IndirButonu[3].getText().toString());
        assertEquals("Bekleyin...", list.IndirButonu[4].getText().toString());
        assertFalse(list.IndirButonu[4].isEnabled());
        List<Integer> adsAfter = new ArrayList<>();
        // Records, at each ad view, how many ViewGroup children have been seen so far; the
        // expected list pins where ads sit among the rows.
        for (int i = 0, rows = 0; i < list.Satir.getChildCount(); i++) {
            View child = list.Satir.getChildAt(i);
            if (child instanceof ViewGroup) rows++;
            if (child instanceof NativeExpressAdView) adsAfter.add(rows);
        }
        assertEquals(Arrays.asList(4, 15, 16), adsAfter);
    }

    @Test
    public void downloadStoresThePuzzleAndOffersToStartIt() throws Exception {
        BulmacaListesiActivity list = openList();
        Button button = list.IndirButonu[0];
        String date = server.dates.get(0);

        // The click turns the button to Bekleyin... and disables it at once, before the download
        // finishes.
        button.performClick();
        assertEquals("Bekleyin...", button.getText().toString());
        assertFalse(button.isEnabled());
        waitFor(() -> button.getText().toString().equals("Başlat"));

        assertEquals(date + " Tarihli Bulmaca ✔", list.BulmacaAdi[0].getText().toString());
        assertEquals(date + " tarihli bulmaca indirildi.", toast());
        // The downloaded puzzle is stored in TalraVanBulmacaHtmlSP under its date.
        assertTrue(prefs("TalraVanBulmacaHtmlSP").getString(date, "").contains("k_15_16"));
    }

    @Test
    public void aDownloadOfflineOrOneThatFailsLeavesIndir() throws Exception {
        BulmacaListesiActivity list = openList();
        // Removing the date on the server makes its download fail while the list still shows its
        // row.
        server.dates.remove(1);
        list.IndirButonu[1].performClick();
        waitFor(() -> toast().endsWith(" tarihli bulmaca indirilemedi."));
        assertEquals("İndir ⇩", list.IndirButonu[1].getText().toString());
        assertTrue(list.IndirButonu[1].isEnabled());

        offline();
        list.IndirButonu[0].performClick();
        // Offline, the click only shows intkontrolet and leaves the button as it was.
        assertEquals(list.getString(R.string.intkontrolet), toast());
        assertEquals("İndir ⇩", list.IndirButonu[0].getText().toString());
    }

    @Test
    public void aDownloadedPuzzleOpensOnThePuzzleScreen() throws Exception {
        BulmacaActivity puzzle = openPuzzle().get();
        // Opening passes the row's date as onceliklitarih, and the puzzle screen shows it in
        // Spinner1.
        assertEquals(server.dates.get(0), puzzle.getIntent().getStringExtra("onceliklitarih"));
        assertEquals(server.dates.get(0), ((TextView) puzzle.findViewById(R.id.Spinner1)).getText().toString());
    }

    static Intent account() {
        // The account fields that the sign-in result carries in these tests.
        return new Intent().putExtra("id", "42").putExtra("displayName", "Ayşe Yılmaz").putExtra("givenName", "Ayşe")
                .putExtra("familyName", "Yılmaz").putExtra("email", "ayse@example.com").putExtra("photoUrl", "http://puzzles.example/app/foto.png");
    }

    static BulmacaListesiActivity signIn(BulmacaListesiActivity list, int resultCode, Intent answer) throws Exception {
        // The sign-in click starts an activity for result, which the test answers directly with
        // the given code and intent.
        list.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(request.intent, resultCode, answer);
        return list;
    }

    @Test
    public void signInRegistersTheAccountShowsItAndRestartsThenSignsInSilently() throws Exception {
        // The stand-in takes sign-ups, with the account's name and email, over HTTPS alone.
        BulmacaListesiActivity list = signIn(openList(), Activity.RESULT_OK, account());
        // The account is handled on background threads, so the test waits for the sign-out button
        // and the loaded photo.
        waitFor(() -> list.findViewById(R.id.cikisbutonu).getVisibility() == View.VISIBLE);
        waitFor(() -> ((ImageView) list.findViewById(R.id.kagitlaricon)).getDrawable() != null);

        assertEquals(View.GONE, list.findViewById(R.id.sign_in_button).getVisibility());
        // Account id 42 is stored as username uye42 along with the display name.
        assertEquals("uye42", prefs("TalraVanUserData").getString("Username", null));
        assertEquals("Ayşe Yılmaz", prefs("TalraVanUserData").getString("Adim", null));
        // After signing in, the screen finishes and starts Start again.
        assertTrue(list.isFinishing());
        assertEquals(Start.class.getName(), AppLauncher.nextStarted().getComponent().getClassName());

        // A restarted list shows the sign-out button again without another sign-in click.
        BulmacaListesiActivity later = (BulmacaListesiActivity) AppLauncher.start(list.getIntent());
        waitFor(() -> later.findViewById(R.id.cikisbutonu).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSignInThatFailsSaysSoAndKeepsTheSignInButton() throws Exception {
        BulmacaListesiActivity list = signIn(openList(), Activity.RESULT_CANCELED, null);
        AppLauncher.idle(10);
        assertEquals(list.getString(R.string.hatainternet), toast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.cikisbutonu).getVisibility());
        // A failed sign-in keeps the default guest username.
        assertEquals("new_user_1", prefs("TalraVanUserData").getString("Username", null));
    }

    @Test
    public void signOutForgetsTheAccount() throws Exception {
        signIn(openList(), Activity.RESULT_OK, account());
        waitFor(() -> "uye42".equals(prefs("TalraVanUserData").getString("Username", null)));
        // Opens a fresh list directly, with an indirilenler value that marks no row.
        BulmacaListesiActivity list = (BulmacaListesiActivity) AppLauncher.start(new Intent(app(), BulmacaListesiActivity.class).putExtra("indirilenler", ","));
        waitFor(() -> list.findViewById(R.id.cikisbutonu).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.cikisbutonu).performClick();
        AppLauncher.idle(10);

        assertFalse(prefs("TalraVanUserData").contains("Username"));
        assertFalse(prefs("TalraVanUserData").contains("Adim"));
        assertTrue(list.isFinishing());
        // After sign-out, silent sign-in no longer succeeds.
        assertFalse(Auth.GoogleSignInApi.silentSignIn(null).get().isSuccess());
    }

    @Test
    public void theMenuEndsTheSessionOrOpensAnInviteChooser() throws Exception {
        BulmacaListesiActivity list = openList();
        // A saved grid makes the clearing of TalraVanDataSP observable.
        prefs("TalraVanDataSP").edit().putString(server.dates.get(0), solution(0, "AB")).commit();
        Menu menu = new RoboMenu(list);
        assertTrue(list.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.hakkinda));

        inviteOpensChooser(list);

        // This item ends the session: both preference files are emptied, oturumsonl is shown and
        // the screen finishes.
        shadowOf(list).clickMenuItem(R.id.hakkinda);
        assertTrue(prefs("TalraVanUserData").getAll().isEmpty());
        assertTrue(prefs("TalraVanDataSP").getAll().isEmpty());
        assertEquals(list.getString(R.string.oturumsonl), toast());
        assertTrue(list.isFinishing());
    }

    @Test
    public void backAsksForInvitesUntilHatirlatmaTurnsItOff() throws Exception {
        BulmacaListesiActivity list = openList();
        // The first back press asks the player to invite friends.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog prompt = dialog();
        assertNotNull(prompt);
        assertEquals(list.getString(R.string.arkdavetack), shadowOf(prompt).getMessage());

        // The neutral button stores ShowInviteReq as "showed" and closes the screen.
        tap(prompt, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("showed", prefs("TalraVanUserData").getString("ShowInviteReq", null));
        assertTrue(list.isFinishing());

        BulmacaListesiActivity again = (BulmacaListesiActivity) AppLauncher.start(list.getIntent());
        // Once ShowInviteReq is stored, back is handled by finishing at once; the latest dialog is
        // still the first prompt, so no new one was shown.
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertSame(prompt, dialog());
        assertTrue(again.isFinishing());
    }
}
