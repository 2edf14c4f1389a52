// Stands in for a device's videos: fills the stand-in media provider from a folder described by its
// videos.txt, and teaches Robolectric's MediaPlayer and MediaMetadataRetriever shadows to play them.
package stubs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class StandInDevice {
    // <relative path>  <duration ms>  <width>  <height>, or <relative path>  unplayable;
    // the path may hold spaces ("WhatsApp Video/...").
    private static final Pattern PLAYABLE = Pattern.compile("(.+?)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)");
    private static final Pattern UNPLAYABLE = Pattern.compile("(.+?)\\s+unplayable");

    // ShadowMediaMetadataRetriever.getFrameAtTime() (no arguments) looks up the frame at time 1;
    // the real no-argument call asks for time -1, which callers may also pass themselves.
    private static final long[] FRAME_TIMES = {1, -1};

    // Frame size of each playable data source, for ShadowSizedMediaPlayer.
    public static final Map<DataSource, Size> VIDEO_SIZES = new HashMap<>();

    private StandInDevice() {
    }

    public static List<File> install(File folder) throws IOException {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<File> files = new ArrayList<>();
        File list = new File(folder, "videos.txt");
        for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            Matcher playable = PLAYABLE.matcher(line);
            Matcher unplayable = UNPLAYABLE.matcher(line);
            String path;
            int duration = 0;
            int width = 0;
            int height = 0;
            if (playable.matches()) {
                path = playable.group(1);
                duration = Integer.parseInt(playable.group(2));
                width = Integer.parseInt(playable.group(3));
                height = Integer.parseInt(playable.group(4));
            } else if (unplayable.matches()) {
                path = unplayable.group(1);
            } else {
                throw new IOException("Bad line in " + list + ": " + line);
            }
            File file = new File(folder, path).getAbsoluteFile();
            if (!file.isFile()) {
                throw new FileNotFoundException(file.toString());
            }
            insert(resolver, file, duration, width, height);
            if (playable.matches()) {
                makePlayable(file, duration, width, height);
            } else {
                makeUnplayable(file);
            }
            files.add(file);
        }
        return files;
    }

    private static void insert(ContentResolver resolver, File file, int duration, int width, int height) {
        long modified = file.lastModified() / 1000;
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("title", file.getName());
        values.put("bucket_display_name", file.getParentFile().getName());
        // date_added is set to the file's modification time, not the time of indexing as on a
        // device, so both date columns sort the same.
        values.put("date_modified", modified);
        values.put("date_added", modified);
        values.put("_size", file.length());
        values.put("duration", duration);
        values.put("width", width);
        values.put("height", height);
        // Every row is recorded as video/mp4 whatever the file is, and unplayable files get
        // duration, width and height 0, where a device's provider reads these from the file.
        values.put("mime_type", "video/mp4");
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void makePlayable(File file, int duration, int width, int height) {
        // Every frame is the same blank bitmap of the listed size, not a decoded picture.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (DataSource source : dataSources(file)) {
            // The second argument is the preparation delay; 0 lets preparation finish at once,
            // unlike a real decoder.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(duration, 0));
            VIDEO_SIZES.put(source, new Size(width, height));
            ShadowMediaMetadataRetriever.addMetadata(source,
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
            ShadowMediaMetadataRetriever.addMetadata(source,
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
            ShadowMediaMetadataRetriever.addMetadata(source,
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
            for (long time : FRAME_TIMES) {
                ShadowMediaMetadataRetriever.addFrame(source, time, frame);
            }
        }
    }

    private static void makeUnplayable(File file) {
        for (DataSource source : dataSources(file)) {
            ShadowMediaPlayer.addException(source, new IOException("Unsupported video"));
        }
    }

    // The shadows key setDataSource(String path) by the path, and setDataSource(Context, Uri)
    // by uri.toString(), which for Uri.fromFile is "file://" + the path, percent-encoded.
    private static List<DataSource> dataSources(File file) {
        List<DataSource> sources = new ArrayList<>();
        sources.add(DataSource.toDataSource(file.getAbsolutePath()));
        sources.add(DataSource.toDataSource(Uri.fromFile(file).toString()));
        return sources;
    }
}
