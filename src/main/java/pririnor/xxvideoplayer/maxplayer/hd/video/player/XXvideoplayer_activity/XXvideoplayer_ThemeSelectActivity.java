/*
 * Lets the user pick one of twenty numbered themes and switch night mode on or off, with a
 * Facebook native ad shown on the same screen. onCreate applies the stored theme before inflating,
 * binds twenty label and image pairs, and marks the current choice. With night mode on, every
 * marker image is hidden; otherwise only the image matching the stored theme number is made
 * visible. Each label's click listener gets its paired image and number, and the switch listener
 * gets this activity, so both work through the public preference store and switch. Back handling
 * reopens the video list and closes this screen.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import com.google.android.gms.ads.MobileAds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.AdConfig;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.ActivityTransitions;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.PreferenceStore;

public class XXvideoplayer_ThemeSelectActivity extends AppCompatActivity{
    /**
     * Public so the listeners built with this activity can reach it; this screen reads the stored
     * theme number from it and matches it against 1 to 20, and also reads the night-mode flag.
     */
    public PreferenceStore themePreferences;
    /**
     * Label N and image N form one theme row, but only the numbered setThemeClickListener calls
     * pair them, so a new row needs a label, an image and a call with the next number.
     */
    TextView themeLabel1, themeLabel2, themeLabel3, themeLabel4, themeLabel5, themeLabel6, themeLabel7, themeLabel8, themeLabel9;
    TextView themeLabel10, themeLabel11, themeLabel12, themeLabel13, themeLabel14, themeLabel15, themeLabel16, themeLabel17, themeLabel18;
    TextView themeLabel19, themeLabel20;
    ImageView themeImage1, themeImage2, themeImage3, themeImage4, themeImage5, themeImage6, themeImage7, themeImage8, themeImage9;
    ImageView themeImage10, themeImage11, themeImage12, themeImage13, themeImage14, themeImage15, themeImage16, themeImage17, themeImage18;
    ImageView themeImage19, themeImage20;
    public Switch themeSwitch;

    RelativeLayout nativeAdContainer;

    NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme must be set on the activity before super.onCreate and setContentView, because
        // a theme set later does not restyle views that are already inflated.
        themePreferences = new PreferenceStore(this);
        themePreferences.applyLightTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxvideoplayer_activity_theme_select);
        MobileAds.initialize(this, AdConfig.appId);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_layout);
        // The ad loads asynchronously through its listener, so the rest of onCreate does not wait
        // for it.
        loadNativeAd(this, nativeAdLayout);

        themeLabel1 = findViewById(R.id.themeLabel1);
        themeLabel2 = findViewById(R.id.themeLabel2);
        themeLabel3 = findViewById(R.id.themeLabel3);
        themeLabel4 = findViewById(R.id.themeLabel4);
        themeLabel5 = findViewById(R.id.themeLabel5);
        themeLabel6 = findViewById(R.id.themeLabel6);
        themeLabel7 = findViewById(R.id.themeLabel7);
        themeLabel8 = findViewById(R.id.themeLabel8);
        themeLabel9 = findViewById(R.id.themeLabel9);
        themeLabel10 = findViewById(R.id.themeLabel10);
        themeLabel11 = findViewById(R.id.themeLabel11);
        themeLabel12 = findViewById(R.id.themeLabel12);
        themeLabel13 = findViewById(R.id.themeLabel13);
        themeLabel14 = findViewById(R.id.themeLabel14);
        themeLabel15 = findViewById(R.id.themeLabel15);
        themeLabel16 = findViewById(R.id.themeLabel16);
        themeLabel17 = findViewById(R.id.themeLabel17);
        themeLabel18 = findViewById(R.id.themeLabel18);
        themeLabel19 = findViewById(R.id.themeLabel19);
        themeLabel20 = findViewById(R.id.themeLabel20);


        themeImage1 = findViewById(R.id.themeImage1);
        themeImage2 = findViewById(R.id.themeImage2);
        themeImage3 = findViewById(R.id.themeImage3);
        themeImage4 = findViewById(R.id.themeImage4);
        themeImage5 = findViewById(R.id.themeImage5);
        themeImage6 = findViewById(R.id.themeImage6);
        themeImage7 = findViewById(R.id.themeImage7);
        themeImage8 = findViewById(R.id.themeImage8);
        themeImage9 = findViewById(R.id.themeImage9);
        themeImage10 = findViewById(R.id.themeImage10);
        themeImage11 = findViewById(R.id.themeImage11);
        themeImage12 = findViewById(R.id.themeImage12);
        themeImage13 = findViewById(R.id.themeImage13);
        themeImage14 = findViewById(R.id.themeImage14);
        themeImage15 = findViewById(R.id.themeImage15);
        themeImage16 = findViewById(R.id.themeImage16);
        themeImage17 = findViewById(R.id.themeImage17);
        themeImage18 = findViewById(R.id.themeImage18);
        themeImage19 = findViewById(R.id.themeImage19);
        themeImage20 = findViewById(R.id.themeImage20);
        themeSwitch = findViewById(R.id.nightModeSwitchThemeActivity);
        // The switch is set before its listener is attached below, so restoring the saved state
        // here does not fire the toggle handler.
        if (this.themePreferences.getNightMode()) {
            this.themeSwitch.setChecked(true);
            hideThemeImages();
        } else {
            this.themeSwitch.setChecked(false);
            showSelectedThemeImage();
        }
        this.themeSwitch.setOnCheckedChangeListener(new ThemeToggleListener(this));
        // Each row's label is the click target, and its listener receives that row's image and
        // number, from 1 for the first row up to 20 for the last.
        setThemeClickListener(themeLabel1, themeImage1, 1);
        setThemeClickListener(themeLabel2, themeImage2, 2);
        setThemeClickListener(themeLabel3, themeImage3, 3);
        setThemeClickListener(themeLabel4, themeImage4, 4);
        setThemeClickListener(themeLabel5, themeImage5, 5);
        setThemeClickListener(themeLabel6, themeImage6, 6);
        setThemeClickListener(themeLabel7, themeImage7, 7);
        setThemeClickListener(themeLabel8, themeImage8, 8);
        setThemeClickListener(themeLabel9, themeImage9, 9);
        setThemeClickListener(themeLabel10, themeImage10, 10);
        setThemeClickListener(themeLabel11, themeImage11, 11);
        setThemeClickListener(themeLabel12, themeImage12, 12);
        setThemeClickListener(themeLabel13, themeImage13, 13);
        setThemeClickListener(themeLabel14, themeImage14, 14);
        setThemeClickListener(themeLabel15, themeImage15, 15);
        setThemeClickListener(themeLabel16, themeImage16, 16);
        setThemeClickListener(themeLabel17, themeImage17, 17);
        setThemeClickListener(themeLabel18, themeImage18, 18);
        setThemeClickListener(themeLabel19, themeImage19, 19);
        setThemeClickListener(themeLabel20, themeImage20, 20);
        // With an action bar present, the up arrow is enabled; pressing it comes back as
        // android.R.id.home in onOptionsItemSelected.
        setTitle("Themes");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * A new NativeAd is created on each call and stored in nativeAd, replacing any earlier one.
     * The listener gets the activity, the context and the layout, so it can work on the layout
     * when the ad SDK calls back.
     */
    public void loadNativeAd(final Context context, final NativeAdLayout nativeAdLayout) {
        nativeAd = new NativeAd(this, AdConfig.fbNativeIn);
        NativeAdLoadListener listener = new NativeAdLoadListener(this, context, nativeAdLayout);
        nativeAd.setAdListener(listener);
        nativeAd.loadAd();
    }




    /**
     * The number is passed through unchanged; for example, row 7 gets a listener holding
     * themeImage7 and 7.
     */
    public void setThemeClickListener(TextView textView, ImageView imageView, Integer num) {
        textView.setOnClickListener(new ThemeItemClickListener(this,imageView,num));
    }

    /**
     * Used while night mode is on. Every marker is set to GONE, so no row looks selected and the
     * markers take no layout space.
     */
    public void hideThemeImages() {
        this.themeImage1.setVisibility(View.GONE);
        this.themeImage2.setVisibility(View.GONE);
        this.themeImage3.setVisibility(View.GONE);
        this.themeImage4.setVisibility(View.GONE);
        this.themeImage5.setVisibility(View.GONE);
        this.themeImage6.setVisibility(View.GONE);
        this.themeImage7.setVisibility(View.GONE);
        this.themeImage8.setVisibility(View.GONE);
        this.themeImage9.setVisibility(View.GONE);
        this.themeImage10.setVisibility(View.GONE);
        this.themeImage11.setVisibility(View.GONE);
        this.themeImage12.setVisibility(View.GONE);
        this.themeImage13.setVisibility(View.GONE);
        this.themeImage14.setVisibility(View.GONE);
        this.themeImage15.setVisibility(View.GONE);
        this.themeImage16.setVisibility(View.GONE);
        this.themeImage17.setVisibility(View.GONE);
        this.themeImage18.setVisibility(View.GONE);
        this.themeImage19.setVisibility(View.GONE);
        this.themeImage20.setVisibility(View.GONE);
    }

    /**
     * getTheme() is read again for each comparison. Only the matching image is made VISIBLE and
     * the others are left as they are, so their state comes from the layout or an earlier call.
     * For example, a stored 12 shows themeImage12, while 0 or 21 shows none.
     */
    public void showSelectedThemeImage() {
        if (this.themePreferences.getTheme().intValue() == 1) {
            this.themeImage1.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 2) {
            this.themeImage2.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 3) {
            this.themeImage3.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 4) {
            this.themeImage4.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 5) {
            this.themeImage5.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 6) {
            this.themeImage6.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 7) {
            this.themeImage7.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 8) {
            this.themeImage8.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 9) {
            this.themeImage9.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 10) {
            this.themeImage10.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 11) {
            this.themeImage11.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 12) {
            this.themeImage12.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 13) {
            this.themeImage13.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 14) {
            this.themeImage14.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 15) {
            this.themeImage15.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 16) {
            this.themeImage16.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 17) {
            this.themeImage17.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 18) {
            this.themeImage18.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 19) {
            this.themeImage19.setVisibility(View.VISIBLE);
        } else if (this.themePreferences.getTheme().intValue() == 20) {
            this.themeImage20.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The home (up) button runs the back handling first, and the call still falls through to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * super.onBackPressed() begins finishing this screen. The video list is then started
     * explicitly, finish() keeps this screen out of the back stack, and the forward transition
     * animates the switch.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), XXvideoplayer_VideoListActivity.class));
        finish();
        ActivityTransitions.applyForwardTransition(this);
    }
}
