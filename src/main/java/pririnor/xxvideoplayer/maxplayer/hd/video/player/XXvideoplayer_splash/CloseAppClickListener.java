/*
 * Click handler that finishes the activity hosting the given update dialog and, through
 * finishAffinity, the activities below it in the task that share its affinity.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import android.annotation.SuppressLint;
import android.view.View;

class CloseAppClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    CloseAppClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        dialog.getActivity().finishAffinity();
    }
}
