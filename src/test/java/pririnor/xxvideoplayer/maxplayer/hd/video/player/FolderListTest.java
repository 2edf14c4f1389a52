/*
 * Robolectric tests for the folder list activity, its navigation drawer, the theme screen and the
 * mapping of stored themes to styles. Most tests start from loadedList, which writes videos under
 * a temporary folder, grants storage, starts the list and waits for it to load, then lays out the
 * recycler so its child views exist. AdConfig fields are static and are set before an activity is
 * built. PreferenceStore values written through one activity are read back through a fresh store
 * on the same application.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pririnor.xxvideoplayer.maxplayer.hd.video.player.AppTestSupport.advanceUntil;
import static pririnor.xxvideoplayer.maxplayer.hd.video.player.AppTestSupport.device;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_ThemeSelectActivity;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideoListActivity;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideosGridViewActivity;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.AdConfig;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class FolderListTest {

    /**
     * Both storage permissions, granted together before loading and passed back as the permissions
     * of a refused or granted request; only STORAGE[0] gets its rationale flag set.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Gives each test a fresh root for the files device writes, so no test sees another test's
     * videos.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Five folders, newest first E, B (two videos), C, D, A; the list waits until they loaded.
     */
    private XXvideoplayer_VideoListActivity loadedList() throws Exception {
        // The ad unit fields are static, so they are set before the build and stay set for the
        // rest of the test.
        AdConfig.admobInt = "test-admob-interstitial";
        AdConfig.admobNative = "test-admob-native";
        // Each path is followed by its size in bytes and a date value, higher being newer; B's
        // newest video (500) puts it second, after E (600).
        device(folder.getRoot(), "A/a.mp4", 30000, 100, "B/b1.mp4", 30000, 500, "B/b2.mp4", 30000, 450,
                "C/c.mp4", 30000, 300, "D/d.mp4", 30000, 200, "E/e.mp4", 30000, 600);
        // Granted before the build so the list starts loading instead of stopping at a permission
        // request.
        shadowOf(application).grantPermissions(STORAGE);
        XXvideoplayer_VideoListActivity list = Robolectric.buildActivity(XXvideoplayer_VideoListActivity.class).setup().get();
        // The wait runs until the list raises videosLoaded, so the assertions never see a
        // half-filled list.
        advanceUntil(() -> list.videosLoaded);
        // A 320 by 2000 pixel layout gives the recycler room to bind every row, so getChildAt can
        // reach the ad row at position 4.
        list.videoRecycler.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.videoRecycler.layout(0, 0, 320, 2000);
        return list;
    }

    /**
     * Joins gridItems into "folder:count" tokens in list order; a null item is an ad slot and
     * prints as "ad".
     */
    private static String folders(XXvideoplayer_VideoListActivity list) {
        StringBuilder names = new StringBuilder();
        for (HashMap<String, String> item : list.gridItems) {
            names.append(item == null ? "ad" : item.get("folder") + ":" + item.get("count")).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void foldersShowNewestFirstWithCountsAndAnAdRowAfterEveryFourth() throws Exception {
        XXvideoplayer_VideoListActivity list = loadedList();
        // Folders are ordered by their newest video: E 600, B 500, C 300, D 200, A 100. After the
        // fourth folder, D, a null slot is inserted for the ad, so A moves to index 5.
        assertEquals("E:1 B:2 C:1 D:1 ad A:1", folders(list));
        GridLayoutManager layout = (GridLayoutManager) list.videoRecycler.getLayoutManager();
        // The ad slot at index 4 takes two spans, while a folder cell such as D at index 3 takes
        // one.
        assertEquals(2, layout.getSpanSizeLookup().getSpanSize(4));
        assertEquals(1, layout.getSpanSizeLookup().getSpanSize(3));
        // Child 1 is bound to B, the second folder; it exists only because loadedList laid the
        // recycler out.
        assertEquals("B", ((TextView) list.videoRecycler.getChildAt(1).findViewById(R.id.folder_name)).getText().toString());
        // Each folder cell gets the static columnWidth as its width; the cast is needed because
        // that field is not an int.
        assertEquals((int) XXvideoplayer_VideoListActivity.columnWidth, list.videoRecycler.getChildAt(1).getLayoutParams().width);
        // Idling the main looper lets the native ad load complete before the ad row is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout adRow = list.videoRecycler.getChildAt(4).findViewById(R.id.main_lyt_audio);
        assertTrue(adRow.getChildAt(0) instanceof UnifiedNativeAdView);
    }

    @Test
    public void tappingAFolderShowsTheAdThenOpensItsGridForResult() throws Exception {
        XXvideoplayer_VideoListActivity list = loadedList();
        // Clicking B first shows a dialog, checked next; the grid is started only after the looper
        // idles.
        list.videoRecycler.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult grid = shadowOf(list).getNextStartedActivityForResult();
        // Request code 200 is the one onActivityResult matches when the grid returns.
        assertEquals(200, grid.requestCode);
        assertEquals(XXvideoplayer_VideosGridViewActivity.class.getName(), grid.intent.getComponent().getClassName());
        // The folder is passed by name under the "name" extra, the same key the grid tests use to
        // build their intent.
        assertEquals("B", grid.intent.getStringExtra("name"));
    }

    @Test
    public void storagePermissionIsAskedAndARefusalExplained() throws Exception {
        // Storage is not granted here, so starting the list raises a permission request with code
        // 1 instead of loading.
        device(folder.getRoot(), "A/a.mp4", 30000, 100);
        XXvideoplayer_VideoListActivity list = Robolectric.buildActivity(XXvideoplayer_VideoListActivity.class).setup().get();
        assertEquals(1, shadowOf(list).getLastRequestedPermission().requestCode);
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // With the rationale flag set, a refusal shows an explanation dialog whose positive button
        // asks for storage again.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        list.onRequestPermissionsResult(1, STORAGE, refused);
        Dialog rationale = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) rationale).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(STORAGE[0], shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);

        // Without the rationale flag the refusal is only explained by a toast, and nothing is
        // loaded.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        list.onRequestPermissionsResult(1, STORAGE, refused);
        assertEquals("Permission not granted. Kindly grant permission from settings.", ShadowToast.getTextOfLatestToast());
        assertFalse(list.videosLoaded);

        // Both the shadow grant and a granted callback are supplied, after which the list loads
        // the single folder A.
        shadowOf(application).grantPermissions(STORAGE);
        list.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        advanceUntil(() -> list.videosLoaded);
        assertEquals("A:1", folders(list));
    }

    @Test
    public void drawerOpensFromTheToggleAndBackClosesItBeforeExiting() throws Exception {
        XXvideoplayer_VideoListActivity list = loadedList();
        // The drawer marks the videos entry as the current one when the list starts.
        assertEquals(R.id.nav_videos, list.navigationView.getCheckedItem().getItemId());
        // Selecting the home item starts the drawer opening.
        list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Drawing frames drives the drawer's slide.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888));
        // The wait ends once isDrawerOpen reports the drawer fully open.
        advanceUntil(() -> {
            list.getWindow().getDecorView().draw(canvas);
            return list.drawerLayout.isDrawerOpen(8388611);
        });
        // The first back press only closes the open drawer, and the activity keeps running.
        list.onBackPressed();
        advanceUntil(() -> {
            list.getWindow().getDecorView().draw(canvas);
            return !list.drawerLayout.isDrawerOpen(8388611);
        });
        assertFalse(list.isFinishing());
        // With the drawer closed, back no longer exits at once but asks for a second press.
        list.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window, so the next press counts as a first press again
        // and only toasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        list.onBackPressed();
        assertFalse(list.isFinishing());
        // Pressed again at once, inside the window, back finishes the activity.
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void nightSwitchStoresNightModeAndThemesOpensTheThemeScreenAfterTheAd() throws Exception {
        XXvideoplayer_VideoListActivity list = loadedList();
        // With the fb interstitial unit set, choosing Themes goes through the ad before the theme
        // screen opens.
        AdConfig.fbInit = "test-fb-interstitial";
        list.onNavigationItemSelected(new RoboMenuItem(R.id.nav_themes));
        // Idling lets the ad step finish, so the theme screen start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(XXvideoplayer_ThemeSelectActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The list finishes itself when it hands over to the theme screen.
        assertTrue(list.isFinishing());

        // A second list is built for the switch because the first one has already finished.
        XXvideoplayer_VideoListActivity other = Robolectric.buildActivity(XXvideoplayer_VideoListActivity.class).setup().get();
        other.themeSwitch.performClick();
        // The switch click is persisted, so a new PreferenceStore on the same application reads
        // night mode as true.
        assertTrue(new PreferenceStore(application).getNightMode());
    }

    @Test
    public void themeScreenStoresTheTappedThemeAndShowsTheNativeAd() throws Exception {
        // Theme 3 is stored with night mode on, so the screen starts with theme 3's marker hidden.
        PreferenceStore store = new PreferenceStore(application);
        store.setTheme(3);
        store.setNightMode(true);
        AdConfig.fbNativeIn = "test-fb-native";
        XXvideoplayer_ThemeSelectActivity themes = Robolectric.buildActivity(XXvideoplayer_ThemeSelectActivity.class).setup().get();
        assertEquals(View.GONE, themes.findViewById(R.id.themeImage3).getVisibility());
        // Unchecking the switch writes night mode off to preferences at once.
        themes.themeSwitch.setChecked(false);
        assertFalse(store.getNightMode());

        // A fresh screen, now with night mode off, shows the marker for the stored theme 3.
        themes = Robolectric.buildActivity(XXvideoplayer_ThemeSelectActivity.class).setup().get();
        assertEquals(View.VISIBLE, themes.findViewById(R.id.themeImage3).getVisibility());
        // Tapping a theme's label stores that number and moves the single visible marker from 3 to
        // 5.
        themes.findViewById(R.id.themeLabel5).performClick();
        assertEquals(5, store.getTheme().intValue());
        assertEquals(View.VISIBLE, themes.findViewById(R.id.themeImage5).getVisibility());
        assertEquals(View.GONE, themes.findViewById(R.id.themeImage3).getVisibility());

        // After idling, the native ad title is filled from the test ad, while the container view
        // itself is GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, themes.findViewById(R.id.native_ad_container).getVisibility());
        TextView title = themes.findViewById(R.id.native_ad_title);
        assertEquals("Test advertiser", title.getText().toString());

        // Up from the theme screen starts the folder list anew and finishes itself.
        themes.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(XXvideoplayer_VideoListActivity.class.getName(), shadowOf(themes).getNextStartedActivity().getComponent().getClassName());
        assertTrue(themes.isFinishing());
    }

    @Test
    public void returningFromAGridReloadsTheListOrRecreatesItAfterAColumnChange() throws Exception {
        XXvideoplayer_VideoListActivity list = loadedList();
        // One of B's two videos is removed from MediaStore, so only a re-query can drop B's count
        // to 1.
        application.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", new String[]{"%b2.mp4"});
        // Request code 200 matches the grid launch, so the list reloads; the wait polls the folder
        // string until B shows 1.
        list.onActivityResult(200, -1, new Intent());
        advanceUntil(() -> folders(list).equals("E:1 B:1 C:1 D:1 ad A:1"));

        PreferenceStore store = new PreferenceStore(application);
        // When a column change is flagged, returning takes the other path and consumes the flag,
        // which is reset to false.
        store.setColumnChange(true);
        list.onActivityResult(200, -1, new Intent());
        assertFalse(store.isColumnChange());
    }

    @Test
    public void storedThemesMapToTheirStylesWithNightModeFirst() {
        PreferenceStore store = new PreferenceStore(application);
        int[] style = new int[1];
        // Records the style id passed to setTheme, so the test can read which style
        // applyLightTheme chose.
        ContextWrapper context = new ContextWrapper(application) {
            @Override
            public void setTheme(int resid) {
                style[0] = resid;
            }
        };
        // Each stored theme from 1 to 19 maps to the style resource named Theme followed by the
        // same number.
        for (int theme = 1; theme <= 19; theme++) {
            store.setTheme(theme);
            store.applyLightTheme(context);
            assertEquals("Theme" + theme, application.getResources().getResourceEntryName(style[0]));
        }
        // 20 is past the numbered styles and falls back to AppTheme.
        store.setTheme(20);
        store.applyLightTheme(context);
        assertEquals("AppTheme", application.getResources().getResourceEntryName(style[0]));
        // Night mode takes precedence over a stored theme: with theme 4 stored, NightTheme is
        // applied.
        store.setTheme(4);
        store.setNightMode(true);
        store.applyLightTheme(context);
        assertEquals("NightTheme", application.getResources().getResourceEntryName(style[0]));
    }
}
