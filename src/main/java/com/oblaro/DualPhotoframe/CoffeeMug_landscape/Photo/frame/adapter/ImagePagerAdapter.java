/*
 * Pages through the full-size images of one album. It creates a zoomable PhotoView for each page,
 * and Glide fills it from the image path. album, fragment and tapListener must be set before the
 * pager asks for its count or its pages.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.AlbumEntry;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ImageEntry;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerAdapter extends PagerAdapter {

    protected AlbumEntry album;
    protected Fragment fragment;
    protected PhotoViewAttacher.OnViewTapListener tapListener;

    @Override
    public int getCount() {
        return album.images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageEntry image = album.images.get(position);

        PhotoView photoView = new PhotoView(fragment.getActivity());

        photoView.setOnViewTapListener(tapListener);
        Glide.with(fragment).load(image.path).asBitmap().into(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // PhotoView is an ImageView, so the key returned by instantiateItem can be cast back here
        // before it is removed.
        container.removeView((ImageView) object);
    }
}
