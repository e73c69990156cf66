/*
 * Checks the daily reminder end to end. Launching the app schedules an alarm, and firing it starts
 * a service that the test then runs as CronService. The service posts a notification that opens
 * Start, records today's date and stops itself. Once that alarm is cancelled, a later launch
 * leaves no alarm scheduled.
 */
package com.talravan.cengelbulmaca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.AppLauncher;

public class CronServiceTest extends AppTestBase {

    @Test
    public void theAlarmPostsAReminderThatOpensStartAndRecordsTheDay() throws Exception {
        AppLauncher.launch();
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // The alarm the launch just scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        shadowOf(alarmManager).fireAlarm(alarm);
        // Firing the alarm starts a service; its intent is used to build and run CronService.
        Intent service = shadowOf(app()).getNextStartedService();
        // Flags 0 and start id 1; the service handles the whole reminder in this one command.
        ServiceController<CronService> cron = Robolectric.buildService(CronService.class, service).create().startCommand(0, 1);

        Notification reminder = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(app().getString(R.string.app_name), shadowOf(reminder).getContentTitle());
        assertEquals(app().getString(R.string.bildirim), shadowOf(reminder).getContentText());
        // The notification's tap target is Start.
        assertEquals(Start.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(cron.get()).isStoppedBySelf());
        // Formatted exactly as CronService does, in the same locale, so the stored string can be
        // compared.
        String today = String.format(Locale.getDefault(), "%1$tb %1$td %1$tY", Calendar.getInstance());
        assertEquals(today, prefs("TalraVanUserData").getString("SonNotifyZamani", null));

        // Cancels the first alarm so the check below only sees what the second launch schedules.
        alarmManager.cancel(alarm.operation);
        AppLauncher.launch();
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }
}
