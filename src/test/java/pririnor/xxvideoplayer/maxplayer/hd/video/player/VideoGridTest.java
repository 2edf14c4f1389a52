/*
 * Robolectric tests for the per-folder video grid. They cover which files it lists, how it orders
 * them and places ad cells, size formatting, the options menu, search, multi-select with details
 * and delete, and playing a video. Each test starts from grid(), which writes the Cam and Other
 * videos, grants storage, opens the grid for "Cam" through its "name" extra and waits for the
 * adapter. Column count and info visibility chosen in one grid are stored in PreferenceStore and
 * read by the next grid that is built.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pririnor.xxvideoplayer.maxplayer.hd.video.player.AppTestSupport.advanceUntil;
import static pririnor.xxvideoplayer.maxplayer.hd.video.player.AppTestSupport.device;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideoPlayerActivity;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideosGridViewActivity;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.AdConfig;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.PreferenceStore;
import stubs.ShadowScanFile;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScanFile.class)
public class VideoGridTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Cam holds six videos over 20 KB (newest first: f, e, d, c, b, a) and two that are not.
     */
    private static MenuBuilder optionsMenu(XXvideoplayer_VideosGridViewActivity grid) {
        MenuBuilder menu = new MenuBuilder(grid);
        grid.onCreateOptionsMenu(menu);
        return menu;
    }

    private XXvideoplayer_VideosGridViewActivity grid() throws Exception {
        AdConfig.admobInt = "test-admob-interstitial";
        AdConfig.admobNative = "test-admob-native";
        // Sizes in bytes, then date values: a at 20481 is just over 20 KB, small at 20480 is
        // exactly 20 KB and is left out, and d is 1536000. Other/x.mp4 is newest overall but lies
        // in another folder.
        device(folder.getRoot(), "Cam/a.mp4", 20481, 100, "Cam/b.mp4", 30000, 200, "Cam/c.mp4", 40000, 300,
                "Cam/d.mp4", 1536000, 400, "Cam/e.mp4", 50000, 500, "Cam/f.mp4", 60000, 600,
                "Cam/small.mp4", 20480, 700, "Other/x.mp4", 90000, 800);
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder is passed by name; the wait ends when the adapter is set, after loading.
        XXvideoplayer_VideosGridViewActivity grid = Robolectric.buildActivity(XXvideoplayer_VideosGridViewActivity.class,
                new Intent().putExtra("name", "Cam")).setup().get();
        advanceUntil(() -> grid.adapter != null);
        layout(grid);
        return grid;
    }

    /**
     * A 320 by 4000 pixel layout gives every cell, the lower ones included, a bound view holder.
     */
    private static void layout(XXvideoplayer_VideosGridViewActivity grid) {
        grid.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.recyclerView.layout(0, 0, 320, 4000);
    }

    /**
     * Gives the short file names in list order, with null ad cells printed as "ad".
     */
    private static String names(ArrayList<HashMap<String, String>> videos) {
        StringBuilder names = new StringBuilder();
        for (HashMap<String, String> video : videos) {
            names.append(video == null ? "ad" : new File(video.get("path")).getName().replace(".mp4", "")).append(' ');
        }
        return names.toString().trim();
    }

    private static View thumb(XXvideoplayer_VideosGridViewActivity grid, int position) {
        // Lays out again first, so the holder for the position is bound after any change to the
        // list.
        layout(grid);
        // The adapter gives each thumbnail its position as id.
        return grid.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(position);
    }

    @Test
    public void showsTheFolderVideosOver20KbNewestFirstWithAnAdCellAfterEveryFourth() throws Exception {
        XXvideoplayer_VideosGridViewActivity grid = grid();
        // f at 600 down to a at 100 come newest first, and the fifth slot is an ad cell placed
        // after the fourth video.
        assertEquals("f e d c ad b a", names(grid.videos));
        // Two columns are used when no column choice has been stored.
        assertEquals(2, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        View d = grid.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("d.mp4", ((TextView) d.findViewById(R.id.name)).getText().toString());
        // 1536000 / 1024 = 1500 KB, and 1500 / 1024 = 1.46 MB, shown with one decimal as 1.5 MB.
        assertEquals("1.5 MB", ((TextView) d.findViewById(R.id.size)).getText().toString());
        // Idling lets the native ad load; laying out again binds the ad cell with its headline.
        shadowOf(Looper.getMainLooper()).idle();
        layout(grid);
        View ad = grid.recyclerView.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Test Ad", ((TextView) ad.findViewById(R.id.tv_ad_headline)).getText().toString());
    }

    @Test
    public void formatSizeStepsUnitsAbove1024Only() {
        // Exactly 1024 stays in bytes because the unit steps up only above 1024; 1536 / 1024 gives
        // 1.5 KB.
        assertEquals("1024.0 Bytes", XXvideoplayer_VideosGridViewActivity.formatSize(1024));
        assertEquals("1.5 KB", XXvideoplayer_VideosGridViewActivity.formatSize(1536));
        assertEquals("1.5 MB", XXvideoplayer_VideosGridViewActivity.formatSize(1536L * 1024));
        assertEquals("3.0 GB", XXvideoplayer_VideosGridViewActivity.formatSize(3L * 1024 * 1024 * 1024));
        assertEquals("2.0 TB", XXvideoplayer_VideosGridViewActivity.formatSize(2L * 1024 * 1024 * 1024 * 1024));
    }

    @Test
    public void menuStoresColumnsAndInfoAndUpReturnsWithResult() throws Exception {
        XXvideoplayer_VideosGridViewActivity grid = grid();
        PreferenceStore store = new PreferenceStore(application);
        // Three columns are stored along with the column-change flag that the folder list checks
        // on return.
        grid.onOptionsItemSelected(new RoboMenuItem(R.id.three_cols));
        assertEquals(3, store.getColumnCount().intValue());
        assertTrue(store.isColumnChange());
        // The overflow item toggles hiding video info, which is stored as true here.
        grid.onOptionsItemSelected(new RoboMenuItem(R.id.overflow));
        assertTrue(store.isHideInfo());

        // A second grid reads the stored settings: three spans, three_cols hidden and two_cols
        // offered, and names blank while info is hidden.
        XXvideoplayer_VideosGridViewActivity again = grid();
        assertEquals(3, ((GridLayoutManager) again.recyclerView.getLayoutManager()).getSpanCount());
        MenuBuilder menu = optionsMenu(again);
        assertFalse(menu.findItem(R.id.three_cols).isVisible());
        assertTrue(menu.findItem(R.id.two_cols).isVisible());
        assertEquals("", ((TextView) again.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        // Opening the menu relabels the overflow item to match the stored state, here offering to
        // show the info again.
        again.onMenuOpened(108, null);
        assertEquals("Show video info", menu.findItem(R.id.overflow).getTitle().toString());

        // Up sets a result and finishes, and that result is what makes the folder list reload on
        // return.
        again.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(-1, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }

    @Test
    public void searchFiltersByAnyPartOfThePathIgnoringCase() throws Exception {
        XXvideoplayer_VideosGridViewActivity grid = grid();
        SearchView search = (SearchView) optionsMenu(grid).findItem(R.id.search).getActionView();
        // Matching ignores case, so "E.MP" finds only e.mp4.
        search.setQuery("E.MP", false);
        assertEquals("e", names(grid.videos));
        // "cam/" matches the folder part of every path, and the filtered list holds no ad cell.
        search.setQuery("cam/", false);
        assertEquals("f e d c b a", names(grid.videos));
        // An empty query brings back all six videos, still without an ad cell.
        search.setQuery("", false);
        assertEquals(6, grid.videos.size());
    }

    @Test
    public void longPressSelectsAndTapsToggleUntilNoneIsLeft() throws Exception {
        XXvideoplayer_VideosGridViewActivity grid = grid();
        // A long press enters selection mode with that cell selected and opens the action mode.
        thumb(grid, 0).performLongClick();
        assertTrue(grid.selectionMode);
        // The title puts two spaces before the word, which is plural from two selected on.
        assertEquals("1  item", grid.actionMode.getTitle().toString());
        // Details is offered only while exactly one video is selected.
        assertTrue(grid.menu.findItem(R.id.details).isVisible());
        thumb(grid, 1).performClick();
        assertEquals("2  items", grid.actionMode.getTitle().toString());
        assertFalse(grid.menu.findItem(R.id.details).isVisible());
        // Deselecting the last selected cell leaves selection mode and clears actionMode.
        thumb(grid, 1).performClick();
        thumb(grid, 0).performClick();
        assertFalse(grid.selectionMode);
        assertNull(grid.actionMode);
    }

    @Test
    public void detailsShowTheSelectedVideo() throws Exception {
        XXvideoplayer_VideosGridViewActivity grid = grid();
        // Position 2 is d, so the details dialog lists its name, full path, formatted size and a
        // date.
        thumb(grid, 2).performLongClick();
        grid.actionModeCallback.onActionItemClicked(grid.actionMode, grid.menu.findItem(R.id.details));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("Name: d.mp4\nPath: " + new File(folder.getRoot(), "Cam/d.mp4").getPath() + "\nSize: 1.5 MB\nDate: "));
    }

    /**
     * Counts the MediaStore rows whose _data column equals the path.
     */
    private int rows(String path) {
        Cursor cursor = application.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[]{path}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRowsAndTheCells() throws Exception {
        XXvideoplayer_VideosGridViewActivity grid = grid();
        // Index 3 is c and index 0 is f, both before the ad cell at 4.
        String c = grid.videos.get(3).get("path");
        String f = grid.videos.get(0).get("path");
        thumb(grid, 3).performLongClick();
        thumb(grid, 0).performClick();
        // Delete asks for confirmation first; the negative button keeps the row and still ends
        // selection mode.
        grid.actionModeCallback.onActionItemClicked(grid.actionMode, grid.menu.findItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(grid.selectionMode);
        assertEquals(1, rows(c));

        // Same selection, now confirmed: the rows and files of c and f are removed.
        thumb(grid, 3).performLongClick();
        thumb(grid, 0).performClick();
        grid.actionModeCallback.onActionItemClicked(grid.actionMode, grid.menu.findItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advanceUntil(() -> !grid.selectionMode);
        assertEquals(0, rows(c));
        assertFalse(new File(c).exists() || new File(f).exists());
        // Only the selected files are deleted; e, now first in the list, still exists.
        assertTrue(new File(grid.videos.get(0).get("path")).exists());
        // The deleted cells are removed where they stood, so the ad slot now sits between d and b.
        assertEquals("e d ad b a", names(grid.videos));
        // allVideos still lists all six entries after the delete.
        assertEquals("f e d c b a", names(grid.allVideos));
    }

    @Test
    public void tapShowsTheAdThenPlaysTheVideoWithTheFolderAsList() throws Exception {
        XXvideoplayer_VideosGridViewActivity grid = grid();
        // Position 5 is b, after f, e, d, c and the ad cell.
        thumb(grid, 5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(grid).getNextStartedActivity();
        assertEquals(XXvideoplayer_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(grid.videos.get(5).get("path"), play.getStringExtra("path"));
        // The position sent is 4, which is b's index once ad cells are left out, and pathList
        // holds the folder's videos without ads.
        assertEquals(4, play.getIntExtra("position", -1));
        assertEquals("f e d c b a", names((ArrayList<HashMap<String, String>>) play.getSerializableExtra("pathList")));
    }
}
