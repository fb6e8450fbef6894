package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.listner.OnStickerClickListner;

// TEMPORARY SKELETON - to be replaced by the real implementation
public abstract class FestivalStickerView extends FrameLayout {
    public FestivalStickerView(Context context, OnStickerClickListner listener) {
        super(context);
        addView(getMainView());
    }
    public abstract View getMainView();
    protected void onSelectionChanged(boolean selected) { }
    public ImageView getImageViewFlip() { return null; }
    public void setControlItemsHidden(boolean hidden) { }
}
