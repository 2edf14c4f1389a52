/*
 * Exit-button handler for ExitDialog that dismisses the dialog, asks for a garbage collection,
 * then finishes the host activity.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.view.View;

class ExitConfirmClickListener implements View.OnClickListener {

    final ExitDialog dialog;

    ExitConfirmClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dialog.dismiss();
        // System.gc is only a hint; the runtime may ignore it.
        System.gc();
        this.dialog.getActivity().finish();
    }
}
