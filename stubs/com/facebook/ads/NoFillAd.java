// Stand-in base for the Audience Network ad classes (an ad service, not available here):
// loadAd answers onError on the main thread (no ad here), unless the ad was destroyed first.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd implements Ad {
    private boolean destroyed;

    /** Hands the error to the ad's listener, if it has one. */
    abstract void reportError(AdError error);

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    reportError(AdError.noFill());
                }
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
