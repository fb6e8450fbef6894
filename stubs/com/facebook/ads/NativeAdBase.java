// Stand-in for Facebook Audience Network's common native-ad base (an ad service, not available
// here): loadAd always answers onError on the main thread (no ad); getters return empty values.
package com.facebook.ads;

public abstract class NativeAdBase extends NoFillAd {
    private NativeAdListener listener;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    void reportError(AdError error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getSponsoredTranslation() {
        return "";
    }
}
