/*
 * Runs once each time it is started: it posts a notification whose tap opens Start, stores today's
 * date under SonNotifyZamani in TalraVanUserData and stops itself.
 */
package com.talravan.cengelbulmaca;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;
import java.util.Locale;

/** Daily reminder that Start's alarm starts: a notification that opens Start, and today's date in SonNotifyZamani. */
public class CronService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, new Intent(this, Start.class), 0);
        NotificationCompat.Builder bildirim = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.bildirim)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.bildirim))
                .setContentIntent(pIntent)
                .setAutoCancel(true);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, bildirim.build());

        // Abbreviated month name, two-digit day and four-digit year in the device locale;
        // CronServiceTest builds the same string to compare against.
        String bugun = String.format(Locale.getDefault(), "%1$tb %1$td %1$tY", Calendar.getInstance());
        SharedPreferences.Editor f = getSharedPreferences("TalraVanUserData", MODE_PRIVATE).edit();
        f.putString("SonNotifyZamani", bugun);
        // commit writes synchronously, so the date is stored before stopSelf ends the service.
        f.commit();
        stopSelf();
        // The service is not recreated after being killed; it does its whole job in this one call.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }
}
