/*
 * Dialog button handler that deletes the grid activity's selected videos by scanning each existing
 * file and letting the scan callback remove its media store entry, then closing the dialog and the
 * action mode.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;

import java.io.File;

class DeleteSelectedVideosListener implements DialogInterface.OnClickListener {
    final  ActionModeCallback callback;

    DeleteSelectedVideosListener(ActionModeCallback modeCallback) {
        callback = modeCallback;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        for (int i = 0; i < callback.activity.selectedItems.size(); i++) {
            // A missing "path" value becomes the text "null", which names no file, so that item is
            // skipped.
            File file = new File(String.valueOf(callback.activity.selectedItems.get(i).get("path")));
            if (file.exists()) {
                try {
                    MediaScannerConnection.scanFile(callback.activity.getApplicationContext(), new String[]{file.toString()}, null, new MediaScanDeleteListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        callback.activity.needsRefresh = false;
        dialogInterface.dismiss();
        callback.activity.actionMode.finish();
    }
}
