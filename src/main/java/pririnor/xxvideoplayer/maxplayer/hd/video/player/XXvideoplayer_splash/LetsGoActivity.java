/*
 * Main screen after the splash: a three-column grid of other apps fetched from a remote list, plus
 * rate, video-list and share buttons, and an optional update dialog. onCreate loads the
 * interstitial, reads default shared preferences into the static prefs, wires the buttons, asks
 * for storage permissions, starts the more-apps request and checks for an update. The request's
 * response listener fills appList and installs the adapter and layout manager, so the grid stays
 * empty until that reply arrives. While the rate flag is false, back shows ExitDialog; after that
 * it needs two presses within 2000 ms to leave.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.ExitDialog;

public class LetsGoActivity extends AppCompatActivity {

    /**
     * Static, and assigned only in onCreate; isRated and setRated dereference it, so they need
     * onCreate to have run first.
     */
    private static SharedPreferences prefs;
    /**
     * Tag given to the more-apps request in the shared Volley queue.
     */
    public String requestTag = "string_req";
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    MoreAppsAdapter adapter;
    /**
     * Filled by MoreAppsResponseListener and handed to MoreAppsAdapter as its backing list.
     */
    ArrayList<AppItem> appList = new ArrayList<>();
    private ImageView rateImage;
    private ImageView moreAppsImage;
    private ImageView shareImage;
    private Uri imageUri;
    private InterstitialAd interstitialAd;
    /**
     * True for 2000 ms after a first back press; ResetBackPressRunnable clears it.
     */
    boolean backPressed;

    public LetsGoActivity() {
    }

    /**
     * GET to AdConfig.moreAppsUrl on the application-wide queue. MoreAppsResponseListener parses
     * the reply, and MoreAppsErrorListener only logs failures.
     */
    private void fetchMoreApps() {

        StringRequest req = new StringRequest(Request.Method.GET, AdConfig.moreAppsUrl,

                new MoreAppsResponseListener(this), new MoreAppsErrorListener(this));

        AppController.getInstance().addToRequestQueue(req, requestTag);
    }

    private void requestStoragePermission() {
        // Request code 1 is matched in onRequestPermissionsResult, which reads the two results in
        // this array's order.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},

                1);
    }

    /**
     * Writes the app icon as a PNG to image.png in the external cache dir, replacing any earlier
     * copy, then opens a chooser to send it with this app's store link. Any write failure is
     * rethrown as a RuntimeException.
     */
    final void shareImage() {

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        File f = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream outStrem = new FileOutputStream(f);
            // The quality value 100 is ignored for PNG, which is lossless.
            icon.compress(Bitmap.CompressFormat.PNG, 100, outStrem);
            outStrem.flush();
            outStrem.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());


        // From API 23 the file goes out as a content URI from the FileProvider whose authority is
        // the package name plus .provider. That authority must match a provider declared in the
        // manifest, or getUriForFile throws. Older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", f);
        } else {
            imageUri = Uri.fromFile(f);
        }
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    /**
     * Opens url with ACTION_VIEW; if nothing handles it, a toast appears instead of a crash.
     */
    public void openPlayStore(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * apply writes the key asynchronously; isRated reads the same key with false as default.
     */
    public synchronized void setRated(boolean rated) {
        prefs.edit().putBoolean("rate", rated).apply();
    }

    public void showUpdateDialog() {
        UpdateDialog dialog = new UpdateDialog();
        dialog.show(getFragmentManager(), "");
    }

    /**
     * True only when both write and read external storage are granted.
     */
    public boolean hasStoragePermissions() {
        return ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&

                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ;
    }

    /**
     * Shows the update dialog when AdConfig.newPackage differs from this package name, ignoring
     * case. Otherwise it compares versionName with AdConfig.versionCode as floats and shows the
     * dialog only when the installed one is lower. For example, 1.2 against 1.3 shows it, and 1.2
     * against 1.2 does not. Both values must parse as floats; only NameNotFoundException is caught
     * here.
     */
    public void checkForUpdate() {
        if (!AdConfig.newPackage.equalsIgnoreCase(getPackageName())) {
            showUpdateDialog();
        } else {
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;
                float currentVersion = Float.parseFloat(version);
                float newVersion = Float.parseFloat(AdConfig.versionCode);

                // An equal or higher installed version means no dialog.
                if (Float.compare(currentVersion, newVersion) > 0 || Float.compare(currentVersion, newVersion) == 0) {
                    // already up to date
                } else if (Float.compare(currentVersion, newVersion) < 0) {

                    showUpdateDialog();

                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // Until the rate flag is stored as true, back shows ExitDialog and never leaves directly.
        if (!isRated()) {
            ExitDialog dexit = new ExitDialog();
            dexit.show(getFragmentManager(), "");
        } else {
            // A second press inside the 2000 ms window falls through to the normal back handling.
            if (backPressed) {
                super.onBackPressed();
                return;
            }

            this.backPressed = true;
            Toast.makeText(this, "click back again to exit", Toast.LENGTH_SHORT).show();
            // After 2000 ms the runnable clears backPressed, so a later press starts a new window.
            new Handler().postDelayed(new ResetBackPressRunnable(this), 2000);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lets_go);

        // setupInterstitial must run before loadAd, which does nothing while interstitialAd is
        // null.
        setupInterstitial();
        loadAd();

        // Assigns the static prefs that isRated and setRated use.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        recyclerView = findViewById(R.id.apps_recycler_view);
        recyclerView.setFocusable(false);
        // Three columns, vertical; attached to recyclerView only when the more-apps reply arrives.
        layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);

        rateImage = findViewById(R.id.rate_image);
        moreAppsImage = findViewById(R.id.more_apps_image);
        shareImage = findViewById(R.id.share_image);

        rateImage.setOnClickListener(new RateClickListener(this));

        moreAppsImage.setOnClickListener(new VideoListClickListener(this));
        shareImage.setOnClickListener(new ShareClickListener(this));

        if (!hasStoragePermissions()) {
            requestStoragePermission();
        }

        // The response listener uses recyclerView and layoutManager, both set above.
        fetchMoreApps();
        // Reads AdConfig.newPackage and versionCode, which SettingsResponseListener fills from the
        // splash settings reply.
        checkForUpdate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // An interrupted request can deliver empty result arrays, which are ignored.
                if (grantResults.length > 0) {
                    // Index 0 is write and index 1 is read storage, in the order
                    // requestStoragePermission passes them.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // permission granted, nothing more to do
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // A refusal asks again at once, unless the user chose not to be asked
                        // again, when the system would refuse at once and the asking never end.
                        requestStoragePermission();
                    }
                }
            }
        }
    }

    /**
     * Creates the interstitial with the unit id from AdConfig.admobInt and LetsGoAdListener as its
     * listener; loading is left to loadAd.
     */
    public void setupInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.admobInt);
        interstitialAd.setAdListener(new LetsGoAdListener(this));

    }


    public synchronized boolean isRated() {
        return prefs.getBoolean("rate", false);
    }

    public void loadAd() {
        if (interstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

    }

    /**
     * Shows the ad only once it has loaded; otherwise the call does nothing and starts no new
     * load.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        }

    }


}
