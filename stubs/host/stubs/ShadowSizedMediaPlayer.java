// Stands in for a device's video decoder reporting the frame size: Robolectric's ShadowMediaPlayer
// never reports one, so this shadow (applied with @Config(shadows = ShadowSizedMediaPlayer.class))
// gives getVideoWidth/getVideoHeight the size StandInDevice read for the current data source and
// calls the video-size listener when the player becomes prepared, before the prepared listener.
package stubs;

import android.media.MediaPlayer;
import android.util.Size;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class ShadowSizedMediaPlayer extends ShadowMediaPlayer {
    @RealObject
    private MediaPlayer realPlayer;
    private MediaPlayer.OnVideoSizeChangedListener sizeListener;

    @Implementation
    protected void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    @Implementation
    @Override
    protected int getVideoWidth() {
        Size size = frameSize();
        return size == null ? 0 : size.getWidth();
    }

    @Implementation
    @Override
    protected int getVideoHeight() {
        Size size = frameSize();
        return size == null ? 0 : size.getHeight();
    }

    @Override
    public void invokePreparedListener() {
        setState(State.PREPARED);
        Size size = frameSize();
        if (sizeListener != null && size != null) {
            sizeListener.onVideoSizeChanged(realPlayer, size.getWidth(), size.getHeight());
        }
        super.invokePreparedListener();
    }

    // Like a device, no size until the player is prepared.
    private Size frameSize() {
        return isPrepared() ? StandInDevice.VIDEO_SIZES.get(getDataSource()) : null;
    }
}
