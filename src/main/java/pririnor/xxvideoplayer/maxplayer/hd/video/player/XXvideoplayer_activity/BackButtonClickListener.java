/*
 * Click listener that makes a view act like the system back key by calling the player activity's
 * onBackPressed, so both run the same back handling.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final  XXvideoplayer_VideoPlayerActivity  activity;

    BackButtonClickListener(XXvideoplayer_VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
