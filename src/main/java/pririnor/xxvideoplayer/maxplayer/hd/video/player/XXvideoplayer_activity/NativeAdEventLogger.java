/*
 * Native ad listener that logs clicks, closes and load failures under one fixed tag and passes
 * every other event to the base AdListener unchanged.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import androidx.appcompat.app.AppCompatActivity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class NativeAdEventLogger extends AdListener {
    final AppCompatActivity  activity;
    NativeAdEventLogger(AppCompatActivity videolist) {
        activity = videolist;
    }

    public void onAdClicked() {
        super.onAdClicked();
        Log.e("QZ's", "native ad click : ");
    }

    public void onAdClosed() {
        super.onAdClosed();
        Log.e("QZ's", "native ad closed : ");
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Unlike the other callbacks, failure does not call the base method; the number logged is
        // the ad library's error code.
        Log.e("QZ's", "Failed to load native ad: " + i);
    }

    public void onAdImpression() {
        super.onAdImpression();
    }

    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    public void onAdLoaded() {
        super.onAdLoaded();
    }

    public void onAdOpened() {
        super.onAdOpened();
    }
}
