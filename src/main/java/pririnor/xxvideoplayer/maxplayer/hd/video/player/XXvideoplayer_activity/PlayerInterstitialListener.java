package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.LoadingDialog;

/**
 * Shows the interstitial when it loads and opens the player on the tapped video once the ad
 * closes or fails to load.
 */
class PlayerInterstitialListener extends AdListener {
    final XXvideoplayer_VideosGridViewActivity activity;
    final InterstitialAd interstitialAd;
    final LoadingDialog loadingDialog;
    /**
     * Index in the grid's videos, ad slots included.
     */
    final int position;

    PlayerInterstitialListener(XXvideoplayer_VideosGridViewActivity activity, InterstitialAd interstitialAd, LoadingDialog loadingDialog, int position) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
        this.loadingDialog = loadingDialog;
        this.position = position;
    }

    @Override
    public void onAdLoaded() {
        // The ad is shown before the dialog is dismissed, so the screen stays covered until the ad
        // appears.
        interstitialAd.show();
        loadingDialog.dismiss();
    }

    @Override
    public void onAdClosed() {
        // The player opens only once the shown ad is closed.
        openPlayer();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        loadingDialog.dismiss();
        // A failed ad still opens the player, so the tap is never lost.
        openPlayer();
    }

    /**
     * The player's list leaves out the ad slots, so previous and next step over videos only.
     */
    private void openPlayer() {
        // The list is built when the player opens, from the videos as they are at that moment.
        ArrayList<HashMap<String, String>> pathList = new ArrayList<>();
        for (HashMap<String, String> video : activity.videos) {
            if (video != null) {
                pathList.add(video);
            }
        }
        // The position must point at a video, not at a null ad slot.
        HashMap<String, String> video = activity.videos.get(position);
        Intent intent = new Intent(activity, XXvideoplayer_VideoPlayerActivity.class);
        intent.putExtra("path", video.get("path"));
        // The index is counted without ad slots: for videos [v0, null, v1] and position 2 it is 1.
        // indexOf compares maps by content, so two identical maps give the first one's index.
        intent.putExtra("position", pathList.indexOf(video));
        // ArrayList and HashMap are Serializable, so the list travels as a Serializable extra.
        intent.putExtra("pathList", pathList);
        activity.startActivity(intent);
    }
}
