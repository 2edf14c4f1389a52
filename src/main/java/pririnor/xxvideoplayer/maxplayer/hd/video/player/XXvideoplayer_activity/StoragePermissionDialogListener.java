/*
 * Dialog button that cancels the explanation dialog and asks the system for read access to
 * external storage on behalf of the video list.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class StoragePermissionDialogListener implements DialogInterface.OnClickListener {
    final  XXvideoplayer_VideoListActivity  activity;

    StoragePermissionDialogListener(XXvideoplayer_VideoListActivity videolist) {
        activity = videolist;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        // Request code 1 identifies this request in the activity's permission result callback.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }
}
