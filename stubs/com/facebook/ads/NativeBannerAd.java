// Stand-in for Facebook Audience Network's NativeBannerAd (an ad service, not available here):
// loadAd always answers onError on the main thread (no ad); getters return empty values.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
    }

    public void registerViewForInteraction(View view, AdIconView adIconView,
            List<View> clickableViews) {
    }
}
