package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import android.os.Handler;

class SplashAdListener extends com.google.android.gms.ads.b_2 {

    final SplashScreenActivity activity;

    SplashAdListener(SplashScreenActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void a() {
        // Called once the splash interstitial is closed, so the splash activity ends here.
        this.activity.finish();
    }

    @Override
    public void a(int errorCode) {
        // Continue after a 2 second delay
        new Handler().postDelayed(new AdTimeoutRunnable(this), 2000);
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public void d() {
        // Only go on when the interstitial is ready and the activity is still waiting for it
        if (this.activity.interstitialAd.b() && this.activity.waitingForAd) {
            // The 2000 ms delay lets the splash stay visible before the ad is shown.
            new Handler().postDelayed(new AdClosedRunnable(this), 2000);
        }
    }
}
