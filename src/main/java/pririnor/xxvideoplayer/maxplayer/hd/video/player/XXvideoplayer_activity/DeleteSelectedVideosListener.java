package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Confirm button for deleting the selected videos through the media store, then leaving selection
 * mode.
 */
class DeleteSelectedVideosListener implements DialogInterface.OnClickListener {
    final  ActionModeCallback handler;

    DeleteSelectedVideosListener(ActionModeCallback modeCallback) {
        handler = modeCallback;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        for (int i2 = 0; i2 < handler.activity.selectedItems.size(); i2++) {
            // Each selected entry is a map whose "path" value is turned into a string, so a
            // missing path becomes the text "null" and fails the exists check.
            File file = new File(String.valueOf(handler.activity.selectedItems.get(i2).get("path")));
            if (file.exists()) {
                try {
                    // Deletion runs later in the scan callback, so files may still exist when this
                    // method returns.
                    MediaScannerConnection.scanFile(handler.activity.getApplicationContext(), new String[]{file.toString()}, null, new MediaScanDeleteListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared here, though the deletes above finish later.
        handler.activity.needsRefresh = false;
        dialogInterface.dismiss();
        handler.activity.actionMode.finish();
    }
}
