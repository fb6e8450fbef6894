// Stand-in for Facebook Audience Network's InterstitialAdListener (an ad service, not available
// here): the callbacks the stand-in InterstitialAd may call (in practice only onError).
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
