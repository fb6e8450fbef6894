/*
 * Loads albums as a RoboSpice request: the service calls loadDataFromNetwork, which hands the
 * stored context and picker to Util.loadAlbums.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.content.Context;

import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;

public class LoadingAlbumsRequest extends SpiceRequest {

    private final Context context;
    private final PhotoPicker picker;

    public LoadingAlbumsRequest(final Context context, final PhotoPicker picker) {
        // Declares ArrayList as the result type that the request's listener receives.
        super(ArrayList.class);
        this.context = context;
        this.picker = picker;
    }

    public ArrayList loadAlbums() {
        return Util.loadAlbums(context, picker);
    }

    @Override
    public Object loadDataFromNetwork() {
        return loadAlbums();
    }
}
