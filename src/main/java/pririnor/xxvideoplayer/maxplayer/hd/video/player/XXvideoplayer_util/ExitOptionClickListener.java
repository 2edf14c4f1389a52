package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.view.View;

class ExitOptionClickListener implements View.OnClickListener {

    final ExitDialog dialog;

    ExitOptionClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    }
}
