/*
 * Callback that receives a chosen Filter from the photofilters library.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.listner;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {

    void onFilterSelected(Filter filter);

}
