package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import android.app.Application;
import android.text.TextUtils;

/**
 * Application subclass that keeps a static handle to itself and one lazily built K.q_2 shared by
 * every caller.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    private K.q_2 requestQueue;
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

    public K.q_2 getRequestQueue() {
        // Built on first use and reused after that, so every request goes through the same K.q_2.
        if (requestQueue == null) {
            requestQueue = L.n_2.a(getApplicationContext());
        }

        return requestQueue;
    }

    /**
     * An empty or null tag falls back to TAG, so every queued request always carries a non-empty
     * tag.
     */
    public <T> void addToRequestQueue(K.p_2<T> req, String tag) {
        req.b(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().a(req);
    }
}
