/*
 * Sets up a RoboSpice service for local work: its network checker always reports a connection and
 * checks no permissions, so requests such as album loading run offline. The CacheManager it
 * creates has no persisters added.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.app.Application;
import android.content.Context;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.networkstate.NetworkStateChecker;
import com.octo.android.robospice.persistence.CacheManager;

public class OfflineSpiceService extends SpiceService {

    @Override
    protected NetworkStateChecker getNetworkStateChecker() {
        return new NetworkStateChecker() {

            @Override
            public boolean isNetworkAvailable(final Context context) {
                // Always true, so requests are never held back for lack of a network.
                return true;
            }

            @Override
            public void checkPermissions(final Context context) {
            }
        };
    }

    @Override
    public CacheManager createCacheManager(final Application application) {
        return new CacheManager();
    }
}
