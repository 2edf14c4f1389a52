/*
 * Dialog button whose only action is cancelling the dialog, so any cancel listener on it runs and
 * nothing else changes in the player.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.DialogInterface;

class VideoPlayerCancelListener implements DialogInterface.OnClickListener {
    final  XXvideoplayer_VideoPlayerActivity  activity;

    VideoPlayerCancelListener(XXvideoplayer_VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
