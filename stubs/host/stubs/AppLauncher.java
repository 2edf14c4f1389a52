// Stands in for the device and its user: starts the settings server stand-in, fills the stand-in
// device with the videos of a folder, starts the app's launcher activity under Robolectric and
// runs the screens and services the app opens, with a back stack and results, printing each
// screen's texts (with its dialog, overlay windows and notifications) and saving PNGs of them.
// Taps given in -Dtaps are made one after another like a user's. Run by the README's start
// command; it asserts nothing and is no test.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.AdConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowScanFile.class, ShadowSizedMediaPlayer.class})
public class AppLauncher {

    private static final File SCREENS = new File("target/screens");

    private final Application application = RuntimeEnvironment.getApplication();
    // The back stack, the open screen last, each with how it was started.
    private final ArrayDeque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final ArrayDeque<ShadowActivity.IntentForResult> starts = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<Activity> shown = new ArrayList<>();
    private final Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    private int shots;
    private int toasts;
    private int startId;

    private static File copy(File folder, File device) throws IOException {
        try (Stream<Path> paths = Files.walk(folder.toPath())) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path copy = device.toPath().resolve(folder.toPath().relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        return device;
    }

    @Test
    public void start() throws Exception {
        // The device's storage is a copy of the folder, so that the app's deletes leave the folder as it is.
        File videos = copy(new File(System.getProperty("videos", "stubs/videos")), new File("target/device"));
        String settings = System.getProperty("settings", "stubs/server/settings.json");
        SettingsServer server = SettingsServer.start(new File(settings), new File("stubs/server/moreapps.json"));
        AdConfig.settingsUrl = server.settingsUrl();
        AdConfig.moreAppsUrl = server.moreAppsUrl();
        System.out.println("Settings server: " + server.settingsUrl() + " (" + settings + ")");
        System.out.println("Videos on the device: " + StandInDevice.install(videos).size() + " from " + videos);

        // The device's user has allowed storage access.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // -Doverlay=true: the user has also allowed the app to draw over other apps.
        ShadowSettings.setCanDrawOverlays(Boolean.getBoolean("overlay"));
        SCREENS.mkdirs();
        // Robolectric's native graphics abort when a background thread is the first to look up
        // the java.nio classes, so the main thread does it first.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        try {
            open(new ShadowActivity.IntentForResult(application.getPackageManager()
                    .getLaunchIntentForPackage(application.getPackageName()), -1, null));
            settle(150);
            for (String tap : System.getProperty("taps", "").split(",")) {
                if (!tap.trim().isEmpty() && !screens.isEmpty()) {
                    tap(tap.trim());
                    settle(15);
                }
            }
        } finally {
            server.stop();
        }
    }

    private Activity current() {
        return screens.getLast().get();
    }

