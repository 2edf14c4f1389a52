/*
 * Binds a list of string maps to a RecyclerView grid with two row kinds: a null entry becomes an
 * ad row, and its container goes to the owning activity's loadBannerAd. Any other entry becomes a
 * folder cell that shows its "folder" name and "count", with a thumbnail loaded from "path".
 * getItemViewType, onCreateViewHolder and onBindViewHolder agree on the codes 0 (ad) and 1
 * (folder), so the holder's class tells onBindViewHolder which branch to take. A tap on a folder
 * cell passes the folder name to the activity's showInterstitialAd.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;
import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideoListActivity;

/**
 * Folder cells of the video list; a null item is a full-width native ad row.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final XXvideoplayer_VideoListActivity activity;
    /**
     * Kept by reference, as the constructor got it, and read by position on every bind, so changes
     * the caller makes show only after a notify call.
     */
    private final ArrayList<HashMap<String, String>> gridItems;

    public VideoGridAdapter(XXvideoplayer_VideoListActivity activity, ArrayList<HashMap<String, String>> gridItems) {
        this.activity = activity;
        this.gridItems = gridItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Only null counts as an ad slot; an empty map is still drawn as a folder cell.
        return gridItems.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return gridItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new AdHolder(inflater.inflate(R.layout.infeed_ad_grid_place_holder, parent, false));
        }
        View view = inflater.inflate(R.layout.xxvideoplayer_folder_item, parent, false);
        // Folder cells take the activity's static column width, cut to whole pixels (240.7 becomes
        // 240); ad rows keep the width from their own layout.
        view.getLayoutParams().width = (int) XXvideoplayer_VideoListActivity.columnWidth;
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdHolder) {
            // The ad container is filled again on every bind, including when a recycled holder
            // scrolls back into view.
            activity.loadBannerAd(((AdHolder) holder).adLayout);
            return;
        }
        FolderHolder folderHolder = (FolderHolder) holder;
        HashMap<String, String> folder = gridItems.get(position);
        folderHolder.nameText.setText(folder.get("folder"));
        // The count string is shown as stored, e.g. "12" becomes "12 videos".
        folderHolder.countText.setText(folder.get("count") + " videos");
        Glide.with(activity).load(new File(folder.get("path"))).into(folderHolder.thumbnail);
        // The lambda captures this bind's map and replaces any earlier listener, so on a recycled
        // holder a tap refers to the row now shown.
        folderHolder.itemView.setOnClickListener(v -> activity.showInterstitialAd(folder.get("folder")));
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView nameText;
        final TextView countText;

        FolderHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.folder_thumb);
            nameText = itemView.findViewById(R.id.folder_name);
            countText = itemView.findViewById(R.id.folder_count);
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        final LinearLayout adLayout;

        AdHolder(View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.main_lyt_audio);
        }
    }
}
