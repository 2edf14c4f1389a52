package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

/**
 * Opens the system overlay permission page for this app so the user can grant it there.
 */
class OverlayPermissionSettingsListener implements DialogInterface.OnClickListener {
    final   XXvideoplayer_VideoPlayerActivity activity;

    OverlayPermissionSettingsListener(XXvideoplayer_VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        FragmentActivity videoPlayerActivity = this.activity;
        StringBuilder sb = new StringBuilder();
        sb.append("package:");
        sb.append(this.activity.getPackageName());
        // 5469 is the request code that onActivityResult checks before starting the floating view.
        videoPlayerActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(sb.toString())), 5469);
    }
}
