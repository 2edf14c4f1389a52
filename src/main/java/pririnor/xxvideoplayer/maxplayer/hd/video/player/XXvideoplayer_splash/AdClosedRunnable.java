/*
 * Moves the splash activity behind a SplashAdListener on to LetsGoActivity, clears its ad wait
 * flag and then calls show on its interstitial.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

class AdClosedRunnable implements Runnable {
    final SplashAdListener listener;

    AdClosedRunnable(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.goToLetsGoFromAd();
        listener.activity.waitingForAd = false;
        listener.activity.interstitialAd.show();
    }
}
