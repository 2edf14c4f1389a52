package pririnor.xxvideoplayer.maxplayer.hd.video.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash.AdConfig;
import stubs.SettingsServer;
import stubs.StandInDevice;

/**
 * Shared steps of the app's tests: the settings server and the main looper's clock.
 */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the settings server with the given data file of stubs/server and points AdConfig at
     * it.
     */
    static SettingsServer startServer(String settingsFile) throws IOException {
        // Both paths are relative to the test's working folder.
        SettingsServer server = SettingsServer.start(new File("stubs/server/" + settingsFile), new File("stubs/server/moreapps.json"));
        AdConfig.settingsUrl = server.settingsUrl();
        AdConfig.moreAppsUrl = server.moreAppsUrl();
        return server;
    }

    /**
     * Fills the stand-in device with videos made in folder: each one "Folder/name.mp4", its size
     * in bytes and its modification date in seconds; all play for 60 s at 1280x720.
     */
    static File device(File folder, Object... videos) throws IOException {
        StringBuilder list = new StringBuilder();
        // Arguments come in triples: name, size, seconds. A count that is not a multiple of 3
        // throws.
        for (int i = 0; i < videos.length; i += 3) {
            File video = new File(folder, (String) videos[i]);
            video.getParentFile().mkdirs();
            try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
                // Sets the exact byte size without writing any content.
                file.setLength(((Number) videos[i + 1]).longValue());
            }
            // Seconds are turned into milliseconds for File.
            video.setLastModified(((Number) videos[i + 2]).longValue() * 1000);
            // One line per video: path, length in ms, width, height.
            list.append(videos[i]).append(" 60000 1280 720\n");
        }
        Files.write(new File(folder, "videos.txt").toPath(), list.toString().getBytes(StandardCharsets.UTF_8));
        StandInDevice.install(folder);
        return folder;
    }

    /**
     * Runs the main looper, moving its clock on by 100 ms a step, until the condition holds; the
     * short real sleeps let network answers arrive. Fails after 20 s of real time.
     */
    static void advanceUntil(BooleanSupplier condition) throws InterruptedException {
        // Real time, not looper time, so a condition that never holds still ends the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // Each step advances looper time by 100 ms, which also advances ShadowMediaPlayer
            // positions.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }
}
