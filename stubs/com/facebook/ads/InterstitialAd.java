// Stand-in for Facebook Audience Network's InterstitialAd (an ad service, not available here):
// loadAd always answers onError on the main thread (no ad), and show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    void reportError(AdError error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    /** Returns false: there is never a loaded ad to show. */
    public boolean show() {
        return false;
    }
}
