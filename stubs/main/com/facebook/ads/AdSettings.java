// Stand-in for the Facebook Audience Network SDK's AdSettings: every ad is a test ad, so test devices need no record.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
