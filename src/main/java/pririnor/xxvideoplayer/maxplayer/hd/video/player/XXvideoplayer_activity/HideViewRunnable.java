/*
 * Task that, whenever run, hides the player activity's zoom button with GONE so it stops taking
 * layout space.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.view.View;

class HideViewRunnable implements Runnable {
    final  XXvideoplayer_VideoPlayerActivity  activity;

    HideViewRunnable(XXvideoplayer_VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    public void run() {
        activity.zoomButton.setVisibility(View.GONE);
    }
}
