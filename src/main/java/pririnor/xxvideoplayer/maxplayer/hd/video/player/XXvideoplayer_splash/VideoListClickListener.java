/*
 * Opens the video list above LetsGoActivity, which stays on the back stack. It then shows the
 * interstitial only if one has loaded; otherwise nothing is shown.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import android.content.Intent;
import android.view.View;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideoListActivity;

class VideoListClickListener implements View.OnClickListener {
    final LetsGoActivity activity;

    VideoListClickListener(LetsGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent next = new Intent(activity, XXvideoplayer_VideoListActivity.class);

        activity.startActivity(next);
        activity.showInterstitialAd();

    }
}
