/*
 * POST request for the splash settings that sends this app's package name as the form field data.
 * Volley form-encodes the getParams map into the body of POST requests, and the reply goes to the
 * listeners given to the constructor.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SettingsRequest extends StringRequest {
    final SplashScreenActivity activity;

    SettingsRequest(SplashScreenActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put("data", activity.getPackageName());

        return params;
    }
}
