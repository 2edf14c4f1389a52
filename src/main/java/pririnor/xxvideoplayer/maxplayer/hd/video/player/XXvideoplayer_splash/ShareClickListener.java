/*
 * Starts the icon-and-link share from LetsGoActivity; shareImage throws a RuntimeException if
 * writing the icon file fails.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final LetsGoActivity activity;

    ShareClickListener(LetsGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.shareImage();

    }
}
