// Stand-in for the Google Mobile Ads SDK's MobileAds: only remembers initialisation.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        initialized = true;
    }
}
