/*
 * Deferred task that makes the splash activity build and load its interstitial.
 * SettingsResponseListener posts it 3000 ms after a settings reply whose flag is true.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

class AdLoadRunnable implements Runnable {
    final SettingsResponseListener settingsListener;

    AdLoadRunnable(SettingsResponseListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    @Override
    public void run() {
        settingsListener.activity.loadInterstitialAd();
    }
}
