/*
 * Plays one local video file in a full-screen player view and reacts to that view's callbacks and
 * to audio-focus changes. The file comes from one of three launch sources: a float-view handoff
 * carrying a path and position, a list carrying a path, index and the whole list, or an external
 * VIEW intent whose URI is resolved to a file path. Next and previous step through the list by
 * index. Toggles hand the path and position to a floating-window service or a notification service
 * and then close the player. onCreate waits for storage permission before initPlayback. onPause
 * saves the position and drops the receiver, audio focus and handler callbacks, and onResume
 * restores them. finishPlayback sets finishing first, so the onPause that follows skips work on
 * the released player.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_player.VideoPlayerCallback;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_player.VideoPlayer_VideoPlayer;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_service.NotificationService;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_service.VideoPlayer_DummyNotification;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_service.VideoPlayer_FloatingVideoView;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.MediaUtils;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.UriPathUtils;

public class XXvideoplayer_VideoPlayerActivity extends AppCompatActivity implements VideoPlayerCallback, AudioManager.OnAudioFocusChangeListener {

    /**
     * Requested with code 10 in onCreate. onRequestPermissionsResult only checks the grant for the
     * first entry, read access.
     */
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public VideoPlayer_VideoPlayer player;
    public SharedPreferences sharedPreferences;
    /**
     * Static, so it is shared by every instance. It is set by onBackPressed, and finishPlayback
     * also reaches it through onBackPressed.
     */
    public static boolean exitRequested = false;
    public Button zoomButton;
    /**
     * Set by checkHdVideo for the current file. startFloatingService saves it as "previousVideo",
     * and the next launch reads it back into previousVideoAvailable.
     */
    private boolean isHd = false;
    /**
     * True between finishPlayback and the next onResume, so onPause does not read from or pause a
     * player that is already released.
     */
    private boolean finishing = false;
    /**
     * Read in onAudioFocusChange: while true, regaining focus does not restart playback.
     */
    private boolean userPaused = false;
    /**
     * Marks a pause caused by focus loss, so that only such a pause is undone when focus returns.
     */
    private boolean pausedByFocus = false;
    private boolean previousVideoAvailable;
    /**
     * Hold the first two size arguments of onVideoSizeChanged, not its videoWidth and videoHeight
     * arguments. They are passed to the floating service as "Width" and "Height".
     */
    private float videoWidth;
    private float videoHeight;
    /**
     * Player position saved on pause or handoff. It is restored in onResume and onPlayerPrepared
     * and sent to the services as "Duration".
     */
    private int playbackPosition;
    /**
     * Counts player errors, so only the first one shows a dialog or toast.
     */
    private int errorCount = 0;
    private long fullScreenAdDelay;
    private long pausedAdDelay;
    private long lastPauseTime;
    /**
     * Null unless launched from a list. updateNavigationButtons, onNext and onPrevious unbox it,
     * so they rely on the list launch.
     */
    private Integer currentIndex;
    private boolean isWide = false;
    private boolean externalLaunch = false;
    /**
     * Each entry maps "path" to a file path. It is indexed by currentIndex.
     */
    private ArrayList<HashMap<String, String>> pathList;
    private String videoPath;
    private String videoTitle = "Bulls eye.mp4";
    private Uri videoUri;
    private AudioManager audioManager;
    private MediaMetadataRetriever metadataRetriever;
    private Intent floatingIntent, notificationIntent, dummyNotificationIntent;

    private Runnable playerUpdateRunnable;
    private Runnable hideViewRunnable;
    private final BroadcastReceiver audioNoisyReceiver = new AudioNoisyReceiver(this);
    private final Handler handler = new Handler();

    /**
     * Non-cancelable, so it can only be left through OK or CANCEL. getButton returns the buttons
     * only after show() has built them, so their text size is set afterwards.
     */
    private void showMessageDialog(String title, String message) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new NotificationSettingsListener(this));
        builder.setNegativeButton("CANCEL", new VideoPlayerCancelListener(this));
        builder.setCancelable(false);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        int buttonTextSize = 18;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
    }

    /**
     * Shown when overlay permission is missing. onActivityResult matches request code 5469 when
     * the user comes back from the settings screen.
     */
    private void showPermissionDialog(String title, String message, int requestCode) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new OverlayPermissionSettingsListener(this));
        builder.setNegativeButton("CANCEL", new VideoPlayerCancelDialogListener(this));
        builder.setCancelable(false);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        int buttonTextSize = 18;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
    }

    /**
     * Matches the class's full name against the class name of each running service reported by
     * ActivityManager. It returns false when that manager is unavailable.
     */
    private boolean isServiceRunning(Class<?> cls) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo runningService : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (cls.getName().equals(runningService.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs player and zoomButton to be found first, so onCreate calls it after findViewById.
     */
    private void setupListeners() {
        zoomButton.setOnClickListener(new ZoomFinishedClickListener(this));
        player.getToolbar().setNavigationOnClickListener(new BackButtonClickListener(this));
    }

    /**
     * Saves the HD flag and the current position, passes the path, size, position and HD flag to
     * the floating service, then closes the player. Order matters: the position is read before
     * finishPlayback releases the player.
     */
    private void startFloatingService() {
        // save hd status
        sharedPreferences.edit().putBoolean("previousVideo", isHd).apply();

        // prepare playback
        playbackPosition = player.getCurrentPosition();
        floatingIntent.putExtra("audioPath", videoPath);
        floatingIntent.putExtra("Width", videoWidth);
        floatingIntent.putExtra("Height", videoHeight);
        floatingIntent.putExtra("Duration", playbackPosition);
        floatingIntent.putExtra("is1080p", isHd);
        startService(floatingIntent);
        finishPlayback();
    }

    private void initPlayback() {

        // get intent data
        String fromFloatView = getIntent().getStringExtra("AudioPath");
        String listVideoPlayback = getIntent().getStringExtra("path");

        // Float-view handoff: playback resumes at the passed position. For example, a duration
        // extra of 42000 becomes playbackPosition, and onPlayerPrepared seeks to it.
        if (fromFloatView != null) {
            playbackPosition = getIntent().getIntExtra("duration", 0);
            videoPath = fromFloatView;
        } else if (listVideoPlayback != null) {
            currentIndex = getIntent().getIntExtra("position", 0);
            pathList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("pathList");
            videoPath = listVideoPlayback;
            updateNavigationButtons();
        } else {
            // External launch. Outside a VIEW action, or when UriPathUtils returns null, the path
            // falls back to the raw URI path. externalLaunch later lets onPlayerError clear this
            // app's default-handler choice.
            externalLaunch = true;
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                videoUri = getIntent().getData();
                videoPath = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? UriPathUtils.getPathLegacy(this, videoUri) : UriPathUtils.getPath(this, videoUri);
            }

            if (videoPath == null)
                videoPath = videoUri.getPath();
        }
        // Without a list there is no previous or next video.
        if (pathList == null) {
            player.disablePreviousButton();
            player.disableNextButton();
        }

        // ad delay time init
        fullScreenAdDelay = sharedPreferences.getLong("adDelayFullScreen", 0);
        if (fullScreenAdDelay == 0) {
            sharedPreferences.edit().putLong("adDelayFullScreen", System.currentTimeMillis()).apply();
            fullScreenAdDelay = sharedPreferences.getLong("adDelayFullScreen", 0);
        }
        pausedAdDelay = sharedPreferences.getLong("adDelayOnPaused", 0);
        if (pausedAdDelay == 0) {
            sharedPreferences.edit().putLong("adDelayOnPaused", System.currentTimeMillis()).apply();
            pausedAdDelay = sharedPreferences.getLong("adDelayOnPaused", 0);
        }

        // init VPlayer
        player.setCallback(this);
        player.setLoadingStyle(9);
        player.setSource(Uri.fromFile(new File(videoPath)));
        // Uses the last path segment as the title, e.g. "/sdcard/Movies/clip.mp4" gives
        // "clip.mp4".
        videoTitle = Uri.parse(videoPath).getLastPathSegment();
        // Created once here, reused by checkHdVideo for each list entry, and released in
        // onDestroy.
        metadataRetriever = new MediaMetadataRetriever();
        checkHdVideo();
    }

    /**
     * The player is closed only through OK, because the dialog is non-cancelable.
     */
    private void showUnplayableDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Sorry !! This video can't be played");
        builder.setPositiveButton("OK", new VideoPlayerDismissListener(this));
        builder.setCancelable(false);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        int buttonTextSize = 18;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
    }


    private void restoreSystemUi() {
        // Layout flags alone keep the content laid out behind the bars while the bars stay
        // visible.
        player.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void hideSystemUi() {
        // Adds the hide and immersive flags, so both bars go away until the user swipes.
        player.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Undoes what onResume sets up. unregisterReceiver throws when the receiver is not registered,
     * e.g. on finishPlayback after onPause already unregistered it, so that case is ignored.
     * Removing all handler callbacks stops both the update loop and the zoom hide timer.
     */
    private void releaseResources() {

        try {
            unregisterReceiver(audioNoisyReceiver);
        } catch (Exception ignored) {
        }
        audioManager.abandonAudioFocus(this);
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onPlayerStateChanged(int playbackState) {
    }

    @Override
    public void onPrevious(VideoPlayer_VideoPlayer player) {
        currentIndex--;
        playNextVideo();
    }

    @Override
    public void onVideoSizeChanged(VideoPlayer_VideoPlayer player, float width, float height, float videoWidth, float videoHeight, float videoPixelHeight) {
        this.videoWidth = width;
        this.videoHeight = height;
        isWide = videoWidth > videoHeight;
    }

    @Override
    public void onPlayerError(VideoPlayer_VideoPlayer player, Exception ex) {
        // The counter still increases after the first error, so later errors return here without
        // repeating the dialog or toast.
        errorCount++;

        if (errorCount != 1)
            return;

        String errorMessage;
        // With the floating service running and either this video or the previously floated one in
        // HD, the service is stopped and the user is asked to retry. Otherwise a non-HD file gets
        // the unplayable dialog, and an HD file gets an unsupported toast and closes.
        if (isServiceRunning(VideoPlayer_FloatingVideoView.class) && (isHd || previousVideoAvailable)) {
            stopService(floatingIntent);
            errorMessage = "Try again !!";
        } else if (!isHd) {
            if (externalLaunch) {
                // Removes this app as the default handler chosen for such intents, so the next
                // open of the file asks again.
                getPackageManager().clearPackagePreferredActivities(getPackageName());
            }
            showUnplayableDialog();
            return;
        } else
            errorMessage = "Your device won't support HD videos !!";

        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        finishPlayback();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onOrientationChanged(VideoPlayer_VideoPlayer player, boolean isFullScreen) {
        // Out of full screen the sensor decides. In full screen a wide video is held in landscape
        // and any other in portrait; e.g. 1920x1080 gives sensor landscape.
        setRequestedOrientation(!isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : (isWide ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT));
    }

    @Override
    public void onPlayerReady(VideoPlayer_VideoPlayer player) {

    }

    @Override
    public void onControlsVisibilityChanged(VideoPlayer_VideoPlayer player, boolean isVisible) {
        if (isVisible) {
            // On API 16 to 18 the decor view visibility is set as well as the player's system UI
            // flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);

            restoreSystemUi();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                getWindow().getDecorView().setSystemUiVisibility(View.GONE);

            hideSystemUi();
        }
    }

    @Override
    public void onPlayerPrepared(VideoPlayer_VideoPlayer player) {
        // Starts the update loop 50 ms after preparation. onResume restarts it after onPause
        // removed it.
        handler.postDelayed(playerUpdateRunnable, 50);

        // A position of 0 means start from the beginning, so no seek is made.
        if (playbackPosition != 0)
            player.seekTo(playbackPosition);

        player.setTitle(videoTitle);

        // starting Service
        dummyNotificationIntent.setAction("action.mainstartforeground");
        // Tells the placeholder notification service to go foreground. onDestroy sends the
        // matching stop action.
        startService(dummyNotificationIntent);
    }

    @Override
    public void onBufferingChanged(VideoPlayer_VideoPlayer player, boolean isBuffering) {
    }

    @Override
    public void onPlayerCreated(VideoPlayer_VideoPlayer player) {

        // All three service intents are built here, so the float, notification and error paths,
        // and onDestroy, depend on this callback having run.
        dummyNotificationIntent = new Intent(this, VideoPlayer_DummyNotification.class);
        floatingIntent = new Intent(this, VideoPlayer_FloatingVideoView.class);
        notificationIntent = new Intent(this, NotificationService.class);
    }

    @Override
    public void onFloatingToggled(VideoPlayer_VideoPlayer player, boolean isToggled) {
        if (isToggled) {
            // Background playback runs through a foreground notification, so it is offered only
            // when notifications are enabled. Otherwise the user is sent to unblock them.
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                playbackPosition = player.getCurrentPosition();
                notificationIntent.setAction("action.startforeground");
                notificationIntent.putExtra("audioPath", videoPath);
                notificationIntent.putExtra("Duration", playbackPosition);
                startService(notificationIntent);
                finishPlayback();

            } else {
                showMessageDialog("Unblock notifications", "Please unblock notifications to enjoy this feature");
            }
        }
    }

    @Override
    public void onPlayerStarted(VideoPlayer_VideoPlayer player) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onZoomVisibilityChanged(VideoPlayer_VideoPlayer player, boolean isVisible) {
        // A pending hide is cancelled first, so the 2 s hide timer restarts on every show.
        handler.removeCallbacks(hideViewRunnable);

        if (isVisible) {
            zoomButton.setVisibility(View.VISIBLE);
            handler.postDelayed(hideViewRunnable, 2000);
        } else {
            zoomButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNext(VideoPlayer_VideoPlayer player) {
        currentIndex++;
        playNextVideo();
    }

    @Override
    public void onFloatingViewRequested(VideoPlayer_VideoPlayer player, boolean isRequested) {
        if (isRequested) {
            // Overlay permission exists from API 23 on. Below that the float view starts directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
                showPermissionDialog("Overlay permission needed", "Enable overlay permission to enjoy the float view feature", 5469);
            } else {
                startFloatingService();
            }
        }
    }

    @Override
    public void onPlayerCompleted(VideoPlayer_VideoPlayer player) {
    }


    public void checkHdVideo() {

        try {
            // A first frame wider than 1800 px counts as HD. If metadata cannot be read, isHd
            // stays false, so a previous video's value does not carry over.
            isHd = false;
            metadataRetriever.setDataSource(videoPath);
            // getFrameAtTime() with no time may return null, and the resulting exception is
            // caught. For example, a width of 1920 is HD, while 1800 or 1280 is not.
            isHd = metadataRetriever.getFrameAtTime().getWidth() > 1800;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playNextVideo() {

        // Reset comes before the new source. The index is read first, so it must already be within
        // the list; an index outside it throws before playback changes.
        player.reset();
        videoPath = pathList.get(currentIndex).get("path");
        player.setSource(Uri.fromFile(new File(videoPath)));
        videoTitle = Uri.parse(videoPath).getLastPathSegment();
        player.setTitle(videoTitle);
        player.seekTo(0);
        player.play();
        checkHdVideo();
        // Runs after the new index is in place, so the buttons reflect the entry that is now
        // playing.
        updateNavigationButtons();
    }

    public void updateNavigationButtons() {
        // Buttons are only disabled here; playNextVideo's player.reset() enables both first. An
        // index of 0 or size-1 marks the list ends.
        if (currentIndex == 0) {
            player.disablePreviousButton();
        }

        if (currentIndex == pathList.size() - 1) {
            player.disableNextButton();
        }

        // With a list of 5 entries, index 0 disables previous and index 4 disables next. Any index
        // between leaves both as reset made them.
        player.setControlsEnabled(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == 5469) {
            // The permission is checked again rather than trusting resultCode. If it is still
            // denied, the user simply stays in the player.
            if (Settings.canDrawOverlays(this)) {
                startFloatingService();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Ducking lowers the volume to 10 percent instead of pausing. AUDIOFOCUS_GAIN sets it
            // back to full.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (player.isPlaying())
                    player.setVolume(0.1f, 0.1f);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                player.setVolume(1.0f, 1.0f);
                if (!player.isPlaying() && pausedByFocus && !userPaused) {
                    player.play();
                    pausedByFocus = false;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (player.isPlaying()) {
                    player.pause();
                    pausedByFocus = true;
                }
                break;
            // Permanent and transient loss are handled alike: pause and mark it, so a later gain
            // can resume playback.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (player.isPlaying()) {
                    player.pause();
                    pausedByFocus = true;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and then the static flag is set.
        super.onBackPressed();
        exitRequested = true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        player = findViewById(R.id.player);
        zoomButton = findViewById(R.id.zoom_view);
        player.getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the HD flag saved by startFloatingService, for use in onPlayerError.
        previousVideoAvailable = sharedPreferences.getBoolean("previousVideo", false);
        player.attachWindow(getWindow());

        playerUpdateRunnable = new PlayerUpdateRunnable(this);
        hideViewRunnable = new HideViewRunnable(this);

        setupListeners();

        // From API 23 the storage grant arrives later in onRequestPermissionsResult with code 10,
        // which then calls initPlayback.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!MediaUtils.hasPermissions(this, storagePermissions)) {
                ActivityCompat.requestPermissions(this, storagePermissions, 10);
            } else {
                initPlayback();
            }
        } else {
            initPlayback();
        }
    }

    @Override
    public void onDestroy() {
        // dummyNotificationIntent is only set in onPlayerCreated and the retriever in
        // initPlayback, so an exception here is swallowed to let the activity still be destroyed.
        try {
            dummyNotificationIntent.setAction("action.mainstopforeground");
            startService(dummyNotificationIntent);
            metadataRetriever.release();
        } catch (Exception ignored) {
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {

        // Skipped after finishPlayback, because the player is already released by then.
        if (!finishing) {
            playbackPosition = player.getCurrentPosition();
            player.pause();
            releaseResources();
            // onResume compares this time to now. A gap of 500 ms resumes playback, while 5000 ms
            // stays paused with controls. On the first resume it is still 0, so playback starts
            // paused.
            lastPauseTime = System.currentTimeMillis();
        }

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 10) {
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                initPlayback();
            } else {
                // Only while Android still allows asking again is a rationale dialog shown.
                // Otherwise a toast points to settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Storage permission");
                    builder.setMessage("This permission is needed to play videos");
                    builder.setPositiveButton("Grant", new WritePermissionRequestListener(this));
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    int buttonTextSize = 18;
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
                } else
                    Toast.makeText(getBaseContext(), "Permission not granted. Kindly grant permission from settings.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returns to the position saved in onPause or at launch. The pause-or-play choice follows
        // the 1000 ms gap check.
        player.seekTo(playbackPosition);
        if ((System.currentTimeMillis() - lastPauseTime) > 1000) {
            player.pause();
            player.showControls();
        } else {
            player.play();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Paired with the unregister in releaseResources, so the receiver is only registered while
        // the activity is resumed.
        registerReceiver(audioNoisyReceiver, filter);
        // onPause removed the update loop with the other callbacks, so it starts again here.
        handler.postDelayed(playerUpdateRunnable, 50);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            // Focus is requested on every resume and abandoned on every pause, and changes come
            // back through onAudioFocusChange.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // Allows onPause to save and release again after a resume.
        finishing = false;
    }

    /**
     * OK of the "can't be played" dialog closes the player.
     */
    public void onDialogConfirmed() {
        finishPlayback();
    }

    /**
     * finishing is set first, so the onPause that closing the activity triggers skips the released
     * player. Resources go before the player, and onBackPressed finishes last.
     */
    public void finishPlayback() {
        finishing = true;
        releaseResources();
        player.release();
        onBackPressed();
    }
}
