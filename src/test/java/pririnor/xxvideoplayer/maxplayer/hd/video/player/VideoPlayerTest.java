package pririnor.xxvideoplayer.maxplayer.hd.video.player;

import static android.content.pm.ActivityInfo.*;
import static android.media.AudioManager.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideoPlayerActivity;
import stubs.ShadowSizedMediaPlayer;
import stubs.StandInDevice;

/**
 * The class-wide shadow replaces Robolectric's media player shadow in every test here, and the
 * sizes and lengths in the comment below rest on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSizedMediaPlayer.class)
public class VideoPlayerTest {
    // 1920x1080 95 s, 1280x720 62 s, 720x1280 45 s
    static final String HD = "Camera/VID_20240101_101500.mp4", WIDE = "Camera/VID_20240102_183000.mp4",
            TALL = "Camera/VID_20240105_090512.mp4", BROKEN = "Movies/Broken_Clip.mp4";
    /**
     * The activity's own permission list, so granting or denying these entries matches exactly
     * what it checks.
     */
    static final String[] PERMISSIONS = XXvideoplayer_VideoPlayerActivity.storagePermissions;
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<XXvideoplayer_VideoPlayerActivity> controller;
    XXvideoplayer_VideoPlayerActivity activity;
    /**
     * Stays null until the activity creates a player; the permission test relies on that to see
     * that nothing played before access was given.
     */
    MediaPlayer mediaPlayer;

    @Before
    public void setUp() throws Exception {
        // Granted before any launch so the activity goes straight to playback; only the permission
        // test denies them again.
        shadowOf(app).grantPermissions(PERMISSIONS);
        StandInDevice.install(new File("stubs/videos"));
        // The listener overwrites the field on each creation, so it holds the most recently
        // created player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = player);
    }

    static String path(String name) {
        return new File("stubs/videos", name).getAbsolutePath();
    }

    Intent intent() {
        return new Intent(app, XXvideoplayer_VideoPlayerActivity.class);
    }

    void launch(Intent intent) {
        // setup() drives the activity through create, start and resume, and idle(0) then runs what
        // startup posted to the main looper.
        controller = Robolectric.buildActivity(XXvideoplayer_VideoPlayerActivity.class, intent).setup();
        activity = controller.get();
        idle(0);
    }

    // Opens names[index] from the grid, the way its list sends it.
    void open(int index, String... names) {
        // Each entry is a one-key map from "path" to an absolute file path, copied into a HashMap
        // to fit the list's declared element type.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (String name : names)
            list.add(new HashMap<>(Map.of("path", path(name))));
        launch(intent().putExtra("path", path(names[index])).putExtra("position", index).putExtra("pathList", list));
    }

    void idle(long ms) {
        // The main looper is paused under Robolectric; idleFor moves its clock and runs every task
        // due by then, and idle(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        // performClick returns false when the view has no click listener, so the assert also
        // catches an unwired button.
        assertTrue(view(id).performClick());
        idle(0);
    }

    // A user's tap, which a disabled button ignores (performClick would not).
    void tap(int id) {
        // Down and up at (1,1) in the view's own coordinates; a disabled view consumes these
        // without clicking.
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    boolean playing() {
        return activity.player.isPlaying();
    }

    String title() {
        return activity.player.getToolbar().getTitle().toString();
    }

    boolean fullScreenFlag() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    void focus(int change) {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Calls the listener of the last focus request as the system would; it needs the activity
        // to have requested focus first.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(change);
    }

    String dialogMessage() {
        // android.R.id.message and button1 are an AlertDialog's message text and positive button.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    void clickDialogOk() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle(0);
    }

    @Test
    public void playsVideoFromGrid() {
        open(0, HD, WIDE);
        assertEquals("VID_20240101_101500.mp4", title());
        // A SeekBar's default key step is a twentieth of its max, so with a 95000 ms video one
        // right press moves 0 to 4750.
        view(R.id.player_seek).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle(0);
        assertEquals(4750, activity.player.getCurrentPosition());
        click(R.id.player_play);
        assertTrue(playing());
        assertEquals("Pause", text(R.id.player_play));
        // Playing 2000 ms from 4750 gives 6750, checked to within 500 because the bar only moves
        // on each refresh.
        idle(2000);
        // refreshed every 500 ms
        assertEquals(6750, ((SeekBar) view(R.id.player_seek)).getProgress(), 500);
        // 6750 ms shows as "0:06", and the 95000 ms length as "1:35".
        assertEquals("0:06", text(R.id.player_position));
        assertEquals("1:35", text(R.id.player_duration));
        // After 3.5 s of playback with no touch the controls hide, and a click on the player
        // brings them back with different system UI flags.
        idle(1500);
        assertEquals(GONE, view(R.id.player_controls).getVisibility());
        assertEquals(3846, activity.player.getSystemUiVisibility());
        activity.player.performClick();
        assertEquals(VISIBLE, view(R.id.player_controls).getVisibility());
        assertEquals(1792, activity.player.getSystemUiVisibility());
        click(R.id.player_play);
        assertFalse(playing());
    }

    @Test
    public void nextPlaysTheFollowingVideo() {
        // From the first of three, next lands on the middle video, which starts from 0 and leaves
        // both neighbours enabled.
        open(0, WIDE, HD, TALL);
        click(R.id.player_next);
        assertEquals("VID_20240101_101500.mp4", title());
        assertTrue(playing());
        assertEquals(0, activity.player.getCurrentPosition());
        assertTrue(view(R.id.player_previous).isEnabled() && view(R.id.player_next).isEnabled());
    }

    @Test
    public void listEndsDisablePreviousAndNext() {
        // With two videos each end disables the button pointing past it, and going back re-enables
        // next.
        open(0, WIDE, TALL);
        assertFalse(view(R.id.player_previous).isEnabled());
        assertTrue(view(R.id.player_next).isEnabled());
        click(R.id.player_next);
        assertTrue(view(R.id.player_previous).isEnabled());
        assertFalse(view(R.id.player_next).isEnabled());
        click(R.id.player_previous);
        assertEquals("VID_20240102_183000.mp4", title());
        assertFalse(view(R.id.player_previous).isEnabled());
        assertTrue(view(R.id.player_next).isEnabled());
    }

    @Test
    public void withoutAListNextAndPreviousAreDisabled() {
        // A bare ACTION_VIEW intent carries no list; tap rather than click proves the disabled
        // next button ignores the user and leaves the same video playing.
        launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path(TALL)))));
        click(R.id.player_play);
        assertFalse(view(R.id.player_previous).isEnabled() || view(R.id.player_next).isEnabled());
        tap(R.id.player_next);
        assertEquals("VID_20240105_090512.mp4", title());
        assertTrue(playing());
    }

    @Test
    public void opensContentUriAndFloatingHandOff() {
        try (Cursor row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{path(TALL)}, null)) {
            assertTrue(row.moveToFirst());
            launch(new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getLong(0))));
        }
        assertEquals("VID_20240105_090512.mp4", title());
        // The 45 s video shows as "0:45".
        assertEquals("0:45", text(R.id.player_duration));

        // A second launch replaces controller and activity; "AudioPath" with "duration" 30000
        // opens paused at 30000 ms with no list.
        launch(intent().putExtra("AudioPath", path(WIDE)).putExtra("duration", 30000));
        assertEquals("VID_20240102_183000.mp4", title());
        assertEquals(30000, activity.player.getCurrentPosition());
        assertEquals("0:30", text(R.id.player_position));
        assertFalse(playing());
        assertFalse(view(R.id.player_previous).isEnabled() || view(R.id.player_next).isEnabled());
    }

    @Test
    public void pauseAndResume() throws Exception {
        open(0, WIDE);
        click(R.id.player_play);
        idle(2000);
        controller.pause();
        // Thread.sleep passes wall-clock time while the looper clock stays put; the quick-return
        // test does the same without the sleep and expects playback to go on.
        Thread.sleep(1100);
        controller.resume();
        idle(0);
        assertFalse(playing());
        assertEquals(2000, activity.player.getCurrentPosition());
        assertEquals(VISIBLE, view(R.id.player_controls).getVisibility());
        click(R.id.player_play);
        // An audio-becoming-noisy broadcast, as when headphones are unplugged, pauses playback,
        // and so does a permanent focus loss.
        app.sendBroadcast(new Intent(ACTION_AUDIO_BECOMING_NOISY));
        idle(0);
        assertFalse(playing());
        click(R.id.player_play);
        focus(AUDIOFOCUS_LOSS);
        assertFalse(playing());
    }

    @Test
    public void quickReturnKeepsPlayingAndShowingProgress() {
        open(0, WIDE);
        click(R.id.player_play);
        controller.pause().resume();
        idle(0);
        assertTrue(playing());
        idle(2000);
        assertEquals("0:01", text(R.id.player_position));
    }

    @Test
    public void focusGainResumesOnlyWhatFocusPaused() {
        open(0, WIDE);
        click(R.id.player_play);
        // Ducking keeps playback going at 0.1 volume, a transient loss pauses, and a gain resumes
        // at full volume.
        focus(AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(playing());
        assertEquals(0.1f, shadowOf(mediaPlayer).getLeftVolume(), 0);
        focus(AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(playing());
        focus(AUDIOFOCUS_GAIN);
        assertTrue(playing());
        assertEquals(1f, shadowOf(mediaPlayer).getRightVolume(), 0);
        // After the user's own pause, a focus gain leaves playback paused.
        click(R.id.player_play);
        focus(AUDIOFOCUS_GAIN);
        assertFalse(playing());
    }

    @Test
    public void unplayableVideoShowsDialogWhoseOkCloses() {
        open(0, BROKEN);
        assertEquals("Sorry !! This video can't be played", dialogMessage());
        clickDialogOk();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyFirstErrorIsHandled() {
        open(0, WIDE);
        // Two errors in a row must raise only one dialog.
        shadowOf(mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void zoomShowsEndZoomButtonWhileProgressGoesOn() {
        open(0, WIDE);
        click(R.id.player_play);
        // Zoom scales the video by 1.5 and shows the end-zoom button, which hides after 2000 ms
        // while the position keeps moving.
        click(R.id.player_zoom);
        assertEquals(VISIBLE, view(R.id.zoom_view).getVisibility());
        assertEquals(1.5f, view(R.id.player_video).getScaleX(), 0);
        idle(2000);
        assertEquals(GONE, view(R.id.zoom_view).getVisibility());
        assertEquals("0:01", text(R.id.player_position));
        click(R.id.player_zoom);
        // Ending zoom restores a scale of 1 and toasts.
        click(R.id.zoom_view);
        assertEquals(1f, view(R.id.player_video).getScaleX(), 0);
        assertEquals("Zooming finished", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenLocksLandscapeAndFloatRemembersHd() {
        open(0, HD);
        // The 1920x1080 video locks sensor landscape and sets the fullscreen window flag.
        click(R.id.player_full_screen);
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(fullScreenFlag());
        ShadowSettings.setCanDrawOverlays(true);
        // With overlay permission, float stores previousVideo as true and finishes the activity.
        click(R.id.player_float);
        assertTrue(prefs().getBoolean("previousVideo", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void narrowFramesAreNotHdAndTallVideosLockPortrait() {
        // Preset to true so the float below must actively write false for the 720-wide video.
        prefs().edit().putBoolean("previousVideo", true).commit();
        open(0, TALL);
        click(R.id.player_full_screen);
        assertEquals(SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        // A second full-screen click returns to sensor orientation and clears the flag.
        click(R.id.player_full_screen);
        assertEquals(SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        assertFalse(fullScreenFlag());
        ShadowSettings.setCanDrawOverlays(true);
        click(R.id.player_float);
        assertFalse(prefs().getBoolean("previousVideo", true));
    }

    @Test
    public void toolbarBackClosesPlayer() {
        open(0, WIDE);
        // its navigation button
        activity.player.getToolbar().getTouchables().get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksStoragePermissionWithRationale() {
        // With storage denied, the launch records a permission request and creates no player.
        shadowOf(app).denyPermissions(PERMISSIONS);
        launch(intent().putExtra("AudioPath", path(WIDE)));
        Object asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        assertNull(mediaPlayer);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        // A denied result with a rationale due shows the explanation dialog, and its OK asks again
        // with a new request.
        activity.onRequestPermissionsResult(10, PERMISSIONS, new int[]{-1, -1});
        assertEquals("This permission is needed to play videos", dialogMessage());
        clickDialogOk();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Granting and reporting success then loads the video that was passed in.
        activity.onRequestPermissionsResult(10, PERMISSIONS, new int[]{0, 0});
        idle(0);
        assertEquals("VID_20240102_183000.mp4", title());
    }
}
