/*
 * Interstitial ad listener that shows the ad as soon as it loads and opens the grid activity for
 * the chosen folder once the ad closes or fails to load, so navigation happens either way.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import com.google.android.gms.ads.InterstitialAd;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.LoadingDialog;

class InterstitialLoadListener extends AdListener {
    final  InterstitialAd interstitialAd;
    final  LoadingDialog  loadingDialog;
     final  XXvideoplayer_VideoListActivity activity;
    final  String folderName;

     InterstitialLoadListener(XXvideoplayer_VideoListActivity videolist, InterstitialAd interstitialad, LoadingDialog loadingDialogInst, String folderNameVal) {
        activity = videolist;
        interstitialAd = interstitialad;
        loadingDialog = loadingDialogInst;
        folderName = folderNameVal;
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
        Intent intent = new Intent(activity, XXvideoplayer_VideosGridViewActivity.class);
        intent.putExtra("name", folderName);
        // Request code 200 is what the list activity receives back when the grid activity
        // finishes.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Dismissed here too because onAdLoaded, the other place that closes the dialog, never
        // runs after a failed load.
        loadingDialog.dismiss();
        // The logged number is the ad library's error code.
        Log.e("admob Fail to load",":-"+i);
        Intent intent = new Intent(activity, XXvideoplayer_VideosGridViewActivity.class);
        intent.putExtra("name", folderName);
        activity.startActivityForResult(intent, 200);


    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
        interstitialAd.show();
        loadingDialog.dismiss();
        Log.e("admob AdLoaded",":-");
    }

    public void onAdOpened() {
    }
}
