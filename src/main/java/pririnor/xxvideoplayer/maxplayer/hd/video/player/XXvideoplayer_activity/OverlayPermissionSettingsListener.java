/*
 * Dialog button that closes the prompt and opens the system overlay-permission screen for this
 * app, expecting a result back in the player activity.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class OverlayPermissionSettingsListener implements DialogInterface.OnClickListener {
    final   XXvideoplayer_VideoPlayerActivity activity;

    OverlayPermissionSettingsListener(XXvideoplayer_VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    /**
     * The "package:" uri scopes the settings screen to this app rather than listing all apps.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // 5469 is the request code that onActivityResult checks before starting the floating view.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())), 5469);
    }
}
