// Stands in for the device's media scanner: a Robolectric shadow of MediaScannerConnection whose
// scanFile looks each path up in the stand-in media provider and calls back on the main looper
// (Robolectric's own shadow only records the paths and never calls back).
package stubs;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class ShadowScanFile {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        if (paths == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        ContentResolver resolver = context.getContentResolver();
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Only looks rows up, unlike the device's scanner, which adds new files; mimeTypes goes
        // unused.
        for (String path : paths) {
            Uri uri = null;
            try (Cursor cursor = resolver.query(videos, new String[] {"_id"}, "_data = ?",
                    new String[] {path}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    uri = ContentUris.withAppendedId(videos, cursor.getLong(0));
                }
            }
            if (callback != null) {
                Uri found = uri;
                main.post(() -> callback.onScanCompleted(path, found));
            }
        }
    }
}
