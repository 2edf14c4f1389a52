package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Intent;
import android.widget.Toast;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideoListActivity;

/**
 * On any settings failure it shows the message and goes straight to the video list, bypassing the
 * ad.
 */
class SettingsErrorListener implements Response.ErrorListener {
    final SplashScreenActivity activity;

    SettingsErrorListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error status carries no message, and a toast without text throws, so the error's
        // name stands in for it.
        Toast.makeText(activity.getApplicationContext(),
                error.getMessage() != null ? error.getMessage() : error.toString(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity, XXvideoplayer_VideoListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
