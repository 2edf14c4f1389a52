package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

/**
 * Helpers shared by the video screens: sizes, permissions and MediaStore lookups.
 */
public class MediaUtils {

    public static float convertDpToPixel(float dp, Context context) {
        // 160 dpi is the 1:1 baseline. Example: at 480 dpi the factor is 3, so 16 dp becomes 48
        // px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * With no permissions given, this returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * One list entry: "folder" is the folder name and "count" its number of videos, for folder
     * rows; "size" is in bytes, for video rows; "timestamp" is the modification date.
     */
    public static HashMap<String, String> createVideoEntry(String bucketName, String path, String dateModified, String count, String size) {
        // All five keys are always present. Folder rows and video rows each leave theirs unused.
        HashMap<String, String> entry = new HashMap<>();
        entry.put("folder", bucketName);
        entry.put("path", path);
        entry.put("timestamp", dateModified);
        entry.put("count", count);
        entry.put("size", size);
        return entry;
    }

    public static String getFolderVideoCount(Context context, String bucketName) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, "bucket_display_name = ?", new String[]{bucketName}, null);
        if (cursor == null) {
            // A null cursor counts as no videos.
            return "0";
        }
        int count = cursor.getCount();
        cursor.close();
        return String.valueOf(count);
    }
}
