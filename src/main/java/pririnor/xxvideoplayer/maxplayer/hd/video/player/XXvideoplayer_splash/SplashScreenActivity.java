/*
 * Full-screen splash that ignores back, starts the loading animation and posts the settings
 * request. The settings reply decides what follows: the video list directly, or an interstitial
 * load whose callbacks, reached through SplashAdListener, move on to LetsGoActivity. waitingForAd
 * is the state shared with those callbacks. It is set when the ad load starts and cleared by
 * whichever path moves on first.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mohammedalaa.gifloading.LoadingView;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;

public class SplashScreenActivity extends AppCompatActivity {

    InterstitialAd interstitialAd;
    boolean waitingForAd;

    public SplashScreenActivity() {
    }

    /**
     * Clearing the flag before leaving turns a later AdTimeoutRunnable into a no-op.
     */
    final void goToLetsGo() {
        waitingForAd = false;
        startActivity(new Intent(this, LetsGoActivity.class));
        finish();
    }

    /**
     * Does the same as goToLetsGo; it is the path taken from the ad-closed callback.
     */
    final void goToLetsGoFromAd() {
        waitingForAd = false;
        startActivity(new Intent(this, LetsGoActivity.class));
        finish();
    }

    final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.admobInt);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        interstitialAd.loadAd(adRequest.build());

        // Marks the wait that AdTimeoutRunnable checks before moving on.
        waitingForAd = true;
        interstitialAd.setAdListener(new SplashAdListener(this));
    }

    private void fetchSettings() {
        Request<String> strReq = new SettingsRequest(this, Request.Method.POST,
                AdConfig.settingsUrl, new SettingsResponseListener(this), new SettingsErrorListener(this));
        // 75000 ms first timeout, one retry and multiplier 1.0. Volley adds timeout times
        // multiplier before the retry, so the retry waits 150000 ms before SettingsErrorListener
        // runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(75000,
                1,
                1.0F));

        // Uses a queue built here, not AppController's shared one.
        Volley.newRequestQueue(this).add(strReq);
    }

    /**
     * Empty override keeps back from closing the splash while settings or the ad are pending.
     */
    @Override
    public void onBackPressed() {
        // back is ignored while the splash screen is shown
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Registers a device as a test device in the Facebook ads settings.
        AdSettings.addTestDevice("TEST_DEVICE_HASH");

        LoadingView loadingView = findViewById(R.id.loadingView_Id);
        loadingView.a();
        fetchSettings();
    }
}
