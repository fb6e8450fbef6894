// Stand-in for Facebook Audience Network's NativeAdListener (an ad service, not available here):
// the callbacks the stand-in NativeAd and NativeBannerAd may call (in practice only onError).
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
