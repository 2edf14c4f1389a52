package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the package name as the "data" form field to the settings URL.
 */
class SettingsRequest extends L.m_2 {
    final SplashScreenActivity activity;

    SettingsRequest(SplashScreenActivity activity, int method, String url, K.r_2.b_2 responseListener, K.r_2.a_2 errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> q() {

        Map<String, String> params = new HashMap<>();
        params.put("data", activity.getPackageName());

        return params;
    }
}
