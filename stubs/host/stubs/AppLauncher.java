// Stands in for the device's launcher and screen: starts the settings server stand-in, fills the
// stand-in device with the videos of a folder, starts the app's launcher activity under
// Robolectric and follows each screen the app opens by itself, printing its texts and saving a
// PNG of it. Run by the README's start command; it asserts nothing and is no test.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.AdConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowScanFile.class, ShadowSizedMediaPlayer.class})
public class AppLauncher {

    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        File videos = new File(System.getProperty("videos", "stubs/videos"));
        String settings = System.getProperty("settings", "stubs/server/settings.json");
        SettingsServer server = SettingsServer.start(new File(settings), new File("stubs/server/moreapps.json"));
        AdConfig.settingsUrl = server.settingsUrl();
        AdConfig.moreAppsUrl = server.moreAppsUrl();
        System.out.println("Settings server: " + server.settingsUrl() + " (" + settings + ")");
        System.out.println("Videos on the device: " + StandInDevice.install(videos).size() + " from " + videos);

        // The device's user has allowed storage access.
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SCREENS.mkdirs();
        try {
            Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            for (int screen = 1; intent != null && screen <= 5; screen++) {
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                intent = null;
                // Moves the clock on through the screen's delays until it opens another screen
                // or 15 s of its time have passed.
                for (int step = 0; step < 150 && intent == null; step++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(10);
                    if (step % 10 == 9 || activity.isFinishing()) {
                        intent = shadowOf(activity).getNextStartedActivity();
                    }
                }
                show(screen, activity);
            }
        } finally {
            server.stop();
        }
    }

    private static void show(int screen, Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen " + screen + ": " + name + " \"" + activity.getTitle() + "\"");
        printTexts(activity.getWindow().getDecorView(), "    ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  Dialog:");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(SCREENS, screen + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
