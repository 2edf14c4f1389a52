/*
 * DialogFragment showing a title-less, full-width exit prompt from the dialog_exit layout, with
 * three image buttons: cancel, exit and rate. The listeners reach back through the package-visible
 * dialog field to dismiss it. The rate listener casts the host activity to LetsGoActivity, so this
 * dialog must be shown from one.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.LetsGoActivity;

public class ExitDialog extends DialogFragment {

    Dialog dialog;
    LetsGoActivity letsGoActivity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background hides the default dialog frame, so only the layout's own
        // drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_exit);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        letsGoActivity = new LetsGoActivity();

        // The view ids do not match the buttons' roles: the shopping id is wired as exit, home as
        // rate and exit as cancel.
        ImageView exitButton = dialog.findViewById(R.id.text_leftbar_shopping);
        ImageView rateButton = dialog.findViewById(R.id.text_leftbar_home);
        ImageView cancelButton = dialog.findViewById(R.id.text_leftbar_exit);


        cancelButton.setOnClickListener(new ExitCancelClickListener(this));
        exitButton.setOnClickListener(new ExitConfirmClickListener(this));
        rateButton.setOnClickListener(new ExitOptionClickListener(this));
        return dialog;
    }
}
