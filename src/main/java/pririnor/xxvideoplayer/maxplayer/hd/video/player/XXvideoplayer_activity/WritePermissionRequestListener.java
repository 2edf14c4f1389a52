/*
 * Dialog button that closes the prompt and requests the player activity's storagePermissions set;
 * request code 10 tells the activity's permission callback which request is being answered.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class WritePermissionRequestListener implements DialogInterface.OnClickListener {
    final  XXvideoplayer_VideoPlayerActivity activity;

    WritePermissionRequestListener(XXvideoplayer_VideoPlayerActivity videoplayeractivity) {
       activity = videoplayeractivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ActivityCompat.requestPermissions(activity, XXvideoplayer_VideoPlayerActivity.storagePermissions, 10);
    }
}
