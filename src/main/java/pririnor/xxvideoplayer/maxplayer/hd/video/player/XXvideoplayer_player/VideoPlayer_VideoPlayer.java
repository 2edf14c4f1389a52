package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

// TEMPORARY SKELETON: members the activity calls; to be written for real.
public class VideoPlayer_VideoPlayer extends FrameLayout {
    public VideoPlayer_VideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); }
    public Toolbar getToolbar() { return null; }
    public void setCallback(VideoPlayerCallback callback) { }
    public void setLoadingStyle(int style) { }
    public void setSource(Uri uri) { }
    public void setmTitle(String title) { }
    public void play() { }
    public void pause() { }
    public boolean isPlaying() { return false; }
    public void seekTo(int position) { }
    public int getCurrentPosition() { return 0; }
    public void reset() { }
    public void release() { }
    public void setVolume(float left, float right) { }
    public void showControls() { }
    public void setControlsEnabled(boolean enabled) { }
    public void disablePreviousButton() { }
    public void disableNextButton() { }
    public void attachWindow(Window window) { }
    public void setZoomEnabled(boolean enabled) { }
    public void update() { }
}
