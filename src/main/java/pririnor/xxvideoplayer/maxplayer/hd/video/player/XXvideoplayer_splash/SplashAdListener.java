package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import com.google.android.gms.ads.AdListener;

import android.os.Handler;

class SplashAdListener extends AdListener {

    final SplashScreenActivity activity;

    SplashAdListener(SplashScreenActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdClosed() {
        // Called once the splash interstitial is closed, so the splash activity ends here.
        this.activity.finish();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Continue after a 2 second delay
        new Handler().postDelayed(new AdTimeoutRunnable(this), 2000);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdLoaded() {
        // Only go on when the interstitial is ready and the activity is still waiting for it
        if (this.activity.interstitialAd.isLoaded() && this.activity.waitingForAd) {
            // The 2000 ms delay lets the splash stay visible before the ad is shown.
            new Handler().postDelayed(new AdClosedRunnable(this), 2000);
        }
    }
}
