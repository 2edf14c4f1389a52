/*
 * Runs one MediaPlayer inside a foreground service, driven entirely by intents delivered to
 * onStartCommand. "action.startforeground" creates the player, seeks and posts the notification.
 * The notification's three PendingIntents route back into the same method with the other actions.
 * The player and path fields are the shared state, and every action except start needs a live
 * player. The notification is rebuilt from player.isPlaying() each time, so its text and buttons
 * follow the current state. stop and onDestroy both go through release, so the player is freed
 * only once.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.io.File;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideoPlayerActivity;

/**
 * Plays a video's sound in the background, with a notification to pause, close or go back to the
 * player at the current position.
 */
public class NotificationService extends Service {

    /**
     * Used both to create the channel on O and later and by the notification builder, so the two
     * must stay equal.
     */
    private static final String CHANNEL = "background_play";
    /**
     * Differs from the 1 used by VideoPlayer_DummyNotification, so the two services' notifications
     * do not replace each other.
     */
    private static final int NOTIFICATION_ID = 2;
    private static final String ACTION_START = "action.startforeground";
    private static final String ACTION_PLAY_PAUSE = "action.playpause";
    private static final String ACTION_CLOSE = "action.close";
    private static final String ACTION_OPEN = "action.openplayer";

    private MediaPlayer player;
    private String path;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (ACTION_START.equals(action)) {
            // "Duration" is the start position in milliseconds; a missing extra gives 0, so
            // playback starts from the beginning.
            start(intent.getStringExtra("audioPath"), intent.getIntExtra("Duration", 0));
        } else if (player == null) {
            // an action from a notification of an earlier run
            stopSelf();
        } else if (ACTION_PLAY_PAUSE.equals(action)) {
            // Toggles the player, then rebuilds the notification so the button reads "Play" after
            // a pause and "Pause" after a resume.
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            updateNotification();
        } else if (ACTION_OPEN.equals(action)) {
            // FLAG_ACTIVITY_NEW_TASK is needed because this starts an activity from a Service
            // context. The path and the current position go under "AudioPath" and "duration",
            // which are not the keys this service reads.
            startActivity(new Intent(this, XXvideoplayer_VideoPlayerActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("AudioPath", path)
                    .putExtra("duration", player.getCurrentPosition()));
            // Playback moves back to the activity, so the player, notification and service are
            // torn down here.
            stop();
        } else if (ACTION_CLOSE.equals(action)) {
            stop();
        }
        // If the system kills the process, the service is not recreated, and no player comes back
        // without a fresh start intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void start(String audioPath, int position) {
        // A second start replaces the earlier player instead of leaving it allocated.
        release();
        path = audioPath;
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            // A path that cannot be set or prepared ends the service before startForeground, so no
            // notification is posted.
            stop();
            return;
        }
        // When the track ends, the notification is rebuilt as "Paused" and not ongoing, so the
        // user can swipe it away.
        player.setOnCompletionListener(mp -> updateNotification());
        player.seekTo(position);
        player.start();
        // The channel must exist on O and later before a notification can post to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Background play", NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(NOTIFICATION_ID, buildNotification());
    }

    private void updateNotification() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification());
    }

    /**
     * Reads player, so it may only run while player is non-null; start, the play-pause branch and
     * the completion listener all meet that. While playing, it shows "Playing in background", a
     * "Pause" button and an ongoing notification. While paused, it shows "Paused", a "Play" button
     * and a dismissable notification.
     */
    private Notification buildNotification() {
        boolean playing = player.isPlaying();
        return new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(new File(path).getName())
                .setContentText(playing ? "Playing in background" : "Paused")
                .setContentIntent(selfIntent(ACTION_OPEN))
                .addAction(0, playing ? "Pause" : "Play", selfIntent(ACTION_PLAY_PAUSE))
                .addAction(0, "Close", selfIntent(ACTION_CLOSE))
                .setOngoing(playing)
                .build();
    }

    private PendingIntent selfIntent(String action) {
        // All three PendingIntents use request code 0 and still stay separate, because intents
        // with different actions are not filterEquals.
        Intent intent = new Intent(this, NotificationService.class).setAction(action);
        return PendingIntent.getService(this, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    private void stop() {
        release();
        // Passing true removes the notification along with the foreground state. stopSelf then
        // leads to onDestroy, whose release finds player already null.
        stopForeground(true);
        stopSelf();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
