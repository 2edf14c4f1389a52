package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import android.app.Application;
import android.text.TextUtils;

/**
 * Application subclass that keeps a static handle to itself and one lazily built RequestQueue shared by
 * every caller.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    private RequestQueue requestQueue;
    private static AppController instance;

    /**
     * Returns null until onCreate has run, so callers must not use it before the application is
     * created.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public RequestQueue getRequestQueue() {
        // Built on first use and reused after that, so every request goes through the same RequestQueue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    /**
     * An empty or null tag falls back to TAG, so every queued request always carries a non-empty
     * tag.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
