/*
 * Moves the splash activity on to LetsGoActivity only while it still waits for its ad. Both moving
 * methods clear that flag, so running this afterwards does nothing.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

class AdTimeoutRunnable implements Runnable {
    final SplashAdListener listener;

    AdTimeoutRunnable(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.waitingForAd) {
            listener.activity.goToLetsGo();
        }
    }
}
