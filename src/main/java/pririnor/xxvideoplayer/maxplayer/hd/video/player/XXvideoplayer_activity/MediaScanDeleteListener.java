/*
 * Scan-completion callback used when deleting videos; it reaches the application context through
 * the delete listener, its action mode callback and that callback's activity.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener {
    final  DeleteSelectedVideosListener  deleteListener;

    MediaScanDeleteListener(DeleteSelectedVideosListener deleteSelectedVideosListener) {
        deleteListener = deleteSelectedVideosListener;
    }

    /**
     * Only the uri is used and path is ignored, so the deletion targets whatever entry the scanner
     * reported.
     */
    public void onScanCompleted(String path, Uri uri) {
        // Removes the scanned file through its media store entry
        deleteListener.callback.activity.getApplicationContext().getContentResolver().delete(uri, null, null);
    }
}
