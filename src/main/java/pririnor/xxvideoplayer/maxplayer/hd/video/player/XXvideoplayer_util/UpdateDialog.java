/*
 * Non-cancelable DialogFragment announcing an update, built from the dialog_update layout. It
 * shows the update_message string rendered from HTML and the AdConfig.versionCode text. The update
 * button opens the store page for AdConfig.packageName through openStoreLink. The cancel button
 * closes the host activity and the activities below it in the task that share its affinity,
 * through finishAffinity.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.AdConfig;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.LetsGoActivity;

public class UpdateDialog extends DialogFragment {

    Dialog dialog;
    LetsGoActivity letsGoActivity;
    TextView cancelButton;
    TextView messageText;
    TextView updateButton;
    TextView versionText;

    @SuppressLint("NewApi")
    public void openStoreLink(String link) {
        Uri localUri = Uri.parse(link);
        Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
        try {
            startActivity(localIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle paramBundle) {
        this.dialog = super.onCreateDialog(paramBundle);
        // The no-title feature must be requested before setContentView.
        this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.setContentView(R.layout.dialog_update);
        this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.letsGoActivity = new LetsGoActivity();
        // Back and outside taps cannot close it, so the only ways out are the two buttons. Set on
        // the fragment, which applies it to the dialog when its activity is created.
        setCancelable(false);
        // The views are looked up on the dialog, which works only after setContentView above has
        // inflated the layout.
        this.messageText = this.dialog.findViewById(R.id.messageText_info);
        this.updateButton = this.dialog.findViewById(R.id.update_text_info);
        this.cancelButton = this.dialog.findViewById(R.id.cancel_text_info);
        this.versionText = this.dialog.findViewById(R.id.version_text_info);
        // fromHtml turns the markup in the update_message string into styled text before it is
        // displayed.
        this.messageText.setText(Html.fromHtml(String.format(getString(R.string.update_message))));
        this.updateButton.setOnClickListener(new UpdateMarketClickListener(this));
        this.cancelButton.setOnClickListener(new ExitAppClickListener(this));

        this.versionText.setText(AdConfig.versionCode);
        return this.dialog;
    }


}
