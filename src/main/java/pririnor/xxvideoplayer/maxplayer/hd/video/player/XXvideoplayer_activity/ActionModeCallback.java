/*
 * Drives the contextual action bar of the video grid. Creating the mode stores the menu and the
 * mode on the activity and turns on selection mode. The delete item asks for confirmation through
 * two dialog listeners, and the details item shows the name, path, size and date of the first
 * selected video. Ending the mode clears the activity's actionMode, then either calls
 * deleteSelectedVideos or resets the selection, depending on the activity's needsRefresh flag.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.app.AlertDialog;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;

/**
 * Selection mode of the video grid: delete asks to confirm, details shows the one selected video.
 */
class ActionModeCallback implements ActionMode.Callback {
    final XXvideoplayer_VideosGridViewActivity activity;

    ActionModeCallback(XXvideoplayer_VideosGridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_gridview_selection, menu);
        // Kept on the activity so it can show or hide menu items and finish the mode later.
        activity.menu = menu;
        activity.actionMode = mode;
        activity.selectionMode = true;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false tells the framework that the menu was not changed here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            // Not cancelable, so this dialog closes only through Delete or Cancel, and one of the
            // two listeners always runs.
            new AlertDialog.Builder(activity)
                    .setTitle("Delete")
                    .setMessage("Delete the selected videos?")
                    .setPositiveButton("Delete", new DeleteSelectedVideosListener(this))
                    .setNegativeButton("Cancel", new GridViewFinishListener(this))
                    .setCancelable(false)
                    .show();
        } else if (item.getItemId() == R.id.details) {
            // Reads entry 0 of the selection.
            HashMap<String, String> video = activity.selectedItems.get(0);
            // timestamp is stored in seconds and multiplied by 1000 for Date, e.g. "90" becomes
            // 90000 ms; a value that is not a number throws NumberFormatException.
            String date = DateFormat.getDateTimeInstance().format(new Date(Long.parseLong(video.get("timestamp")) * 1000));
            new AlertDialog.Builder(activity)
                    .setTitle("Details")
                    .setMessage("Name: " + new File(video.get("path")).getName()
                            + "\nPath: " + video.get("path")
                            + "\nSize: " + XXvideoplayer_VideosGridViewActivity.formatSize(Long.parseLong(video.get("size")))
                            + "\nDate: " + date)
                    .setPositiveButton("OK", null)
                    .show();
        }
        // Returns true for both items and for any other id, so every click counts as handled.
        return true;
    }

    /**
     * A confirmed delete (needsRefresh false) deletes the selection now; any other end of the
     * mode only leaves selection mode.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        activity.actionMode = null;
        if (!activity.needsRefresh) {
            activity.deleteSelectedVideos();
            return;
        }
        // Leaves selection mode, drops the selection, then redraws, so no cell keeps its selected
        // look.
        activity.selectionMode = false;
        activity.selectedItems.clear();
        activity.adapter.notifyDataSetChanged();
    }
}
