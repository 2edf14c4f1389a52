package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.app.ProgressDialog;

/**
 * Counts the delete progress up to the number of selected videos, then removes them from the
 * grid.
 */
class ProgressUpdater implements Runnable {
    final XXvideoplayer_VideosGridViewActivity activity;
    final ProgressDialog progressDialog;

    ProgressUpdater(XXvideoplayer_VideosGridViewActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // The progress goes up one step per selected video every 100 ms, so 5 videos take about
        // half a second. selectedItems must keep its size until the end.
        if (progressDialog.getProgress() < activity.selectedItems.size()) {
            progressDialog.incrementProgressBy(1);
            activity.handler.postDelayed(this, 100);
        } else {
            progressDialog.dismiss();
            // The selection is cleared only after the count is done, because its size is the end
            // mark.
            activity.clearSelection();
        }
    }
}
