/*
 * A FrameLayout that plays a Uri with a MediaPlayer drawn on a TextureView, with its own toolbar,
 * seek bar, time labels and buttons. The caller sets a callback, then calls setSource, and
 * MediaPlayer prepares asynchronously. play(), pause() and seekTo() called before it is ready are
 * held in playWanted and pendingSeek, and handlePrepared applies them. Player and surface can
 * appear in either order; whichever comes second connects them. update() reposts itself every 500
 * ms to keep the seek bar in step, a 3 s timer hides the controls while playing, and detaching the
 * view releases the player.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.Locale;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;

/**
 * Video view with its own controls: plays a Uri with MediaPlayer on a TextureView and reports
 * what happens to a VideoPlayerCallback.
 */
public class VideoPlayer_VideoPlayer extends FrameLayout {

    // States passed to onPlayerStateChanged.
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_ERROR = 6;

    /**
     * The controls hide this long after the last interaction, but only while the video plays.
     */
    private static final int HIDE_DELAY_MS = 3000;
    private static final int UPDATE_INTERVAL_MS = 500;
    /**
     * Zoom scales the texture view by 1.5 about its center, so a view 1280 pixels wide draws 1920
     * pixels.
     */
    private static final float ZOOM_SCALE = 1.5f;

    private final TextureView videoView;
    private final ProgressBar loading;
    private final View controls;
    private final Toolbar toolbar;
    private final SeekBar seekBar;
    private final TextView positionText;
    private final TextView durationText;
    private final Button playButton;
    private final Button previousButton;
    private final Button nextButton;
    private final Button fullScreenButton;
    private final Button zoomButton;
    private final Button floatButton;
    private final Button backgroundButton;

