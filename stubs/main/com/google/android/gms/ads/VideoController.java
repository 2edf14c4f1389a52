// Stand-in for the Google Mobile Ads SDK's VideoController: test ads never have video.
package com.google.android.gms.ads;

public final class VideoController {
    public VideoController() {
    }

    public boolean hasVideoContent() {
        return false;
    }

    /**
     * Callbacks are never called here, unlike the real SDK.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
