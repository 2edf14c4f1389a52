/*
 * Task that asks the player activity's player to refresh itself through update() each time it
 * runs.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

class PlayerUpdateRunnable implements Runnable {
    final  XXvideoplayer_VideoPlayerActivity  activity;

     PlayerUpdateRunnable(XXvideoplayer_VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    public void run() {
        activity.player.update();
    }
}
