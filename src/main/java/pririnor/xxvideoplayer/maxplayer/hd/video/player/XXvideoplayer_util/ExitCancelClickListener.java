/*
 * Cancel-button handler for ExitDialog that only dismisses the dialog and leaves the activity
 * running.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.view.View;

class ExitCancelClickListener implements View.OnClickListener {

    final ExitDialog dialog;

    ExitCancelClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dialog.dismiss();
    }
}
