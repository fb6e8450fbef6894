// Stand-in for Facebook Audience Network's Ad interface (an ad service, not available here):
// the common type the ad classes share and the listeners receive.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
