/*
 * Non-cancelable dialog fragment announcing an update, showing a formatted message and the
 * AdConfig.whatsNewIn text. Its two buttons are handled by MarketLinkClickListener and
 * CloseAppClickListener. onCreateDialog builds it from the rate_dialog layout, and openPlayStore
 * opens a store URI, with a toast when nothing can handle it.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;

public class UpdateDialog extends DialogFragment {

    Dialog dialog;
    TextView updateButton, laterButton, messageText, whatsNewText;
    LetsGoActivity activity;

    public UpdateDialog() {

    }


    @SuppressLint("NewApi")
    public void openPlayStore(String url) {

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature has to come before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show at the edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rate_dialog);
        // Set after the content: width fills the screen and height wraps the layout.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        activity = new LetsGoActivity();

        // Back and taps outside do not close the dialog; only its two buttons do. Set on the
        // fragment, which applies it to the dialog when its activity is created.
        setCancelable(false);

        messageText = dialog.findViewById(R.id.message_text);
        updateButton = dialog.findViewById(R.id.dialog_ok_button);
        laterButton = dialog.findViewById(R.id.dialog_cancel_button);
        whatsNewText = dialog.findViewById(R.id.whats_new_text);
        // Html.fromHtml renders any markup in the update_message string as styled text.
        messageText.setText(Html.fromHtml(String.format(getString(R.string.update_message))));


        updateButton.setOnClickListener(new MarketLinkClickListener(this));
        laterButton.setOnClickListener(new CloseAppClickListener(this));

        whatsNewText.setText(AdConfig.whatsNewIn);

        return dialog;
    }


}
