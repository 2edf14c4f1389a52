package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.LoadingDialog;

/**
 * Shows an interstitial when it loads and opens the grid for the chosen folder once it closes or
 * fails to load.
 */
class InterstitialLoadListener extends AdListener {
    final  com.google.android.gms.ads.i_2 interstitialAd;
    final  LoadingDialog  loadingDialog;
     final  XXvideoplayer_VideoListActivity activity;
    /**
     * Cast to String when put in the intent, so it must be a String or null.
     */
    final  Object folderName;

     InterstitialLoadListener(XXvideoplayer_VideoListActivity videolist, com.google.android.gms.ads.i_2 interstitialad, LoadingDialog loadingDialogInst, Object folderNameVal) {
        activity = videolist;
        interstitialAd = interstitialad;
        loadingDialog = loadingDialogInst;
        folderName = folderNameVal;
    }

    public void H() {
    }

    /**
     * Opens the folder grid after the ad, so the user reaches it only once the interstitial ends.
     */
    public void a() {
        Intent intent = new Intent(activity, XXvideoplayer_VideosGridViewActivity.class);
        intent.putExtra("name", (String) folderName);
        activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        loadingDialog.dismiss();
        Log.e("admob Fail to load",":-"+i);
        Intent intent = new Intent(activity, XXvideoplayer_VideosGridViewActivity.class);
        intent.putExtra("name", (String) folderName);
        activity.startActivity(intent);


    }

    public void c() {
    }

    public void d() {
        // Shows the ad as soon as it loads, then drops the loading dialog that covered the wait.
        interstitialAd.c();
        loadingDialog.dismiss();
        Log.e("admob AdLoaded",":-");
    }

    public void e() {
    }
}
