/*
 * Click handler for one grid cell that opens the link of the app at the position it was bound
 * with, using an ACTION_VIEW intent.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class AppItemClickListener implements View.OnClickListener {
    final MoreAppsAdapter adapter;
    final int position;

    AppItemClickListener(MoreAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // If no installed activity handles the link, startActivity throws
        // ActivityNotFoundException, and a long toast is shown instead of letting the app crash.
        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(adapter.apps.get(position).getLink()));
            adapter.context.startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }
}
