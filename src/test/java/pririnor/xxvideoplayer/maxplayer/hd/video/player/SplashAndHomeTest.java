/*
 * Robolectric tests for the start-up path: the splash screen that fetches remote settings and
 * picks the next screen, the home screen with its app list, rate, share, interstitial, update and
 * exit dialogs, and the web screen's handling of links. Settings tests run a local SettingsServer
 * that serves JSON from stubs/server. The parsed values land in static AdConfig fields, which
 * home() also sets directly before each build. Any server a test starts is stopped after that
 * test, so the next one can start its own.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pririnor.xxvideoplayer.maxplayer.hd.video.player.AppTestSupport.advanceUntil;
import static pririnor.xxvideoplayer.maxplayer.hd.video.player.AppTestSupport.startServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideoListActivity;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.AdConfig;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.LetsGoActivity;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.SplashScreenActivity;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.WebActivity;
import stubs.SettingsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAndHomeTest {

    /**
     * The app's own package id, used to build the expected store URIs, share text and FileProvider
     * authority.
     */
    private static final String PACKAGE = "pririnor.xxvideoplayer.maxplayer.hd.video.player";
    private SettingsServer server;

    /**
     * Runs after every test; server stays null in tests that never start one.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Polls until the activity has started something and returns that intent. The one-element
     * array lets the lambda keep the intent it found, and getNextStartedActivity consumes it, so
     * each intent is returned once.
     */
    private Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        advanceUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void splashWithFlagOpensHomeAfterTheInterstitial() throws Exception {
        // settings.json carries flag true and the test interstitial unit, which the splash copies
        // into AdConfig.
        server = startServer("settings.json");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash moves on only after the interstitial step, so this polls instead of checking
        // once.
        Intent next = nextStarted(splash);
        assertEquals(LetsGoActivity.class.getName(), target(next));
        assertTrue(AdConfig.flag);
        assertEquals("test-admob-interstitial", AdConfig.admobInt);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutFlagOpensTheFolderList() throws Exception {
        server = startServer("settings-flag-false.json");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(XXvideoplayer_VideoListActivity.class.getName(), target(nextStarted(splash)));
        assertFalse(AdConfig.flag);
    }

    @Test
    public void failedOrMalformedSettingsToastAndOpenTheFolderList() throws Exception {
        server = startServer("settings.json");
        // Pointing at a path the server does not serve makes the Volley request fail; the splash
        // toasts the error text and still opens the folder list.
        AdConfig.settingsUrl = server.settingsUrl().replace("/settings", "/missing");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(XXvideoplayer_VideoListActivity.class.getName(), target(nextStarted(splash)));
        assertEquals("com.android.volley.ClientError", ShadowToast.getTextOfLatestToast());
        server.stop();

        // A copy of settings.json with the flag entry removed: the response arrives, but reading
        // flag throws, and that exception's text is toasted.
        File noFlag = File.createTempFile("settings", ".json");
        Files.writeString(noFlag.toPath(), Files.readString(Path.of("stubs/server/settings.json")).replace("\"flag\": true,", ""));
        // A new server with the trimmed file and the more-apps list; its URL is set on AdConfig by
        // hand here.
        server = SettingsServer.start(noFlag, new File("stubs/server/moreapps.json"));
        AdConfig.settingsUrl = server.settingsUrl();
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(XXvideoplayer_VideoListActivity.class.getName(), target(nextStarted(splash)));
        assertEquals("org.json.JSONException: No value for flag", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the AdConfig fields the home screen reads, then builds it. versionCode and newPackage
     * decide whether the update dialog shows, and "What is new" is the text that dialog displays.
     */
    private LetsGoActivity home(String versionCode, String newPackage) {
        AdConfig.admobInt = "test-admob-interstitial";
        AdConfig.packageName = PACKAGE;
        AdConfig.versionCode = versionCode;
        AdConfig.newPackage = newPackage;
        AdConfig.whatsNewIn = "What is new";
        return Robolectric.buildActivity(LetsGoActivity.class).setup().get();
    }

    @Test
    public void homeShowsTheOtherAppsInThreeColumnsWithoutItself() throws Exception {
        server = startServer("settings.json");
        LetsGoActivity home = home("1.0", PACKAGE);
        // The app list is filled only after the more-apps request returns, so the wait is on the
        // adapter being set.
        RecyclerView apps = home.findViewById(R.id.apps_recycler_view);
        advanceUntil(() -> apps.getAdapter() != null);
        assertEquals(3, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());
        // Three entries remain once the entry for this app itself is left out.
        assertEquals(3, apps.getAdapter().getItemCount());
        // measure(0, 0) passes unspecified specs; the explicit layout that follows binds the
        // children read below.
        apps.measure(0, 0);
        apps.layout(0, 0, 1080, 1920);
        for (int i = 0; i < apps.getChildCount(); i++) {
            TextView title = apps.getChildAt(i).findViewById(R.id.title_text);
            assertFalse(title.getText().toString().equals("HD Video Player"));
        }
        // Tapping an app opens its Play Store details page; the listed apps use com.example.
        // package ids.
        apps.getChildAt(0).findViewById(R.id.item_layout).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertTrue(open.getData().toString().startsWith("https://play.google.com/store/apps/details?id=com.example."));
    }

    @Test
    public void homeAsksForStorageAgainOnlyWhileTheSystemMayAsk() {
        LetsGoActivity home = home("1.0", PACKAGE);
        // Starting home asks for storage at once; the request object is kept so its identity can
        // be compared later.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Refused without a rationale, the screen does not ask again, so the last request is still
        // the same object.
        home.onRequestPermissionsResult(1, asked.requestedPermissions, refused);
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
        // Once the system may show a rationale for the second permission, a refusal leads to a new
        // request.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[1], true);
        home.onRequestPermissionsResult(1, asked.requestedPermissions, refused);
        assertNotSame(asked, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void webLinkThatNoAppOpensToasts() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // checkActivities(true) makes startActivity throw when no activity matches the intent, as
        // happens for the unknown: scheme.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The client returns true, so the WebView does not load the URL itself, and it shows a
        // toast instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "unknown:page"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStorePageOrToastsWithoutAStore() {
        LetsGoActivity home = home("1.0", PACKAGE);
        home.findViewById(R.id.rate_image).performClick();
        // Rating opens the store's market: link for the app's own package.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowOf(home).getNextStartedActivity().getData());
        // With activity checking on, no store activity resolves, and the click ends in a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.rate_image).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheIconThroughTheFileProvider() {
        LetsGoActivity home = home("1.0", PACKAGE);
        home.findViewById(R.id.share_image).performClick();
        // The share goes through a chooser whose EXTRA_INTENT holds the actual ACTION_SEND.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + PACKAGE));
        // The icon is written to image.png in the external cache and sent as a content URI from
        // the app's FileProvider.
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals(PACKAGE + ".provider", image.getAuthority());
        assertTrue(new File(home.getExternalCacheDir(), "image.png").length() > 0);
    }

    @Test
    public void videosButtonOpensTheListAndShowsTheLoadedInterstitial() throws Exception {
        LetsGoActivity home = home("1.0", PACKAGE);
        shadowOf(Looper.getMainLooper()).idle();
        // The interstitial is a private field, so it is read by reflection; the idle above let it
        // finish loading.
        com.google.android.gms.ads.InterstitialAd ad = org.robolectric.util.ReflectionHelpers.getField(home, "interstitialAd");
        assertTrue(ad.isLoaded());
        // The button opens the folder list and shows the loaded interstitial, which then no longer
        // counts as loaded.
        home.findViewById(R.id.more_apps_image).performClick();
        assertEquals(XXvideoplayer_VideoListActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
        assertFalse(ad.isLoaded());
        // After the ad closes, LetsGoAdListener loads the next one.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isLoaded());
    }

    /**
     * Returns the latest dialog only if it contains the whats-new text view, so the exit dialog or
     * any other dialog never counts as the update dialog; otherwise null.
     */
    private static Dialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.findViewById(R.id.whats_new_text) != null ? dialog : null;
    }

    @Test
    public void updateDialogShowsForANewerVersionOrAnotherPackageOnly() {
        // With the same package, 1.0 and 0.9 show no dialog but 1.1 does, so only a higher
        // versionCode triggers it.
        home("1.0", PACKAGE);
        assertNull(updateDialog());
        home("0.9", PACKAGE);
        assertNull(updateDialog());
        home("1.1", PACKAGE);
        Dialog dialog = updateDialog();
        assertNotNull(dialog);
        assertEquals("What is new", ((TextView) dialog.findViewById(R.id.whats_new_text)).getText().toString());
        // The reset keeps the dialog from the 1.1 build from satisfying the next check.
        ShadowDialog.reset();
        // A different newPackage shows the dialog even at the same version.
        home("1.0", "com.example.newplayer");
        assertNotNull(updateDialog());
    }

    @Test
    public void updateStaysOnBackAndOpensTheStoreOrLaterClosesTheApp() {
        LetsGoActivity home = home("2.0", PACKAGE);
        Dialog dialog = updateDialog();
        // Back does not dismiss the update dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // OK opens the store for the app's own package; Cancel then finishes home.
        dialog.findViewById(R.id.dialog_ok_button).performClick();
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowOf(home).getNextStartedActivity().getData());
        dialog.findViewById(R.id.dialog_cancel_button).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backBeforeRatingShowsTheExitDialog() {
        // Built without home(), so the fields are set by hand before setup; the same package and
        // version 1.0 keep the update dialog from showing, so the latest dialog is the exit
        // dialog.
        ActivityController<LetsGoActivity> controller = Robolectric.buildActivity(LetsGoActivity.class);
        AdConfig.newPackage = PACKAGE;
        AdConfig.versionCode = "1.0";
        LetsGoActivity home = controller.setup().get();
        // Not yet rated, so back shows the exit dialog instead of the double-press toast.
        home.setRated(false);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        // text_leftbar_exit only closes the dialog; home keeps running.
        exit.findViewById(R.id.text_leftbar_exit).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        exit = ShadowDialog.getLatestDialog();
        // text_leftbar_home opens the store, marks the app as rated and closes the dialog.
        exit.findViewById(R.id.text_leftbar_home).performClick();
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowOf(home).getNextStartedActivity().getData());
        assertTrue(home.isRated());
        assertFalse(exit.isShowing());

        // Reset to unrated so the third back press shows the dialog again; text_leftbar_shopping
        // then finishes home.
        home.setRated(false);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_leftbar_shopping).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOnceRatedExitsOnASecondPressWithinTwoSeconds() {
        LetsGoActivity home = home("1.0", PACKAGE);
        home.setRated(true);
        // Rated, so back follows the double-press rule, and the first press toasts.
        home.onBackPressed();
        assertEquals("click back again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms lets the window lapse, so the next press is a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
