/*
 * Robolectric tests of the floating window and the two notification services, starting from a
 * player activity opened at 12 s on the first video that StandInDevice installs. Each test drives
 * one of the activity's callbacks, then reads the service intent the activity started from the
 * shadow application. It then builds that service by hand with the intent, and delivers button or
 * notification taps by calling onStartCommand with the intent saved in the PendingIntent. setUp
 * consumes the activity's dummy-notification start, so later nextService calls return only what
 * the test itself triggers.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import java.io.File;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideoPlayerActivity;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_service.*;
import stubs.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class FloatingAndBackgroundTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File video;
    private MediaPlayer mediaPlayer; // the last one made
    private ActivityController<XXvideoplayer_VideoPlayerActivity> controller;
    private XXvideoplayer_VideoPlayerActivity activity;
    private Intent dummyStart; // what the player sent once prepared

    @Before
    public void setUp() throws Exception {
        video = StandInDevice.install(new File("stubs/videos")).get(0);
        // Every MediaPlayer construction overwrites mediaPlayer, so once a service starts,
        // mediaPlayer is that service's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = player);
        // Storage permissions are granted up front, so the player activity plays straight away
        // instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Back from a floating window or the background player at 12 s.
        controller = Robolectric.buildActivity(XXvideoplayer_VideoPlayerActivity.class,
                new Intent().putExtra("AudioPath", video.getPath()).putExtra("duration", 12000)).setup();
        activity = controller.get();
        // Runs the activity's posted work, so its start of the dummy-notification service has
        // already happened.
        shadowOf(Looper.getMainLooper()).idle();
        dummyStart = nextService();
    }

    @Test
    public void overlayPermissionMissing_settingsThenFloatsOnReturn_closeStops() {
        // Without overlay permission, the activity asks first; OK opens the overlay-permission
        // screen with request code 5469, and no service starts yet.
        activity.onFloatingViewRequested(activity.player, true);
        clickOk();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals(5469, settings.requestCode);
        assertNull(nextService());

        // The permission is granted before the result comes back. Even RESULT_CANCELED makes the
        // activity check again and, now allowed, start the floating service.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        Service service = startedFromPlayer(VideoPlayer_FloatingVideoView.class);
        // Close removes the overlay, releases the player (END) and stops the service.
        overlay().findViewById(R.id.floating_close).performClick();
        assertNull(overlay());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void floating_overlayPlaysFromPosition_expandReopensPlayer() {
        ShadowSettings.setCanDrawOverlays(true);
        // A 640x480 video makes the window height width*480/640 = width*3/4; the delta of 1 allows
        // for integer truncation.
        activity.onVideoSizeChanged(activity.player, 640, 480, 1920, 1080, 1080);
        activity.onFloatingViewRequested(activity.player, true);
        Service service = startedFromPlayer(VideoPlayer_FloatingVideoView.class);
        View window = overlay();
        LayoutParams params = (LayoutParams) window.getLayoutParams();
        assertEquals(params.width * 3 / 4, params.height, 1);
        assertTrue(mediaPlayer.isPlaying());
        // 12000 comes from the "Duration" extra the player activity passed on.
        assertEquals(12000, mediaPlayer.getCurrentPosition());

        // Two seconds of looper time move the shadow player from 12000 to 14000 ms before the
        // pause freezes it. Expand then reopens the player at 14000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Button playPause = window.findViewById(R.id.floating_play_pause);
        playPause.performClick();
        assertFalse(mediaPlayer.isPlaying());
        assertEquals("Play", playPause.getText().toString());

        window.findViewById(R.id.floating_expand).performClick();
        assertPlayerOpenedAt(14000);
        assertNull(overlay());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void background_foregroundFromPosition_tapReopensPlayerAtCurrent() {
        // Turning on background play hands playback to NotificationService instead of the overlay.
        activity.onFloatingToggled(activity.player, true);
        Service service = startedFromPlayer(NotificationService.class);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(video.getName(), notification.extras.getString(Notification.EXTRA_TITLE));
        // The player is playing, so the first action reads "Pause"; the second is always "Close".
        assertEquals("Pause", notification.actions[0].title);
        assertEquals("Close", notification.actions[1].title);
        assertTrue(mediaPlayer.isPlaying());

        // Three seconds from 12000 give 15000. Tapping the notification body sends
        // "action.openplayer", which reopens the player there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        send(service, notification.contentIntent);
        assertPlayerOpenedAt(15000);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void backgroundPlayPauseUpdates_closeStops() {
        // Started directly, without "Duration", so the service starts playing from 0.
        Service service = startService(NotificationService.class,
                new Intent("action.startforeground").putExtra("audioPath", video.getPath()));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        send(service, notification.actions[0].actionIntent);
        assertFalse(mediaPlayer.isPlaying());
        // After the toggle, the notification reposted through NotificationManager.notify shows
        // "Play".
        assertEquals("Play", shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).actions[0].title);

        // "Close" releases the player, drops the foreground state and stops the service.
        send(service, notification.actions[1].actionIntent);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void notificationsBlocked_dialogOpensSettings() {
        // With notifications blocked, background play asks first; OK opens this app's notification
        // settings, and no service starts.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        activity.onFloatingToggled(activity.player, true);
        clickOk();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertNull(nextService());
    }

    @Test
    public void playingHoldsForeground_closingPlayerDropsIt() {
        // The player activity asked for the foreground notification as soon as it was playing.
        assertEquals("action.mainstartforeground", dummyStart.getAction());
        Service service = startService(VideoPlayer_DummyNotification.class, dummyStart);
        assertEquals(app.getString(R.string.app_name), shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        controller.pause().stop().destroy(); // sends "action.mainstopforeground"
        // The destroyed activity's stop intent goes to the same instance as a second command,
        // startId 2.
        service.onStartCommand(nextService(), 0, 2);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private void clickOk() {
        // button1 is the dialog's positive button. The looper is then idled so the work it posts
        // runs before the test checks the result.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    private static Service startService(Class<? extends Service> cls, Intent intent) {
        // Flags 0 and startId 1 stand for a first start; idling runs anything the service posted.
        Service service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    // what tapping a notification's PendingIntent delivers
    private static void send(Service service, PendingIntent pendingIntent) {
        // startId 2 marks a later delivery to an already running service, as a real tap would be.
        service.onStartCommand(shadowOf(pendingIntent).getSavedIntent(), 0, 2);
    }

    private View overlay() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(WindowManager.class));
        // Picks the floating window out by its overlay type; it is null once the window has been
        // removed.
        return windowManager.getViews().stream().filter(view -> ((LayoutParams) view.getLayoutParams()).type
                == LayoutParams.TYPE_APPLICATION_OVERLAY).findFirst().orElse(null);
    }

    // the player hands the service the path and its position (12 s) and closes; the service starts
    private Service startedFromPlayer(Class<? extends Service> cls) {
        // Checks that the activity handed over the path and its 12 s position and finished, then
        // starts the named service with that same intent.
        Intent start = nextService();
        assertEquals(cls.getName(), start.getComponent().getClassName());
        assertEquals(video.getPath(), start.getStringExtra("audioPath"));
        assertEquals(12000, start.getIntExtra("Duration", -1));
        assertTrue(activity.isFinishing());
        return startService(cls, start);
    }

    private void assertPlayerOpenedAt(int position) {
        // The reopened player must get the same path and the position the service had reached.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(XXvideoplayer_VideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(video.getPath(), open.getStringExtra("AudioPath"));
        assertEquals(position, open.getIntExtra("duration", -1));
    }
}
