/*
 * Dialog button that dismisses the dialog first and then hands control to the player activity's
 * onDialogConfirmed, so the confirmed action runs with the dialog already gone.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.DialogInterface;

class VideoPlayerDismissListener implements DialogInterface.OnClickListener {
    final  XXvideoplayer_VideoPlayerActivity  activity;

    VideoPlayerDismissListener(XXvideoplayer_VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.onDialogConfirmed();
    }
}
