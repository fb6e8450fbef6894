/*
 * Image sticker whose content view is an ImageView, made on the first getMainView call and
 * stretched with FIT_XY to fill the sticker; the other methods set or read its image and tint, and
 * an owner id string is kept alongside.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.listner.OnStickerClickListner;

public class FestivalStickerImageView extends FestivalStickerView {
    private ImageView imageView;
    private String ownerId;

    public FestivalStickerImageView(Context context, OnStickerClickListner onStickerClickListner) {
        super(context, onStickerClickListner);
    }

    /**
     * Like the other image methods, this needs getMainView to have run first, since imageView is
     * null until then; it returns the resId it was given.
     */
    public int applyImageResource(int resId) {
        this.imageView.setImageResource(resId);
        return resId;
    }

    public Bitmap getImageBitmap() {
        // The cast holds only while the drawable is a BitmapDrawable, as after setImageBitmap or a
        // bitmap resource.
        return ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();
    }

    @Override
    public View getMainView() {
        if (this.imageView == null) {
            this.imageView = new ImageView(getContext());
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return this.imageView;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setColorFilter(int color) {
        this.imageView.setColorFilter(color);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
