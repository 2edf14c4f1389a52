// Stand-in for the Facebook Audience Network SDK's Ad: common ad interface.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
