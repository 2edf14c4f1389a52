/*
 * Cancel-button handler for UpdateDialog that finishes the host activity and, via finishAffinity,
 * the activities below it in the task that share its affinity.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.annotation.SuppressLint;
import android.view.View;

class ExitAppClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    ExitAppClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        dialog.getActivity().finishAffinity();
    }
}
