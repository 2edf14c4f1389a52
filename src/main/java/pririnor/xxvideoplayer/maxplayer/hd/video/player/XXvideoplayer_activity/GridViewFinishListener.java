/*
 * Dialog button that cancels the dialog and ends the grid activity's action mode with needsRefresh
 * set to true, where the delete path sets it to false.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.DialogInterface;

class GridViewFinishListener implements DialogInterface.OnClickListener {
    final ActionModeCallback  callback;

    GridViewFinishListener(ActionModeCallback modeCallback) {
        callback = modeCallback;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        XXvideoplayer_VideosGridViewActivity gridViewActivity = callback.activity;
        gridViewActivity.needsRefresh = true;
        gridViewActivity.actionMode.finish();
    }
}
