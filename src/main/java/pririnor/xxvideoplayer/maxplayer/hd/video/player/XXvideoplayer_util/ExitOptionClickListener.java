package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.view.View;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.LetsGoActivity;

class ExitOptionClickListener implements View.OnClickListener {

    final ExitDialog dialog;

    ExitOptionClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Rates the app: opens its store page and remembers it, so back no longer shows this dialog.
        LetsGoActivity activity = (LetsGoActivity) dialog.getActivity();
        activity.openPlayStore("market://details?id=" + activity.getPackageName());
        activity.setRated(true);
        dialog.dialog.dismiss();
    }
}
