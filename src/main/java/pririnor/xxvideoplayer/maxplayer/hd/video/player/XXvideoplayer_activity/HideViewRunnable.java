package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.view.View;

/**
 * Hides the zoom overlay when run, for use as a delayed task.
 */
class HideViewRunnable implements Runnable {
    final  XXvideoplayer_VideoPlayerActivity  handler;

    HideViewRunnable(XXvideoplayer_VideoPlayerActivity videoplayeractivity) {
        handler = videoplayeractivity;
    }

    public void run() {
        handler.zoomButton.setVisibility(View.GONE);
    }
}
