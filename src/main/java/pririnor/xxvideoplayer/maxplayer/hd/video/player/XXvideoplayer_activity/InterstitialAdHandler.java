/*
 * Listens to a com.facebook.ads interstitial that is loading while a LoadingDialog is on screen.
 * When the ad loads, the dialog is dismissed and the ad is shown. When the ad fails or the user
 * dismisses it, the activity opens XXvideoplayer_ThemeSelectActivity and finishes. Click and
 * impression events only dismiss the dialog, and the displayed event does nothing.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.LoadingDialog;

class InterstitialAdHandler implements InterstitialAdListener {
  private final XXvideoplayer_BaseActivity activity;
  
  private final LoadingDialog dialog;
  
  private final InterstitialAd interstitialAd;
  
  InterstitialAdHandler(XXvideoplayer_BaseActivity activity, LoadingDialog dialog, InterstitialAd interstitialAd) {
    this.activity = activity;
    this.dialog = dialog;
    this.interstitialAd = interstitialAd;
  }
  
  @Override
  public void onAdClicked(Ad ad) {
    dialog.dismiss();
  }
  
  @Override
  public void onAdLoaded(Ad ad) {
    dialog.dismiss();
    interstitialAd.show();
  }
  
  @Override
  public void onError(Ad ad, AdError adError) {
    Log.d("=======>>>>>>>", "onError: " + adError);
    dialog.dismiss();
    activity.startActivity(new Intent(activity.getApplicationContext(), XXvideoplayer_ThemeSelectActivity.class));
    // Finishing after startActivity takes this activity off the back stack, so pressing back from
    // the theme screen does not come here.
    activity.finish();
  }
  
  @Override
  public void onInterstitialDismissed(Ad ad) {
    dialog.dismiss();
    activity.startActivity(new Intent(activity.getApplicationContext(), XXvideoplayer_ThemeSelectActivity.class));
    activity.finish();
  }
  
  @Override
  public void onInterstitialDisplayed(Ad ad) {}
  
  @Override
  public void onLoggingImpression(Ad ad) {
    dialog.dismiss();
  }
}
