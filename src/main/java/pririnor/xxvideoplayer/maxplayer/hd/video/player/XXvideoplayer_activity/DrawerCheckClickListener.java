package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.view.View;

import androidx.core.view.GravityCompat;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.PreferenceStore;

class DrawerCheckClickListener implements View.OnClickListener {
  private final XXvideoplayer_BaseActivity activity;
  
  DrawerCheckClickListener(XXvideoplayer_BaseActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.drawerLayout.closeDrawer(GravityCompat.START);
    PreferenceStore preferenceStore = activity.themeManager;
    boolean nightMode;
    if (activity.themeSwitch.isChecked()) {
      nightMode = true;
    } else {
      nightMode = false;
    }
    // The switch state is saved as night mode, then recreate() applies it to the whole activity.
    preferenceStore.setNightMode(nightMode);
    activity.recreate();
  }
}
