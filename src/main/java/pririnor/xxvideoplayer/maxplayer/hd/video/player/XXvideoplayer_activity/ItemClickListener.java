package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.view.View;

/**
 * In selection mode a tap selects or unselects the video; otherwise it plays it.
 */
class ItemClickListener implements View.OnClickListener {
    final XXvideoplayer_VideosGridViewActivity.GridAdapter adapter;
    /**
     * The position is fixed when the listener is made and indexes the activity's videos.
     */
    final int position;

    ItemClickListener(XXvideoplayer_VideosGridViewActivity.GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The view's context must be the grid activity, or this cast fails.
        XXvideoplayer_VideosGridViewActivity activity = (XXvideoplayer_VideosGridViewActivity) view.getContext();
        if (!activity.selectionMode) {
            activity.showInterstitialAd(position);
            return;
        }
        // This toggles, so a second tap on the same video unselects it.
        activity.toggleSelection(position);
        // Details is offered only while exactly one video is selected.
        if (activity.selectedItems.size() == 1) {
            activity.showInfoItem();
        } else {
            activity.hideInfoItem();
        }
        // The whole grid is redrawn so every selection mark matches selectedItems.
        adapter.notifyDataSetChanged();
    }
}
