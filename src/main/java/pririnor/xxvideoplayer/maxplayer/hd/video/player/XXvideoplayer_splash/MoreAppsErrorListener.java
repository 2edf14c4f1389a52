/*
 * Error side of the more-apps request. It only logs the message, so on failure the grid stays
 * empty and nothing retries.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class MoreAppsErrorListener implements Response.ErrorListener {
    final LetsGoActivity activity;

    MoreAppsErrorListener(LetsGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("", "Error: " + error.getMessage());
    }
}
