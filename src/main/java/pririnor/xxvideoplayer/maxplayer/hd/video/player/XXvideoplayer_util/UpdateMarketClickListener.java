/*
 * Update-button handler for UpdateDialog that opens the market details page for
 * AdConfig.packageName through openStoreLink. That method shows a toast when no app can take the
 * link.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.view.View;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.AdConfig;

class UpdateMarketClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    UpdateMarketClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.openStoreLink("market://details?id=" + AdConfig.packageName);
    }
}
