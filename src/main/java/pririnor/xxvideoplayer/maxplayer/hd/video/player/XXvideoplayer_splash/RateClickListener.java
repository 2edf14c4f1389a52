package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import android.view.View;

/**
 * Opens this app's store page with a market URI; without a store app only the toast appears.
 */
class RateClickListener implements View.OnClickListener {
    final LetsGoActivity activity;

    RateClickListener(LetsGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.openPlayStore("market://details?id=" + activity.getPackageName());

    }


}
