// Stand-in for Facebook Audience Network's NativeAd (an ad service, not available here):
// loadAd always answers onError on the main thread (no ad); getters return empty values.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
            List<View> clickableViews) {
    }

    public String getAdBodyText() {
        return "";
    }
}
