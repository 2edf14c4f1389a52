/*
 * Parses the splash settings reply into AdConfig's static fields, then schedules the next step.
 * With flag true, the interstitial loads after 3000 ms; otherwise the video list opens after 5000
 * ms. A JSONException becomes a ParseError passed to SettingsErrorListener, which shows a toast
 * and opens the same video list.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import com.android.volley.ParseError;
import com.android.volley.Response;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SettingsResponseListener implements Response.Listener<String> {
    final SplashScreenActivity activity;

    SettingsResponseListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {

            // A malformed body ends in the catch, which handles it as a failed request.
            JSONObject jObj = new JSONObject(response);
            JSONArray jsonArray = jObj.getJSONArray("setting");

            // Every entry overwrites the same fields, so with several entries the last one wins.
            // An empty array leaves AdConfig unchanged, and flag keeps its earlier value.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                AdConfig.packageName = jsonObject.getString("packagename");
                // A missing or non-boolean "flag" throws here, like any missing key.
                AdConfig.flag = jsonObject.getBoolean("flag");
                AdConfig.fbAppIdIn = jsonObject.getString("fb_app_id_in");
                AdConfig.fbNativeIn = jsonObject.getString("fb_native_in");
                AdConfig.fbBanner = jsonObject.getString("fb_banner");
                AdConfig.fbInit = jsonObject.getString("fb_init");
                AdConfig.admobInt = jsonObject.getString("admob_int");
                AdConfig.admobNative = jsonObject.getString("admob_native");
                AdConfig.versionCode = jsonObject.getString("version_code");
                AdConfig.whatsNewIn = jsonObject.getString("whatsnew_in");
                AdConfig.newPackage = jsonObject.getString("new_package");

            }
            if (AdConfig.flag) {
                // Volley delivers responses on the main thread, so this Handler and its runnables
                // use the main looper.
                new Handler().postDelayed(new AdLoadRunnable(this), 3000);
            } else {
                new Handler().postDelayed(new OpenVideoListRunnable(this), 5000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            new SettingsErrorListener(activity).onErrorResponse(new ParseError(e));
        }
    }
}
