// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd: a fixed test ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.VideoController;
import java.util.Collections;
import java.util.List;

/**
 * All assets are fixed test values or null here, while the SDK fills them from the served ad.
 */
public class UnifiedNativeAd extends NativeAd {
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd() {
    }

    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "Stand-in native ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Test advertiser";
    }

    public List<NativeAd.Image> getImages() {
        NativeAd.Image image = new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(0xFF9E9E9E);
            }
        };
        return Collections.singletonList(image);
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
