package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that only writes native ad events to the log; the other callbacks do nothing beyond
 * the base class.
 */
class NativeAdEventLogger extends AdListener {
    final XXvideoplayer_VideoListActivity  activity;
    NativeAdEventLogger(XXvideoplayer_VideoListActivity videolist) {
        activity = videolist;
    }

    public void H() {
        super.H();
        Log.e("QZ's", "native ad click : ");
    }

    public void a() {
        super.a();
        Log.e("QZ's", "native ad closed : ");
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // The error code is logged as is; nothing retries the load.
        Log.e("QZ's", "Failed to load native ad: " + i);
    }

    public void b() {
        super.b();
    }

    public void c() {
        super.c();
    }

    public void d() {
        super.d();
    }

    public void e() {
        super.e();
    }
}
