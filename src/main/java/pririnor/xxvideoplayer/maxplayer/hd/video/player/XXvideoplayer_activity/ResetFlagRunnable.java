/*
 * Runnable that, when run, sets the activity's backPressedOnce flag back to false.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

class ResetFlagRunnable implements Runnable {
  private final XXvideoplayer_BaseActivity activity;
  
  ResetFlagRunnable(XXvideoplayer_BaseActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.backPressedOnce = false;
  }
}