    /**
     * Checks isPlaying again when it fires, so the controls stay up if playback was paused during
     * the 3 s.
     */
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying())
                setControlsVisible(false);
        }
    };
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    /**
     * May be null; calls to it check first, and toggleFullScreen is reached only from the button
     * handler after that handler's null check.
     */
    private VideoPlayerCallback callback;
    /**
     * Created by the first setSource, reset for later sources, and set to null by release().
     */
    private MediaPlayer mediaPlayer;
    /**
     * Non-null only while the texture view has a surface texture.
     */
    private Surface surface;
    private Window window;
    /**
     * The last state reported through setState; starts at idle.
     */
    private int state = STATE_IDLE;
    /**
     * True from onPrepared until reset, release, a new source or an error; it guards each
     * MediaPlayer call that needs a prepared player.
     */
    private boolean prepared;
    // What play()/pause()/seekTo() asked for before the player was prepared.
    private boolean playWanted;
    /**
     * -1 means no seek is waiting; otherwise it is the position in milliseconds to seek to once
     * prepared.
     */
    private int pendingSeek = -1;
    private boolean fullScreen;
    /**
     * Stays 0 until the player reports a nonzero size; onSizeChanged refits only when it is
     * positive.
     */
    private int videoWidth;
    private int videoHeight;

    public VideoPlayer_VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the control layout into this view, so the findViewById lookups below search
        // those children.
        inflate(context, R.layout.videoplayer_controls, this);
        videoView = findViewById(R.id.player_video);
        loading = findViewById(R.id.player_loading);
        controls = findViewById(R.id.player_controls);
        toolbar = findViewById(R.id.player_toolbar);
        seekBar = findViewById(R.id.player_seek);
        positionText = findViewById(R.id.player_position);
        durationText = findViewById(R.id.player_duration);
        playButton = findViewById(R.id.player_play);
        previousButton = findViewById(R.id.player_previous);
        nextButton = findViewById(R.id.player_next);
        fullScreenButton = findViewById(R.id.player_full_screen);
        zoomButton = findViewById(R.id.player_zoom);
        floatButton = findViewById(R.id.player_float);
        backgroundButton = findViewById(R.id.player_background);

        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // If the player already exists it draws here now; otherwise createMediaPlayer
                // passes this surface on.
                surface = new Surface(texture);
                if (mediaPlayer != null)
                    mediaPlayer.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null)
                    mediaPlayer.setSurface(null);
                // The player is detached before the surface is released so it never draws to a
                // released surface; true lets the texture view free its texture.
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });

        // A tap on the player that no child consumes shows or hides the controls.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setControlsVisible(controls.getVisibility() != VISIBLE);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek; seekBar.setProgress in showProgress also lands here, and
                // reacting to it would seek back.
                if (fromUser) {
                    seekTo(progress);
                    restartHideTimer();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        OnClickListener buttons = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button click counts as activity and restarts the hide timer.
                restartHideTimer();
                if (v == playButton) {
                    if (isPlaying())
                        pause();
                    else
                        play();
                } else if (callback == null) {
                    // Play works with no callback, but every other button, full screen and zoom
                    // included, does nothing until one is set.
                    return;
                } else if (v == previousButton) {
                    callback.onPrevious(VideoPlayer_VideoPlayer.this);
                } else if (v == nextButton) {
                    callback.onNext(VideoPlayer_VideoPlayer.this);
                } else if (v == fullScreenButton) {
                    toggleFullScreen();
                } else if (v == zoomButton) {
                    setZoomEnabled(true);
                    callback.onZoomVisibilityChanged(VideoPlayer_VideoPlayer.this, true);
                } else if (v == floatButton) {
                    callback.onFloatingViewRequested(VideoPlayer_VideoPlayer.this, true);
                } else if (v == backgroundButton) {
                    callback.onFloatingToggled(VideoPlayer_VideoPlayer.this, true);
                }
            }
        };
        for (View button : new View[]{playButton, previousButton, nextButton, fullScreenButton, zoomButton, floatButton, backgroundButton})
            button.setOnClickListener(buttons);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setCallback(VideoPlayerCallback callback) {
        this.callback = callback;
        // onPlayerCreated fires at once, whenever a callback is attached.
        if (callback != null)
            callback.onPlayerCreated(this);
    }

    // The loading indicator is style * 8 dp square: the activity's 9 gives 72 dp.
    public void setLoadingStyle(int style) {
        int size = Math.round(style * 8 * getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = loading.getLayoutParams();
        params.width = size;
        params.height = size;
        loading.setLayoutParams(params);
    }

    public void setSource(Uri uri) {
        // The first source creates the player; later ones reuse it after reset, which returns it
        // to the idle state that setDataSource needs.
        if (mediaPlayer == null)
            createMediaPlayer();
        else
            mediaPlayer.reset();
        // Cleared before the new source loads, so play() and seekTo() called now are queued, not
        // sent to a player that is not ready.
        prepared = false;
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            // Returns at once; handlePrepared runs from the OnPreparedListener when preparation
            // finishes.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            // Reported after the caller's own setup, as a MediaPlayer error would be.
            post(new Runnable() {
                @Override
                public void run() {
                    reportError(e);
                }
            });
            // State and loading indicator stay as they were; the posted reportError moves to the
            // error state.
            return;
        }
        // Reached only when preparing started; the indicator then shows until handlePrepared or a
        // buffering-end event hides it.
        setState(STATE_PREPARING);
        setBuffering(true);
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    public void play() {
        // Recorded even when the method returns early, so handlePrepared starts playback once the
        // player is ready.
        playWanted = true;
        if (!prepared || mediaPlayer.isPlaying())
            return;
        mediaPlayer.start();
        playButton.setText("Pause");
        setState(STATE_PLAYING);
        if (callback != null)
            callback.onPlayerStarted(this);
        // Starts the 3 s countdown only if the controls are showing.
        restartHideTimer();
    }

    public void pause() {
        // Cleared first, so a pause before preparation cancels a queued start.
        playWanted = false;
        if (!isPlaying())
            return;
        mediaPlayer.pause();
        playButton.setText("Play");
        // Stops the hide countdown so the controls stay up while paused.
        removeCallbacks(hideControlsRunnable);
        setState(STATE_PAUSED);
    }

    public boolean isPlaying() {
        // prepared is checked first, so this returns false with no source or while preparing,
        // without touching the player.
        return prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(int position) {
        if (!prepared) {
            // Stored without clamping; the last call before preparation wins.
            pendingSeek = position;
            return;
        }
        mediaPlayer.seekTo(position);
        // Shows the target at once instead of waiting for the next update tick.
        showProgress(position, mediaPlayer.getDuration());
    }

    public int getCurrentPosition() {
        // Before preparation this reports the queued seek, or 0 when none is queued.
        if (!prepared)
            return Math.max(pendingSeek, 0);
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Returns the view to its idle look and drops queued requests, but keeps the MediaPlayer for a
     * later setSource.
     */
    public void reset() {
        if (mediaPlayer != null)
            mediaPlayer.reset();
        prepared = false;
        playWanted = false;
        pendingSeek = -1;
        videoWidth = 0;
        videoHeight = 0;
        removeCallbacks(hideControlsRunnable);
        loading.setVisibility(GONE);
        playButton.setText("Play");
        // A max of 0 with progress 0 leaves the bar empty until update() sets the next duration.
        seekBar.setMax(0);
        showProgress(0, 0);
        // Previous and next are enabled again here; only the two disable methods turn them off.
        previousButton.setEnabled(true);
        nextButton.setEnabled(true);
        setControlsEnabled(true);
        setState(STATE_IDLE);
    }

    /**
     * Frees the MediaPlayer and stops both timers; a later setSource creates a new player.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        removeCallbacks(updateRunnable);
        removeCallbacks(hideControlsRunnable);
    }

    public void setVolume(float left, float right) {
        if (mediaPlayer != null)
            mediaPlayer.setVolume(left, right);
    }

    public void showControls() {
        setControlsVisible(true);
    }

    /**
     * Enables or disables every control but previous and next.
     */
    public void setControlsEnabled(boolean enabled) {
        for (View control : new View[]{playButton, seekBar, fullScreenButton, zoomButton, floatButton, backgroundButton})
            control.setEnabled(enabled);
    }

    public void disablePreviousButton() {
        previousButton.setEnabled(false);
    }

    public void disableNextButton() {
        nextButton.setEnabled(false);
    }

    /**
     * The window whose FLAG_FULLSCREEN the full screen control sets and clears.
     */
    public void attachWindow(Window window) {
        this.window = window;
    }

    /**
     * Scales the video up (zoom mode) or back. The zoom control calls this with true and reports
     * onZoomVisibilityChanged(true); a caller turning zoom off handles its own views, so no
     * callback is made here.
     */
    public void setZoomEnabled(boolean enabled) {
        float scale = enabled ? ZOOM_SCALE : 1f;
        videoView.setScaleX(scale);
        videoView.setScaleY(scale);
    }

    /**
     * Refreshes the seek bar and times, then again every half second while attached.
     */
    public void update() {
        // Removing first keeps repeated calls from stacking several refresh loops.
        removeCallbacks(updateRunnable);
        // With no player the loop stops here and starts again only on another update() call, such
        // as from handlePrepared.
        if (mediaPlayer == null)
            return;
        // While preparing only the reposting happens, since the duration is not known yet.
        if (prepared) {
            int duration = mediaPlayer.getDuration();
            seekBar.setMax(duration);
            showProgress(mediaPlayer.getCurrentPosition(), duration);
        }
        // Posting stops once the view is detached, so the loop does not outlive the window.
        if (isAttachedToWindow())
            postDelayed(updateRunnable, UPDATE_INTERVAL_MS);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits only once a video size is known; posting runs fitVideo after the current layout
        // pass instead of inside it.
        if (videoWidth > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    fitVideo();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The activity's back path never calls release(), so the player goes with the view.
        release();
        super.onDetachedFromWindow();
    }

    private void createMediaPlayer() {
        // The surface is attached now if the texture view already has one; otherwise
        // onSurfaceTextureAvailable attaches it.
        mediaPlayer = new MediaPlayer();
        if (surface != null)
            mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                handlePrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback is no longer wanted, so after a new setSource, handlePrepared waits for
                // play().
                playWanted = false;
                playButton.setText("Play");
                setState(STATE_COMPLETED);
                // Shows the controls; the hide timer does not start because nothing is playing.
                showControls();
                if (callback != null)
                    callback.onPlayerCompleted(VideoPlayer_VideoPlayer.this);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reportError(new Exception("MediaPlayer error " + what + ", extra " + extra));
                // true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
                    setBuffering(true);
                else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
                    setBuffering(false);
                return false;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // A size of 0 means none is known yet, so the earlier size and layout are kept.
                if (width == 0 || height == 0)
                    return;
                videoWidth = width;
                videoHeight = height;
                // The callback gets the fitted view size, then the frame size, then the frame
                // height again as the pixel height.
                ViewGroup.LayoutParams shown = fitVideo();
                if (callback != null)
                    callback.onVideoSizeChanged(VideoPlayer_VideoPlayer.this, shown.width, shown.height, width, height, height);
            }
        });
    }

    private void handlePrepared() {
        // Set first so that seekTo, update() and play() below act on the player.
        prepared = true;
        setBuffering(false);
        // Applies a seek queued before preparation, e.g. seekTo(30000) while preparing makes
        // playback start at 30 s.
        if (pendingSeek >= 0)
            mediaPlayer.seekTo(pendingSeek);
        pendingSeek = -1;
        // Sets the seek bar's maximum to the duration and starts the refresh loop.
        update();
        setState(STATE_READY);
        if (callback != null) {
            callback.onPlayerPrepared(this);
            callback.onPlayerReady(this);
        }
        // Starts playback only if play() was called and not cancelled since the source was set.
        if (playWanted)
            play();
    }

    private void reportError(Exception e) {
        // The player can't be used until a new setSource, so a queued play is dropped too.
        prepared = false;
        playWanted = false;
        loading.setVisibility(GONE);
        playButton.setText("Play");
        setState(STATE_ERROR);
        if (callback != null)
            callback.onPlayerError(this, e);
    }

    private void setState(int newState) {
        // Repeated states are not reported, e.g. setSource while already preparing does not report
        // STATE_PREPARING again.
        if (state == newState)
            return;
        state = newState;
        if (callback != null)
            callback.onPlayerStateChanged(newState);
    }

    private void setBuffering(boolean buffering) {
        // Unlike setState, this reports on every call, even when the value has not changed.
        loading.setVisibility(buffering ? VISIBLE : GONE);
        if (callback != null)
            callback.onBufferingChanged(this, buffering);
    }

    private void setControlsVisible(boolean visible) {
        controls.setVisibility(visible ? VISIBLE : GONE);
        // Any pending hide is cancelled; hiding leaves none behind, and showing starts a new one.
        removeCallbacks(hideControlsRunnable);
        if (visible)
            restartHideTimer();
        if (callback != null)
            callback.onControlsVisibilityChanged(this, visible);
    }

    private void restartHideTimer() {
        removeCallbacks(hideControlsRunnable);
        // No timer while paused or hidden, so the controls stay until the user taps.
        if (controls.getVisibility() == VISIBLE && isPlaying())
            postDelayed(hideControlsRunnable, HIDE_DELAY_MS);
    }

    private void toggleFullScreen() {
        fullScreen = !fullScreen;
        if (window != null) {
            if (fullScreen)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullScreenButton.setText(fullScreen ? "Exit full screen" : "Full screen");
        // Reports the new full screen flag through onOrientationChanged; this view does not change
        // orientation itself.
        callback.onOrientationChanged(this, fullScreen);
    }

    // Sizes the video view to the largest size of the video's shape that fits in this view.
    private LayoutParams fitVideo() {
        LayoutParams params = (LayoutParams) videoView.getLayoutParams();
        // The scale that fits the video inside this view; before this view has a size, the video's
        // own size is used. E.g. a 1920x1080 video in a 1080x1920 view: min(1080/1920, 1920/1080)
        // = 0.5625, giving 1080x608.
        float scale = getWidth() == 0 || getHeight() == 0 ? 1f
                : Math.min(getWidth() / (float) videoWidth, getHeight() / (float) videoHeight);
        params.width = Math.round(videoWidth * scale);
        params.height = Math.round(videoHeight * scale);
        // Centered, so the unused space is split evenly on both sides.
        params.gravity = Gravity.CENTER;
        videoView.setLayoutParams(params);
        return params;
    }

    private void showProgress(int position, int duration) {
        seekBar.setProgress(position);
        positionText.setText(formatTime(position));
        durationText.setText(formatTime(duration));
    }

    private static String formatTime(int ms) {
        // Cuts to whole seconds, e.g. 3725999 ms is 3725 s, shown as 1:02:05.
        int seconds = ms / 1000;
        if (seconds >= 3600)
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        // Under an hour the minutes are not padded, e.g. 65000 ms gives 1:05.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
