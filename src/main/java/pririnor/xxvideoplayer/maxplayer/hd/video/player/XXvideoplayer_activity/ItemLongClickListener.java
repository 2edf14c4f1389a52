/*
 * Handles a long press on the grid cell at a fixed position: it starts the contextual action mode
 * when selection mode is off, then reuses the tap handler, so the pressed video is toggled as a
 * tap in selection mode would toggle it.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.view.View;

/**
 * A long press starts selection mode and selects the pressed video.
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final XXvideoplayer_VideosGridViewActivity.GridAdapter adapter;
    final int position;

    ItemLongClickListener(XXvideoplayer_VideosGridViewActivity.GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        XXvideoplayer_VideosGridViewActivity activity = (XXvideoplayer_VideosGridViewActivity) view.getContext();
        if (!activity.selectionMode) {
            // The callback's onCreateActionMode sets selectionMode, and the click below relies on
            // that to select the video instead of playing it.
            activity.startActionMode(activity.actionModeCallback);
        }
        new ItemClickListener(adapter, position).onClick(view);
        // true consumes the press, so no plain click follows it.
        return true;
    }
}
