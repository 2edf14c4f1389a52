/*
 * Handles a tap on one theme choice. It hides the activity's theme images and shows only this
 * item's image. It then unchecks the night switch, stores night mode as off, stores this item's
 * theme id, and recreates the activity.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.view.View;
import android.widget.ImageView;

class ThemeItemClickListener implements View.OnClickListener {
  private final XXvideoplayer_ThemeSelectActivity activity;
  
  private final ImageView imageView;
  
  private final Integer themeId;
  
  ThemeItemClickListener(XXvideoplayer_ThemeSelectActivity activity, ImageView imageView, Integer id) {
    this.activity = activity;
    this.imageView = imageView;
    themeId = id;
  }
  
  @Override
  public void onClick(View view) {
    activity.hideThemeImages();
    imageView.setVisibility(View.VISIBLE);
    activity.themeSwitch.setChecked(false);
    // Night mode is forced off before the theme id is stored, so picking a theme always leaves the
    // day variant selected.
    activity.themePreferences.setNightMode(false);
    activity.themePreferences.setTheme(themeId);
    activity.recreate();
  }
}
