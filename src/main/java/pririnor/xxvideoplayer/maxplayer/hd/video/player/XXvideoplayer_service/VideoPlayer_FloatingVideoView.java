/*
 * Each start intent replaces any earlier window and player. It prepares a MediaPlayer from
 * "audioPath", adds an overlay window sized from "Width" and "Height", and starts playback at
 * "Duration" milliseconds. The window, params and player are shared by the click, touch and
 * surface callbacks. The player gets a display only once the SurfaceView's surface exists. close
 * and onDestroy share release, which removes the window and frees the player at most once each.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideoPlayerActivity;

/**
 * Plays a video in a small window over other apps, with pause, close and back-to-player buttons.
 */
public class VideoPlayer_FloatingVideoView extends Service implements View.OnClickListener, View.OnTouchListener, SurfaceHolder.Callback {

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private View window;
    private Button playPause;
    private MediaPlayer player;
    private String path;
    /**
     * Window position and raw finger position captured at ACTION_DOWN; each ACTION_MOVE offsets
     * from these.
     */
    private int startX, startY;
    private float touchX, touchY;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start while a window is open tears the old window and player down first, so only
        // one overlay exists.
        release();
        path = intent.getStringExtra("audioPath");
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            // Runs before showWindow, so release finds no window and only frees the player.
            close();
            return START_NOT_STICKY;
        }
        // The window is added only after prepare succeeds, so an unplayable file never shows an
        // empty overlay.
        showWindow(intent.getFloatExtra("Width", 0), intent.getFloatExtra("Height", 0));
        // Only the label changes on completion; the player stays prepared, so a tap on "Play"
        // starts it again.
        player.setOnCompletionListener(mp -> playPause.setText("Play"));
        player.seekTo(intent.getIntExtra("Duration", 0));
        player.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void showWindow(float videoWidth, float videoHeight) {
        window = LayoutInflater.from(this).inflate(R.layout.floating_video_view, null);
        playPause = window.findViewById(R.id.floating_play_pause);
        playPause.setOnClickListener(this);
        window.findViewById(R.id.floating_close).setOnClickListener(this);
        window.findViewById(R.id.floating_expand).setOnClickListener(this);
        ((SurfaceView) window.findViewById(R.id.floating_surface)).getHolder().addCallback(this);
        window.setOnTouchListener(this);

        // 60% of the screen width, in the shape the player showed the video (16:9 if unknown)
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.6f);
        // For example, on a 1080-pixel-wide screen the width is 648. A 640x480 video gives
        // 648*480/640 = 486. An unknown size gives 648*9/16 = 364, with integer division.
        int height = videoWidth > 0 && videoHeight > 0 ? (int) (width * videoHeight / videoWidth) : width * 9 / 16;
        // TYPE_APPLICATION_OVERLAY is the overlay type on O and later; older releases use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE lets key input go to the app underneath while the window still gets
        // touches.
        params = new WindowManager.LayoutParams(width, height, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP|START, params.x and params.y are offsets from the top-left corner, which is
        // what the drag arithmetic in onTouch moves.
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(window, params);
    }

    @Override
    public void onClick(View view) {
        // Play-pause returns early. Close and expand both fall through to close, and expand first
        // reopens the player.
        if (view == playPause) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            playPause.setText(player.isPlaying() ? "Pause" : "Play");
            return;
        }
        if (view.getId() == R.id.floating_expand) {
            // Hands the player activity the path and current position, so playback resumes where
            // the window left off.
            startActivity(new Intent(this, XXvideoplayer_VideoPlayerActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("AudioPath", path)
                    .putExtra("duration", player.getCurrentPosition()));
        }
        close();
    }

    // drags the window
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // For example, a window at (100, 200) grabbed with the finger at raw (500, 600), then
        // moved to (530, 580), ends at (130, 180). Returning true consumes ACTION_DOWN, so the
        // later ACTION_MOVE events keep arriving.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = params.x;
            startY = params.y;
            touchX = event.getRawX();
            touchY = event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            params.x = startX + (int) (event.getRawX() - touchX);
            params.y = startY + (int) (event.getRawY() - touchY);
            windowManager.updateViewLayout(window, params);
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface can be created after release has nulled the player, hence the check.
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Detaches the display so the player no longer draws to a surface that is going away.
            player.setDisplay(null);
        }
    }

    private void close() {
        release();
        // stopSelf then leads to onDestroy, whose release finds window and player already null.
        stopSelf();
    }

    private void release() {
        // A non-null window means showWindow reached addView, so windowManager has been set by
        // then.
        if (window != null) {
            windowManager.removeView(window);
            window = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
