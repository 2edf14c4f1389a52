package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next home-screen interstitial once the shown one is closed.
 */
class LetsGoAdListener extends AdListener {
    final LetsGoActivity activity;

    LetsGoAdListener(LetsGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Runs on every close, so each shown ad is followed by a new load.
        activity.loadAd();
    }
}
