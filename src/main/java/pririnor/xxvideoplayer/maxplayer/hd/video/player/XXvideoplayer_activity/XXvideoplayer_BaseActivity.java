/*
 * Applies the stored theme, inflates the drawer layout and wires the navigation drawer, its
 * night-mode switch and the action bar toggle in onCreate. Choosing Themes in the drawer closes
 * it, shows a loading dialog that can't be cancelled, and loads an interstitial whose listener
 * gets both the dialog and the ad. Back first closes an open drawer; otherwise it needs a second
 * press while backPressedOnce is still set, before a runnable posted 2000 ms later runs.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.AdConfig;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.LoadingDialog;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.PreferenceStore;

/**
 * Screen with the navigation drawer: the subclass adds its content as child 0 of drawerLayout.
 * The drawer holds Videos, Themes and the night-mode switch.
 */
public class XXvideoplayer_BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the night-mode choice that the switch shows and that onCreate applies as the theme.
     */
    public PreferenceStore themeManager;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Switch themeSwitch;
    /**
     * Set by the first back press; onBackPressed leaves the screen only while it is true.
     */
    public boolean backPressedOnce;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the views pick it up.
        themeManager = new PreferenceStore(this);
        themeManager.applyLightTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxvideoplayer_activity_base);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The switch lives in the drawer's first header view, not in the main layout.
        themeSwitch = navigationView.getHeaderView(0).findViewById(R.id.themeSwitch);
        themeSwitch.setChecked(themeManager.getNightMode());
        // A click listener, not a checked-change one, so the setChecked call above does not
        // trigger it.
        themeSwitch.setOnClickListener(new DrawerCheckClickListener(this));

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Makes the toggle's icon match the drawer's current open or closed state.
        drawerToggle.syncState();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button to open or close the drawer; any other item goes to the
        // default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes for every item, but only Themes triggers any action here.
        drawerLayout.closeDrawer(GravityCompat.START);
        if (item.getItemId() == R.id.nav_themes) {
            // The theme screen opens once the interstitial is dismissed or fails to load.
            LoadingDialog loadingDialog = new LoadingDialog();
            loadingDialog.setCancelable(false);
            loadingDialog.show(getFragmentManager(), "");
            InterstitialAd interstitialAd = new InterstitialAd(this, AdConfig.fbInit);
            interstitialAd.setAdListener(new InterstitialAdHandler(this, loadingDialog, interstitialAd));
            interstitialAd.loadAd();
        }
        // true shows the chosen item as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The Handler is made on the main thread, so the runnable runs there 2000 ms after this
        // press.
        new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
    }
}
