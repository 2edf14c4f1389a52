/*
 * Click handler that passes the dialog the store details URL built from AdConfig.packageName, for
 * the dialog to open.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import android.view.View;

class MarketLinkClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    MarketLinkClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.openPlayStore("market://details?id=" + AdConfig.packageName);
    }
}
