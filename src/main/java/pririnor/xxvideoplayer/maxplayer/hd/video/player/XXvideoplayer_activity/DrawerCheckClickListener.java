/*
 * Handles a click by closing the start drawer and storing activity.themeSwitch's checked state as
 * the night-mode setting.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.view.View;

import androidx.core.view.GravityCompat;

class DrawerCheckClickListener implements View.OnClickListener {
  private final XXvideoplayer_BaseActivity activity;
  
  DrawerCheckClickListener(XXvideoplayer_BaseActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.drawerLayout.closeDrawer(GravityCompat.START);
    activity.themeManager.setNightMode(activity.themeSwitch.isChecked());
    // Recreation comes after setNightMode, so the rebuilt activity starts with the new value
    // already stored.
    activity.recreate();
  }
}
