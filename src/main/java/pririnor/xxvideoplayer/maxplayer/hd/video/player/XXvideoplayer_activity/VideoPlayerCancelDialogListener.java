/*
 * Dialog button that only cancels its dialog; cancelling, unlike dismissing, also triggers any
 * cancel listener attached to that dialog.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.DialogInterface;

class VideoPlayerCancelDialogListener implements DialogInterface.OnClickListener {
    final XXvideoplayer_VideoPlayerActivity activity;

    VideoPlayerCancelDialogListener(XXvideoplayer_VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
