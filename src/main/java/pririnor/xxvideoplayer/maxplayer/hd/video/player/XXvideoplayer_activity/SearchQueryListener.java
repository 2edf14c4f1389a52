package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the grid by name as the search text changes; empty text shows every video again.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final XXvideoplayer_VideosGridViewActivity activity;

    SearchQueryListener(XXvideoplayer_VideosGridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // False leaves submit to SearchView's default handling; filtering already happens on every
        // change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering always starts from backupVideos, so shortening the text widens the result
        // again.
        activity.videos = activity.filterVideos(activity.backupVideos, newText);
        activity.adapter.notifyDataSetChanged();
        return true;
    }
}
