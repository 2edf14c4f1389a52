/*
 * Checked-change handler that stores the new state as the night-mode preference, then recreates
 * the activity once the value is saved.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.widget.CompoundButton;

class ThemeToggleListener implements CompoundButton.OnCheckedChangeListener {
  private final XXvideoplayer_ThemeSelectActivity activity;
  
  ThemeToggleListener(XXvideoplayer_ThemeSelectActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    activity.themePreferences.setNightMode(isChecked);
    activity.recreate();
  }
}
