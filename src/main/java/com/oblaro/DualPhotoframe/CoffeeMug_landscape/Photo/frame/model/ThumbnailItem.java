/*
 * Pairs a photo filter with its preview bitmap, which starts null beside a default Filter.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem
{
    public Bitmap bitmap;
    public Filter filter;

    public ThumbnailItem()
    {
        bitmap = null;
        filter = new Filter();
    }
}
