/*
 * Initializes the Audience Network ads SDK in each process as the application is created, after
 * the base Application setup has run.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class PhotoFrameApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);

        if (AudienceNetworkAds.isInAdsProcess(this)) {
            return;
        }
    }
}
