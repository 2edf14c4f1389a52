/*
 * Video lifecycle callback attached to a native ad's video; at the end of playback it only runs
 * the base class behaviour.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import com.google.android.gms.ads.VideoController;

class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    final  NativeAdViewPopulator  populator;

    VideoEndCallback(NativeAdViewPopulator populator) {
        this.populator = populator;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
