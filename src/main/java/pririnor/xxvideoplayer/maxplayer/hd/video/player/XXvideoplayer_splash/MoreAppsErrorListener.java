package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import K.w_2;
import K.x_2;

/**
 * Only logs the error; the grid stays empty.
 */
class MoreAppsErrorListener implements K.r_2.a_2 {
    final LetsGoActivity activity;

    MoreAppsErrorListener(LetsGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w_2 error) {
        x_2.a("", "Error: " + error.getMessage());
    }
}
