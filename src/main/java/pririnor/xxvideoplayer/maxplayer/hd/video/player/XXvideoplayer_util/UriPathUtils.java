package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Turns a Uri handed in by another app into a file path: file:// gives its path, a media
 * content:// Uri its "_data" column; anything else gives null.
 */
public class UriPathUtils {

    public static String getPath(Context context, Uri uri) {
        // Every Uri goes through the same lookup.
        return getPathLegacy(context, uri);
    }

    public static String getPathLegacy(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Only the "media" provider is asked. Other content providers give null.
        if (!"content".equalsIgnoreCase(uri.getScheme()) || !"media".equals(uri.getAuthority())) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // A row without the column value, or an empty result, gives null.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }
}
