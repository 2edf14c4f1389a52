// Stand-in for the Google Mobile Ads SDK's NativeAdOptions: holds optional video options.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    NativeAdOptions() {
    }

    public static final class Builder {
        public Builder() {
        }

        /**
         * Discarded here, unlike the real SDK.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