    private void open(ShadowActivity.IntentForResult start) throws Exception {
        if (!screens.isEmpty()) {
            // The screen below stops before the new one is created; Android stops it only after
            // the new one has resumed.
            screens.getLast().pause().stop();
        }
        Class<? extends Activity> type = Class.forName(start.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Intent flags and launch modes are ignored here, so every start adds a screen; Android
        // may reuse or clear screens for flags such as FLAG_ACTIVITY_CLEAR_TOP.
        screens.addLast(Robolectric.buildActivity(type, start.intent).setup());
        starts.addLast(start);
    }

    /**
     * Moves the clock on by the given tenths of a second after the last change (15 s at the
     * start for the splash's delays, 1.5 s after a tap, as a user waits), opening the screens and
     * services the app starts and going back when a screen finishes; then shows the screen.
     */
    private void settle(int steps) throws Exception {
        for (int step = 0; step < steps && !screens.isEmpty(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // A frame of the screen, which moves its animations (the drawer's slide) on.
            View window = current().getWindow().getDecorView();
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(frame);
            }
            startServices();
            ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
            // An intent with no component is never opened here, even when an activity of the app
            // matches it; Android resolves such an implicit intent to a matching activity.
            if (next != null && next.intent.getComponent() == null) {
                System.out.println("  opens outside the app: " + next.intent);
            } else if (next != null) {
                if (!shown.contains(current())) {
                    show();
                }
                open(next);
                step = 0;
            } else if (current().isFinishing()) {
                back();
                step = 0;
            }
        }
        if (!screens.isEmpty()) {
            show();
        }
    }

    /**
     * Closes the finished screen and hands its result to the screen below, which opens again.
     */
    private void back() {
        Activity finished = current();
        ShadowActivity.IntentForResult start = starts.removeLast();
        screens.removeLast().pause().stop().destroy();
        while (!screens.isEmpty() && current().isFinishing()) {
            starts.removeLast();
            screens.removeLast().destroy();
        }
        if (screens.isEmpty()) {
            System.out.println("The app has closed.");
            return;
        }
        if (start.requestCode >= 0) {
            // The result arrives here before onRestart and onStart; Android delivers it after
            // them, just before onResume.
            shadowOf(current()).receiveResult(start.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        screens.getLast().restart().resume();
    }

    private void startServices() {
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
            }
            System.out.println("  service " + intent.getComponent().getShortClassName() + ": " + intent.getAction());
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /**
     * Taps the view (in the open dialog, an overlay window or the screen) that shows the text or
     * has it as content description, or else the first tappable view of the cell it is in.
     * "hold TEXT" presses long, "back" presses the back key, "screen" taps the middle of the
     * screen, "notification" taps a notification and "notification TEXT" a notification's action.
     */
    private void tap(String label) throws Exception {
        System.out.println("Tap \"" + label + "\"");
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogOpen = dialog != null && dialog.isShowing();
        if (label.equals("back")) {
            View window = dialogOpen ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        if (label.equals("screen")) {
            View window = current().getWindow().getDecorView();
            float x = window.getWidth() / 2f;
            float y = window.getHeight() / 2f;
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        if (label.startsWith("notification")) {
            PendingIntent intent = null;
            for (Notification notification : shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications()) {
                intent = label.equals("notification") && notification.contentIntent != null ? notification.contentIntent : intent;
                for (int i = 0; notification.actions != null && i < notification.actions.length; i++) {
                    intent = label.equals("notification " + notification.actions[i].title) ? notification.actions[i].actionIntent : intent;
                }
            }
            if (intent == null) {
                System.out.println("  no such notification");
            } else {
                intent.send();
            }
            return;
        }
        boolean hold = label.startsWith("hold ");
        String text = hold ? label.substring(5) : label;
        View target = dialogOpen ? find(dialog.getWindow().getDecorView(), text) : null;
        for (View overlay : overlays()) {
            target = target == null ? find(overlay, text) : target;
        }
        target = target == null ? find(current().getWindow().getDecorView(), text) : target;
        if (target == null) {
            System.out.println("  nothing shows \"" + text + "\"");
        } else if (!target.isEnabled()) {
            System.out.println("  \"" + text + "\" is disabled: the tap does nothing");
        } else if (hold) {
            target.performLongClick();
        } else {
            target.performClick();
        }
    }

    // A tappable view that shows the text first, else the cell around a view that shows it.
    private static View find(View view, String text) {
        View found = find(view, text, true);
        return found != null ? found : find(view, text, false);
    }

    private static View find(View view, String text, boolean tappableOnly) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (text.equals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            if (tappableOnly) {
                if (view.isClickable()) {
                    return view;
                }
            } else {
                for (View cell = view; cell != null; cell = cell.getParent() instanceof View ? (View) cell.getParent() : null) {
                    View tappable = firstTappable(cell);
                    if (tappable != null) {
                        return tappable;
                    }
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, tappableOnly);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View firstTappable(View view) {
        if (view.isClickable()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstTappable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Windows that the app's services put over other apps.
    private List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        ShadowWindowManagerImpl windows = Shadow.extract(application.getSystemService(WindowManager.class));
        for (View view : windows.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private void show() throws IOException {
        Activity activity = current();
        shown.add(activity);
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen " + (++shots) + ": " + name + " \"" + activity.getTitle() + "\"");
        printTexts(activity.getWindow().getDecorView());
        save(activity.getWindow().getDecorView(), shots + "-" + name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  Dialog:");
            printTexts(dialog.getWindow().getDecorView());
            save(dialog.getWindow().getDecorView(), shots + "-dialog");
        }
        for (View overlay : overlays()) {
            System.out.println("  Window over other apps:");
            printTexts(overlay);
            save(overlay, shots + "-overlay");
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Notification notification : shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.print("  Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            for (int i = 0; notification.actions != null && i < notification.actions.length; i++) {
                System.out.print(" [" + notification.actions[i].title + "]");
            }
            System.out.println();
        }
    }

    private static void save(View root, String name) throws IOException {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("    " + ((TextView) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("    [" + view.getContentDescription() + "]");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
