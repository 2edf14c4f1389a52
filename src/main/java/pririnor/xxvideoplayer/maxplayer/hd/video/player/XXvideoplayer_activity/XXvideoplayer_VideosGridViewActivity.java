/*
 * Shows the videos of one MediaStore bucket in a RecyclerView grid, with ad cells mixed in.
 * onCreate takes the bucket name from the intent and the column count from PreferenceStore, then
 * starts LoadVideosTask. That task queries MediaStore off the main thread and fills allVideos and
 * backupVideos. Back on the main thread, it builds videos with null ad slots and attaches
 * GridAdapter. Menu choices for column count and info visibility write to PreferenceStore and
 * recreate the activity, so onCreate rebuilds the grid from the stored values. Selection state in
 * selectionMode and selectedItems is shared by the adapter, the action mode, deletion and
 * clearSelection.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.AdConfig;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.ActivityTransitions;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.LoadingDialog;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.MapSortComparator;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.MediaUtils;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.PreferenceStore;

public class XXvideoplayer_VideosGridViewActivity
        extends AppCompatActivity {

    /**
     * Holds the ProgressUpdater most recently posted by deleteSelectedVideos.
     */
    private Runnable deleteRunnable;
    /**
     * Pixel width of one grid cell, computed once in onCreate from the screen width and the stored
     * column count.
     */
    public float itemWidth;
    private PreferenceStore prefs;
    /**
     * Read by onBindViewHolder to decide whether name and size are written; flipped and persisted
     * by the overflow menu item.
     */
    public boolean hideVideoInfo;
    public ActionMode actionMode;
    public Activity context;
    public GridAdapter adapter;
    public Menu menu;
    private MenuItem infoMenuItem;
    public RecyclerView recyclerView;
    public String folderName = "";
    /**
     * Videos exactly as loaded and sorted, without ad placeholders; onPreExecute clears it before
     * each load.
     */
    public ArrayList<HashMap<String, String>> allVideos = new ArrayList<>();
    /**
     * The list the adapter actually shows: allVideos with null entries marking ad slots, so
     * adapter positions index this list and not allVideos.
     */
    public ArrayList<HashMap<String, String>> videos = new ArrayList<>();
    /**
     * While true, bound cells show either the checked overlay or no marker instead of the
     * unchecked icon; clearSelection sets it false.
     */
    public boolean selectionMode = false;
    /**
     * One callback instance for the selection action mode, bound to this activity.
     */
    public final ActionMode.Callback actionModeCallback = new ActionModeCallback(this);
    /**
     * Built from the same rows as allVideos and sorted the same way, with no ad slots;
     * clearSelection prunes it together with videos.
     */
    public ArrayList<HashMap<String, String>> backupVideos = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so runnables posted to it run on that thread.
     */
    public final Handler handler = new Handler();
    public boolean needsRefresh = true;
    /**
     * Created by the GridAdapter constructor, so it stays null until onPostExecute builds the
     * adapter.
     */
    public ArrayList<HashMap<String, String>> selectedItems;
    /**
     * The menu passed to onCreateOptionsMenu; onMenuOpened relabels its overflow item.
     */
    private Menu optionsMenu;

    /**
     * Picks the largest unit whose value is strictly above 1 and formats it with one decimal.
     * Example: 1536000 bytes is 1500 KB and about 1.46 MB, so the result is 1.5 MB. Exactly 1024
     * bytes gives 1.0 KB, which is not above 1, so the result is 1024.0 Bytes.
     */
    public static String formatSize(long length) {
        double bytes = length;
        double kilobytes = bytes / 1024.0;
        double megabytes = kilobytes / 1024.0;
        double gigabytes = megabytes / 1024.0;
        double terabytes = gigabytes / 1024.0;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // The unit chain uses the same thresholds as the branches below, so the number and the
        // unit label always match.
        String unit = terabytes > 1.0d ? " TB" : gigabytes > 1.0d ? " GB" : megabytes > 1.0d ? " MB" : kilobytes > 1.0d ? " KB" : " Bytes";
        if (terabytes > 1.0d) {
            return decimalFormat.format(terabytes).concat(unit);
        } else if (gigabytes > 1.0d) {
            return decimalFormat.format(gigabytes).concat(unit);
        } else if (megabytes > 1.0d) {
            return decimalFormat.format(megabytes).concat(unit);
        } else if (kilobytes > 1.0d) {
            return decimalFormat.format(kilobytes).concat(unit);
        } else {
            return decimalFormat.format(bytes).concat(unit);
        }
    }

    /**
     * Case-insensitive substring match of query against each entry's path value, keeping the input
     * order. An empty query keeps every entry, because every string contains the empty string.
     */
    public ArrayList<HashMap<String, String>> filterVideos(ArrayList<HashMap<String, String>> videoList, String query) {
        String lowerCase = query.toLowerCase();
        ArrayList<HashMap<String, String>> matches = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).get("path").toLowerCase().contains(lowerCase)) {
                matches.add(videoList.get(i));
            }
        }
        return matches;
    }

    /**
     * Builds one Google Mobile Ads unified native request. NativeAdViewPopulator places the result
     * into the given layout, and NativeAdEventLogger receives the ad events. onBindViewHolder
     * calls this for each ad cell it binds, so every bind issues a fresh request.
     */
    public void loadNativeAd(LinearLayout linearLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.admobNative);
        builder.forUnifiedNativeAd(new NativeAdViewPopulator(this, linearLayout));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(optionsBuilder.build());
        builder.withAdListener(new NativeAdEventLogger(this));
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Only stores the values; the caller recreates the activity, and onCreate then uses the stored
     * count as the grid span and to size cells.
     */
    public void setLayoutType(Integer num) {
        prefs.setColumnCount(num);
        prefs.setColumnChange(true);
    }

    /**
     * Shows a LoadingDialog that cannot be cancelled, then requests an interstitial.
     * PlayerInterstitialListener receives the ad, the dialog and i for the ad's events.
     */
    public void showInterstitialAd(int i) {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.show(getFragmentManager(), "");
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.admobInt);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new PlayerInterstitialListener(this, interstitialAd, loadingDialog, i));
    }

    /**
     * Toggles videos.get(i) in the selection, matching by HashMap equality, then retitles the
     * action mode. Three selected reads "3  items", one reads "1  item", and zero finishes the
     * action mode. Does nothing while actionMode is null.
     */
    public void toggleSelection(int i) {
        if (actionMode != null) {
            if (selectedItems.contains(videos.get(i))) {
                selectedItems.remove(videos.get(i));
            } else {
                selectedItems.add(videos.get(i));
            }

            if (selectedItems.size() > 1) {
                actionMode.setTitle("" + selectedItems.size() + "  items");
            } else if (selectedItems.size() == 1) {
                actionMode.setTitle("" + selectedItems.size() + "  item");
            } else if (selectedItems.size() == 0) {
                actionMode.finish();
            }
        }
    }

    /**
     * Looks up the details item in menu on every call, so menu must already be set when this runs.
     */
    public void hideInfoItem() {
        infoMenuItem = menu.findItem(R.id.details);

        infoMenuItem.setVisible(false);
    }

    /**
     * Shows a horizontal progress dialog with its maximum set to the selection count, then hands
     * the work to ProgressUpdater.
     */
    public void deleteSelectedVideos() {
        final ProgressDialog progressDialog = new ProgressDialog(this);

        progressDialog.setMax(selectedItems.size());
        progressDialog.setMessage("Deleting...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.show();

        deleteRunnable = new ProgressUpdater(this, progressDialog);

        // A zero delay still queues the runnable on the main thread's message queue, so it runs
        // only after this method returns.
        handler.postDelayed(deleteRunnable, 0L);
    }

    /**
     * Counterpart of hideInfoItem with the same dependency on menu.
     */
    public void showInfoItem() {
        infoMenuItem = menu.findItem(R.id.details);

        infoMenuItem.setVisible(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets RESULT_OK for the caller and applies ActivityTransitions' forward transition as the
        // activity closes.
        setResult(RESULT_OK);
        finish();
        ActivityTransitions.applyForwardTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        prefs = new PreferenceStore(this);
        // Runs before super.onCreate and setContentView, up to which point a theme change still
        // affects the inflated views.
        prefs.applyLightTheme(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_videos_gridview);

        // The intent's name extra is both the screen title and the bucket_display_name value that
        // LoadVideosTask filters on.
        folderName = getIntent().getStringExtra("name");
        setTitle(folderName);

        // true means the name and size under each thumbnail are hidden
        hideVideoInfo = prefs.isHideInfo();

        recyclerView = findViewById(R.id.gridRV);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Screen width in pixels divided by densityDpi/160 gives the width in dp, which is split
        // by the column count and then converted to pixels. Example: 1080 px at 480 dpi is 360 dp,
        // so with 3 columns each cell is 120 dp before MediaUtils.convertDpToPixel.
        itemWidth = MediaUtils.convertDpToPixel(dm.widthPixels / (getApplicationContext().getResources().getDisplayMetrics().densityDpi / 160f) / prefs.getColumnCount().intValue(), getApplicationContext());

        // The span count is the stored column count.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, prefs.getColumnCount());
        recyclerView.setLayoutManager(gridLayoutManager);

        // Loading runs off the main thread and the adapter is attached only in onPostExecute, so
        // the grid starts empty.
        new LoadVideosTask().execute();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gridview, menu);

        optionsMenu = menu;

        // Each column item is hidden when it matches the stored count; with 3 columns, only the 2-
        // and 4-column choices remain.
        MenuItem menuItem = optionsMenu.findItem(R.id.two_cols);
        if (prefs.getColumnCount().intValue() == 2) {
            menuItem.setVisible(false);
        }

        menuItem = optionsMenu.findItem(R.id.three_cols);
        if (prefs.getColumnCount().intValue() == 3) {
            menuItem.setVisible(false);
        }

        menuItem = optionsMenu.findItem(R.id.four_cols);
        if (prefs.getColumnCount().intValue() == 4) {
            menuItem.setVisible(false);
        }

        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        final SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        // Searchable info is set only when the search service is available; typed text always goes
        // to SearchQueryListener.
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        final TextView textView = searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.parseColor("#F80000"));
        textView.setHintTextColor(Color.parseColor("#50000000"));
        textView.setHint("Enter video name here");

        searchView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        return true;
    }

    @Override
    public void onDestroy() {
        setResult(RESULT_OK);
        super.onDestroy();
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        // Feature id 108 is the action bar panel. The label is refreshed here because the stored
        // preference can change while the activity is running. A tap on the overflow button first
        // reports 108 with a null menu, before the overflow shows.
        if ((i == 108) && (menu == null)) {
            optionsMenu.findItem(R.id.overflow).setTitle(prefs.isHideInfo() ? "Show video info" : "Hide video info");
        }
        return super.onMenuOpened(i, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Unknown ids return at once without recreating, and home goes through onBackPressed. The
        // column and overflow items break out to recreate, which reruns onCreate with the updated
        // preferences.
        int i = menuItem.getItemId();
        switch (i) {
            default:
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.two_cols:
                setLayoutType(2);
                break;
            case R.id.three_cols:
                setLayoutType(3);
                break;
            case R.id.four_cols:
                setLayoutType(4);
                break;
            case R.id.overflow:
                // The new value is persisted as well as kept in memory, because recreate builds a
                // new instance that reads it from prefs.
                hideVideoInfo = !hideVideoInfo;
                prefs.setHideInfo(hideVideoInfo);
                break;
        }
        recreate();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removes each selected entry from videos and backupVideos; every remove drops the first
     * HashMap equal to it. It then resets selectionMode and selectedItems and redraws the grid.
     */
    public void clearSelection() {
        for (int i = 0; i < selectedItems.size(); i++) {
            videos.remove(selectedItems.get(i));
            backupVideos.remove(selectedItems.get(i));
        }

        selectionMode = false;
        selectedItems = new ArrayList<>();

        adapter.notifyDataSetChanged();
        needsRefresh = true;
    }

    /**
     * Reads the activity's videos list directly for both the item count and binding; null entries
     * become ad cells, all others video cells.
     */
    class GridAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Building the adapter records the activity as context and starts a new, empty selection
         * list.
         */
        GridAdapter(Activity activity, ArrayList<HashMap<String, String>> arrayList) {

            context = activity;
            selectedItems = new ArrayList<>();
        }

        @Override
        public int getItemCount() {

            return videos.size();
        }

        @Override
        public long getItemId(int i) {
            // Ids are plain positions, so they shift whenever entries are removed.
            return i;
        }

        @Override
        public int getItemViewType(int i) {
            // null entries are in-feed ad slots
            if (videos.get(i) == null) {
                return 0;
            }
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 1 gets the ad placeholder layout; both layouts use
            // GridItemHolder.
            if (viewType != 1) {
                return new GridItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.infeed_ad_grid_place_holder, parent, false));
            }

            return new GridItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gridview_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Ad cells start a new native ad request into the holder's detailsLayout on every
            // bind.
            if (getItemViewType(position) != 1) {
                GridItemHolder adHolder = (GridItemHolder) viewHolder;
                loadNativeAd(adHolder.detailsLayout);
                return;
            } else {
                GridItemHolder holder = (GridItemHolder) viewHolder;

                holder.thumbnail.setId(position);
                XXvideoplayer_VideosGridViewActivity activity = XXvideoplayer_VideosGridViewActivity.this;
                // Three marker states. Selected during selection mode shows the checked overlay.
                // Unselected during selection mode hides both markers. Outside selection mode only
                // the unchecked icon shows.
                if (activity.selectionMode && activity.selectedItems.contains(activity.videos.get(position))) {
                    holder.uncheckedIcon.setVisibility(View.GONE);
                    holder.checkedOverlay.setVisibility(View.VISIBLE);
                } else if (activity.selectionMode) {
                    holder.checkedOverlay.setVisibility(View.GONE);
                    holder.uncheckedIcon.setVisibility(View.GONE);
                } else {
                    holder.checkedOverlay.setVisibility(View.GONE);
                    holder.uncheckedIcon.setVisibility(View.VISIBLE);
                }

                // Name and size are written only while info is shown; the name is the file-name
                // part of the path and the size goes through formatSize.
                if (!activity.hideVideoInfo) {
                    holder.nameText.setText(new File(activity.videos.get(position).get("path")).getName());
                    holder.sizeText.setText(XXvideoplayer_VideosGridViewActivity.formatSize(Long.parseLong(videos.get(position).get("size"))));
                }

                // Glide failures are swallowed, so binding carries on without a thumbnail.
                try {
                    Glide.with(context).load(new File(videos.get(position).get("path"))).into(holder.thumbnail);
                } catch (Exception ignored) {
                }
                // Listeners are rebuilt on each bind with the current position, so recycled
                // holders report the right item.
                holder.thumbnail.setOnLongClickListener(new ItemLongClickListener(this, position));
                holder.thumbnail.setOnClickListener(new ItemClickListener(this, position));

                return;
            }
        }

        class GridItemHolder
                extends RecyclerView.ViewHolder {

            RelativeLayout checkedOverlay;
            LinearLayout detailsLayout;
            TextView nameText;
            RelativeLayout thumbContainer;
            ImageView thumbnail;
            ImageView uncheckedIcon;
            TextView sizeText;

            /**
             * Looks up every id in whichever layout was inflated; any id the layout lacks leaves
             * its field null, and ad cells use only detailsLayout.
             */
            GridItemHolder(View itemView) {
                super(itemView);

                thumbContainer = itemView.findViewById(R.id.thumbBG);
                checkedOverlay = itemView.findViewById(R.id.checkedBG);
                thumbnail = itemView.findViewById(R.id.thumb);
                uncheckedIcon = itemView.findViewById(R.id.unchecked);
                nameText = itemView.findViewById(R.id.name);
                sizeText = itemView.findViewById(R.id.size);
                detailsLayout = itemView.findViewById(R.id.main_lyt_audio);
            }
        }
    }

    /**
     * doInBackground fills allVideos and backupVideos; onPostExecute builds videos and the adapter
     * on the main thread.
     */
    private class LoadVideosTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            // Selects path, modification time and size of external videos whose
            // bucket_display_name equals the folder name, without requesting a sort order.
            final Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_modified", "_size"}, "bucket_display_name = ?", new String[]{String.valueOf(XXvideoplayer_VideosGridViewActivity.this.folderName)}, null);
            for (; ; ) {
                // A null cursor ends the loop at once and leaves both lists empty.
                if (cursor == null || !cursor.moveToNext()) {
                    break;
                }
                final String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));

                final String modDate = cursor.getString(cursor.getColumnIndexOrThrow("date_modified"));
                final String size = cursor.getString(cursor.getColumnIndexOrThrow("_size"));
                // Rows missing any of the three columns are skipped.
                if (size != null && path != null && modDate != null) {
                    try {
                        // Keeps only sizes above 20480; a size that does not parse as a long
                        // reaches the catch, and the row is kept anyway.
                        if (Long.parseLong(size) > 20480) {
                            allVideos.add(MediaUtils.createVideoEntry(null, path, modDate, null, size));
                            backupVideos.add(MediaUtils.createVideoEntry(null, path, modDate, null, size));
                        }
                    } catch (Exception e) {
                        allVideos.add(MediaUtils.createVideoEntry(null, path, modDate, null, size));
                        backupVideos.add(MediaUtils.createVideoEntry(null, path, modDate, null, size));
                    }
                }
            }

            if (cursor != null) {
                cursor.close();
            }

            // Both lists get the same MapSortComparator ordering before the main thread sees them.
            Collections.sort(allVideos, new MapSortComparator("timestamp", "dsc"));
            Collections.sort(backupVideos, new MapSortComparator("timestamp", "dsc"));
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // Example: nine loaded videos give v0–v3, null, v4–v7, null, v8, which is eleven
            // entries, so positions after the first ad slot are offset from allVideos indices.
            for (int j = 0; j < allVideos.size(); j++) {

                // a null entry before every fourth video marks an ad slot
                if ((j % 4 == 0) && (j != 0)) {
                    videos.add(null);
                }

                videos.add(allVideos.get(j));
            }

            // Creating the adapter also replaces selectedItems with an empty list.
            adapter = new GridAdapter(XXvideoplayer_VideosGridViewActivity.this, videos);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background query starts appending to allVideos.
            allVideos.clear();
        }
    }
}
