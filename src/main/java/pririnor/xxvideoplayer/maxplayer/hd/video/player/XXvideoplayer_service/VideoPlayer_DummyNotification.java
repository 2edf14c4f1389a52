/*
 * Holds a foreground notification only between two commands. "action.mainstartforeground" creates
 * the low-importance channel on O and later, then calls startForeground with a fixed ongoing
 * notification titled with the app name. "action.mainstopforeground" removes it and stops the
 * service. Any other action does nothing. The service keeps no state of its own, so each command
 * stands alone.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;

/**
 * Holds a foreground notification while the player activity plays, so the app counts as in use.
 */
public class VideoPlayer_DummyNotification extends Service {

    private static final String CHANNEL = "player";
    /**
     * Kept apart from NotificationService's id 2, so both notifications can be shown at once.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("action.mainstartforeground".equals(intent.getAction())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel(CHANNEL, "Video player", NotificationManager.IMPORTANCE_LOW));
            }
            startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("Playing video")
                    .setOngoing(true)
                    .build());
        } else if ("action.mainstopforeground".equals(intent.getAction())) {
            // Passing true removes the notification as well as the foreground state, before the
            // service ends.
            stopForeground(true);
            stopSelf();
        }
        return START_NOT_STICKY;
    }
}
