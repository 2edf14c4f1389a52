/*
 * Lists the device's video folders in a grid inside the drawer layout of the base activity, with
 * null placeholders between groups of four folders. onCreate builds the grid, computes a shared
 * column width, and then either requests storage permission or starts VideoLoadTask. Permission
 * results arrive at onRequestPermissionsResult with code 1 and settings results at
 * onActivityResult with code 200; both can start the task again. VideoLoadTask fills videoList
 * with one entry per folder on a background thread, and onPostExecute builds gridItems and a fresh
 * adapter. The AdMob native and interstitial helpers pass their work to listener classes that
 * receive this activity.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import androidx.core.app.ActivityCompat;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.AdConfig;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.LoadingDialog;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.MapSortComparator;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.MediaUtils;

public class XXvideoplayer_VideoListActivity extends XXvideoplayer_BaseActivity{
    /**
     * Holds one map per folder, filled by VideoLoadTask and sorted by descending timestamp. It is
     * cleared at the start of each load.
     */
    public final ArrayList<HashMap<String, String>> videoList = new ArrayList<>();
    public RecyclerView videoRecycler;
    private VideoLoadTask videoLoadTask;
    /**
     * Set to true only at the end of onPostExecute. onCreate skips the load when it is true, and
     * onActivityResult reloads only when it is true.
     */
    public boolean videosLoaded = false;
    /**
     * Static, so every instance shares the width from the latest onCreate. After a column change,
     * onActivityResult recreates the activity so the width is computed again.
     */
    public static float columnWidth;
    /**
     * Holds videoList with a null inserted before every fourth folder; this is the list the
     * adapter receives.
     */
    public final ArrayList<HashMap<String, String>> gridItems = new ArrayList<>();

    /**
     * Requests one AdMob unified native ad with default video options. NativeAdViewPopulator gets
     * the target layout to fill, and NativeAdEventLogger receives the ad events.
     */
    public void loadBannerAd(LinearLayout linearLayout) {
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, AdConfig.admobNative);
        loaderBuilder.forUnifiedNativeAd(new NativeAdViewPopulator(this, linearLayout));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        loaderBuilder.withNativeAdOptions(optionsBuilder.build());
        loaderBuilder.withAdListener(new NativeAdEventLogger(this));
        loaderBuilder.build().loadAd(new AdRequest.Builder().build());
    }







    /**
     * The loading dialog is shown first and cannot be cancelled; the callback gets the
     * interstitial, the dialog and the folder name, so dismissing the dialog and opening the folder
     * are left to it.
     */
    public void showInterstitialAd(final String folderName) {
        final LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.show(getFragmentManager(), "");
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AdConfig.admobInt);
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new InterstitialLoadListener(this, interstitial, loadingDialog, folderName));
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.xxvideoplayer_content_videolist, null, false);
        // The content is inflated without a parent and added at index 0, so it sits below any
        // children the base activity already placed in the drawer layout.
        this.drawerLayout.addView(inflate, 0);
        this.navigationView.setCheckedItem(R.id.nav_videos);
        this.videoRecycler = inflate.findViewById(R.id.videoRecycler);
        this.videoRecycler.setHasFixedSize(true);
        // Two spans in total, with VideoListSpanSizeLookup deciding how many spans each position
        // takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new VideoListSpanSizeLookup(this));
        this.videoRecycler.setLayoutManager(gridLayoutManager);
        // Dividing widthPixels by densityDpi/160 gives the screen width in dp, which is split by
        // the column count and converted back to pixels. For example, 1080 px at 480 dpi gives
        // 1080 / 3 = 360 dp; with 3 columns, each column is 120 dp before conversion.
        columnWidth = MediaUtils.convertDpToPixel(getResources().getDisplayMetrics().widthPixels / (getApplicationContext().getResources().getDisplayMetrics().densityDpi / 160.0f) / themeManager.getColumnCount().intValue(), getApplicationContext());
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both storage permissions must be held. Otherwise request code 1 is used, and loading
        // waits for onRequestPermissionsResult.
        if (!MediaUtils.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else if (!this.videosLoaded) {
            this.videoLoadTask = new VideoLoadTask();
            this.videoLoadTask.execute();
        }
    }

    private class VideoLoadTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;

        private VideoLoadTask() {
        }

        /**
         * Runs on the main thread before the query: the list is emptied, and a non-cancellable
         * dialog covers the screen until onPostExecute dismisses it. The custom layout replaces
         * the dialog content only after show().
         */
        public void onPreExecute() {
            super.onPreExecute();
            XXvideoplayer_VideoListActivity.this.videoList.clear();
            this.progressDialog = new ProgressDialog(XXvideoplayer_VideoListActivity.this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            if (this.progressDialog.getWindow() != null) {
                this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            this.progressDialog.setContentView(R.layout.xxvideoplayer_progress_layout);
        }

        /**
         * Each row is one folder; the path and date_modified come from whichever row the grouping
         * keeps, and MediaUtils counts that folder's videos by its name. Any Throwable, including
         * a failed query, is swallowed, so onPostExecute runs with whatever was added before the
         * failure. The returned string is not used.
         */
        public String doInBackground(String... params) {
            try {
                // the selection closes and reopens parentheses to group the rows by folder
                Cursor cursor = XXvideoplayer_VideoListActivity.this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name", "date_modified"}, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, null);
                try {
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                        XXvideoplayer_VideoListActivity.this.videoList.add(MediaUtils.createVideoEntry(bucketName, path, cursor.getString(cursor.getColumnIndexOrThrow("date_modified")),MediaUtils.getFolderVideoCount(XXvideoplayer_VideoListActivity.this.getApplicationContext(), bucketName), null));
                    }
                } finally {
                    // The finally block closes the cursor even when building an entry throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // MapSortComparator orders the maps by their timestamp key in dsc order.
                Collections.sort(XXvideoplayer_VideoListActivity.this.videoList, new MapSortComparator("timestamp", "dsc"));
            } catch (Throwable ignored) {
            }
            return "";
        }

        public void onPostExecute(String result) {
            // Example: 10 videos give nulls before indexes 4 and 8, so gridItems has 12 items.
            // gridItems is cleared first, so a reload shows each folder once.
            XXvideoplayer_VideoListActivity.this.gridItems.clear();
            for (int i = 0; i < XXvideoplayer_VideoListActivity.this.videoList.size(); i++) {
                // a null placeholder goes before every fourth entry
                if (i % 4 == 0 && i != 0) {
                    XXvideoplayer_VideoListActivity.this.gridItems.add(null);
                }
                XXvideoplayer_VideoListActivity.this.gridItems.add(XXvideoplayer_VideoListActivity.this.videoList.get(i));
            }
            // Each load sets a new adapter over gridItems instead of notifying the previous one.
            XXvideoplayer_VideoListActivity.this.videoRecycler.setAdapter(new adapter.VideoGridAdapter(XXvideoplayer_VideoListActivity.this, XXvideoplayer_VideoListActivity.this.gridItems));
            this.progressDialog.dismiss();
            XXvideoplayer_VideoListActivity.this.videosLoaded = true;
        }
    }

    /**
     * For request code 200, the permissions are checked again first. If they are held and videos
     * were loaded, a pending column change clears the flag and recreates the activity so
     * columnWidth and the grid are rebuilt; otherwise the folders are reloaded. If videos were
     * never loaded, nothing starts here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200) {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!MediaUtils.hasPermissions(this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else if (this.videosLoaded) {
                if (this.themeManager.isColumnChange()) {
                    this.themeManager.setColumnChange(false);
                    recreate();
                } else {
                    this.videoLoadTask = new VideoLoadTask();
                    this.videoLoadTask.execute();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only grantResults[0], the read permission, decides the outcome, and an empty result
            // array counts as a denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                String message = "This permission is needed to play videos";
                String title = "Storage permission";
                // When a rationale should be shown, a non-cancellable dialog offers a Grant button
                // handled by StoragePermissionDialogListener. Otherwise a toast points the user to
                // settings and nothing is loaded.
                if (showRationale) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton("Grant",new StoragePermissionDialogListener(this));
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // getButton returns the button only after the dialog is shown, so the text
                    // size is set after show().
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                    return;
                }
                message = "Permission not granted. Kindly grant permission from settings.";
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                return;
            }
            // Permission was granted, so the folder load starts here, the same way it would in
            // onCreate.
            this.videoLoadTask = new VideoLoadTask();
            this.videoLoadTask.execute();
        }
    }

    /**
     * This and the next two overrides only delegate to the superclass and add no behaviour of
     * their own.
     */
    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }
}
