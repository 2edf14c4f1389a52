/*
 * RecyclerView adapter that shows each AppItem of the given list as a cell with its name and a
 * Glide-loaded image. On tap, AppItemClickListener opens the item's link. It keeps the list
 * reference it is given, so later changes to that list appear only after a notify call or a new
 * adapter.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {

    private LayoutInflater inflater;
    ArrayList<AppItem> apps;
    Context context;
    /**
     * Holds only the row inflated most recently; each onCreateViewHolder replaces it.
     */
    View itemView;
    private ProgressDialog progressDialog;

    public MoreAppsAdapter(FragmentActivity context, ArrayList<AppItem> apps) {

        this.context = context;
        this.apps = apps;
        this.inflater = LayoutInflater.from(this.context);

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Signing..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = inflater.inflate(R.layout.row_more_app, parent, false);

        AppViewHolder holder = new AppViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {

        holder.titleText.setText(apps.get(position).getName());
        // Glide shows the placeholder until the image address loads. Binding a recycled cell
        // starts a new request for the same ImageView, which replaces the earlier one.
        RequestBuilder<Drawable> imageRequest = Glide.with(context).load( apps.get(position).getImage());
        imageRequest.placeholder(R.mipmap.placeholder);
        imageRequest.into(holder.iconImage);

        // A new listener on each bind captures the current position, so a recycled cell opens the
        // link of its new item.
        holder.itemLayout.setOnClickListener(new AppItemClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever the list order changes.
        return position;

    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        FrameLayout itemLayout;
        TextView titleText;
        ImageView iconImage;

        public AppViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            // If the layout sets marquee ellipsizing, this selected state is what makes long names
            // scroll.
            titleText.setSelected(true);
            iconImage = itemView.findViewById(R.id.more_apps_logo);
            itemLayout = itemView.findViewById(R.id.item_layout);

        }
    }

}
