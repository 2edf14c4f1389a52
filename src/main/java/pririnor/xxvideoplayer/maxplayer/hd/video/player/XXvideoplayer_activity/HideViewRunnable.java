package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.annotation.SuppressLint;

/**
 * Hides the zoom overlay when run, for use as a delayed task.
 */
class HideViewRunnable implements Runnable {
    final  XXvideoplayer_VideoPlayerActivity  handler;

    HideViewRunnable(XXvideoplayer_VideoPlayerActivity videoplayeractivity) {
        handler = videoplayeractivity;
    }

    @SuppressLint("WrongConstant")
    public void run() {
        // 8 is View.GONE, so the overlay stops taking layout space.
        handler.zoomButton.setVisibility(8);
    }
}
