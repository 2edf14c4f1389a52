/*
 * Clears backPressed when the double-back window ends, so the next press starts a new 2000 ms
 * window.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

class ResetBackPressRunnable implements Runnable {
    final LetsGoActivity activity;

    ResetBackPressRunnable(LetsGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
    }
}
