/*
 * Gives each grid position its column span by checking the list activity's gridItems at that
 * position, so that list must stay aligned with adapter positions.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import androidx.recyclerview.widget.GridLayoutManager;

class VideoListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final  XXvideoplayer_VideoListActivity  activity;

    VideoListSpanSizeLookup(XXvideoplayer_VideoListActivity videolist) {
        activity = videolist;
    }

    @Override
    public int getSpanSize(int i) {
        // Null entries take up both columns
        return activity.gridItems.get(i) == null ? 2 : 1;
    }
}
