// Stand-in for Facebook Audience Network's AudienceNetworkAds (an ad service, not available
// here): initializing does nothing, and no process is ever the ad process.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
