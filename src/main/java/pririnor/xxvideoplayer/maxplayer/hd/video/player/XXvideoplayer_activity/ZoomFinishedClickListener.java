/*
 * Click handler that ends zoom mode: it hides the zoom button, turns zooming off on the player and
 * confirms with a short toast.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.view.View;
import android.widget.Toast;

class ZoomFinishedClickListener implements View.OnClickListener {
    final  XXvideoplayer_VideoPlayerActivity  activity;

    ZoomFinishedClickListener(XXvideoplayer_VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    public void onClick(View view) {
        activity.zoomButton.setVisibility(View.GONE);
        activity.player.setZoomEnabled(false);
        Toast.makeText(activity, "Zooming finished", Toast.LENGTH_SHORT).show();
    }
}
