package com.talravan.cengelbulmaca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.AppLauncher;
import stubs.PuzzleServer;

public class StartTest extends AppTestBase {

    @Test
    public void launchGivesGuestIdStoresListOpensItAndSchedulesReminder() throws Exception {
        Start start = (Start) AppLauncher.launch();
        Intent next = AppLauncher.nextStarted();

        assertEquals(BulmacaListesiActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals("new_user_1", prefs("TalraVanUserData").getString("Username", null));
        assertEquals("Misafir1 olarak giriş yapıldı", toast());
        // The date list the server sent must be kept in memory in the same order, newest first.
        assertEquals(server.dates, Arrays.asList(DataList.TarihListesi));
        // Index 5 needs at least six puzzle dates on the server; finding the last of them shows
        // that the whole list was saved, not just its head.
        assertTrue(prefs("TalraVanTarihListesiSP").getString("TarihListesi", "").contains(server.dates.get(5)));
        // The reminder must repeat daily and fire at 09:00 local time.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }

    @Test
    public void syncKeepsTheFullerSolutionAndDropsPuzzlesNoLongerListed() throws Exception {
        String today = server.dates.get(0), yesterday = server.dates.get(1);
        prefs("TalraVanUserData").edit().putString("Username", "uye5").commit();
        // The server sends these capitals back coded as 1..6, so matching them in TalraVanDataSP
        // shows that the app decodes them.
        share("uye5", today, solution(0, "İĞÜŞÖÇA"));
        share("uye5", yesterday, solution(0, "AB"));
        prefs("TalraVanDataSP").edit().putString(today, solution(0, "X")).putString(yesterday, solution(0, "XYZ")).commit();
        // 2001-01-01 is not among the server's dates, so its cached page must go, while today's
        // stays.
        prefs("TalraVanBulmacaHtmlSP").edit().putString(today, "sayfa").putString("2001-01-01", "eski").commit();

        AppLauncher.launch();
        AppLauncher.nextStarted();

        assertEquals(solution(0, "İĞÜŞÖÇA"), prefs("TalraVanDataSP").getString(today, null));
        assertEquals(solution(0, "XYZ"), prefs("TalraVanDataSP").getString(yesterday, null));
        assertTrue(prefs("TalraVanBulmacaHtmlSP").contains(today));
        assertFalse(prefs("TalraVanBulmacaHtmlSP").contains("2001-01-01"));
    }

    @Test
    public void withoutServerTheRetryLineRestartsAndAStoredListStillOpens() throws Exception {
        AppLauncher.launch();
        AppLauncher.nextStarted();
        server.stop();
        DataList.TarihListesi = new String[0];

        AppLauncher.launch();
        assertEquals(BulmacaListesiActivity.class.getName(), AppLauncher.nextStarted().getComponent().getClassName());
        // server.dates still holds the stopped server's list, so it shows TarihListesi was
        // refilled from the stored copy.
        assertEquals(server.dates, Arrays.asList(DataList.TarihListesi));

        // With no stored user and no server there is no id to use, so Start must show the retry
        // line.
        prefs("TalraVanUserData").edit().clear().commit();
        Start start = (Start) AppLauncher.launch();
        TextView status = start.findViewById(R.id.status);
        waitFor(() -> status.getText().toString().equals(start.getString(R.string.tekrar2)));
        status.performClick();
        assertTrue(start.isFinishing());
        // Clicking the retry line finishes Start and starts it again.
        assertEquals(Start.class.getName(), AppLauncher.nextStarted().getComponent().getClassName());
    }

    @Test
    public void unusableRepliesShowTheRetryLine() throws Exception {
        // An empty stored Username must be treated as unusable, not as an id.
        prefs("TalraVanUserData").edit().putString("Username", "").commit();
        Start emptyPid = (Start) AppLauncher.launch();
        TextView status = emptyPid.findViewById(R.id.status);
        waitFor(() -> status.getText().toString().equals(emptyPid.getString(R.string.tekrar2)));

        prefs("TalraVanUserData").edit().clear().commit();
        server.server.removeContext("/app/version.php");
        // This reply carries the listed version ,1, and a pid but no blmctrhlr list, so the
        // missing list alone must lead to the retry line.
        server.server.createContext("/app/version.php", exchange -> PuzzleServer.reply(exchange, "{\"sonuc\":\"success\",\"v\":\",1,\",\"pid\":\"new_user_9\"}"));
        Start noList = (Start) AppLauncher.launch();
        TextView status2 = noList.findViewById(R.id.status);
        waitFor(() -> status2.getText().toString().equals(noList.getString(R.string.tekrar2)));
        // A pid from a reply that was rejected must not be saved.
        assertEquals(null, prefs("TalraVanUserData").getString("Username", null));
    }

    @Test
    public void aVersionTheServerDoesNotListGetsTheUpdateDialog() throws Exception {
        // Serving only version 2 makes the app's version unlisted.
        server.versions = ",2,";
        Start start = (Start) AppLauncher.launch();
        waitFor(() -> dialog() != null && dialog().isShowing());

        AlertDialog update = dialog();
        assertEquals(start.getString(R.string.yeniver), shadowOf(update).getMessage());
        assertEquals(start.getString(R.string.tmm), update.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertFalse(shadowOf(update).isCancelable());
        // The guest id is saved even though the update dialog blocks the rest of the start.
        assertEquals("new_user_1", prefs("TalraVanUserData").getString("Username", null));
    }
}
