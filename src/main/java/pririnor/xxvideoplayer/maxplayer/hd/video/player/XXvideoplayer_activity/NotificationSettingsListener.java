/*
 * Dismisses the dialog, then opens the system notification settings screen for the player
 * activity's own package.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens this app's notification settings so the user can unblock them.
 */
class NotificationSettingsListener implements DialogInterface.OnClickListener {
    final XXvideoplayer_VideoPlayerActivity activity;

    NotificationSettingsListener(XXvideoplayer_VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The settings screen reads this package name extra to know which app's settings to show.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
