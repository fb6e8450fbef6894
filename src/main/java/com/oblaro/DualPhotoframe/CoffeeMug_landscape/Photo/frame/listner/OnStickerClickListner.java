/*
 * Callback that receives a tapped sticker's view and its integer id.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.listner;

import android.view.View;

public interface OnStickerClickListner {
    void onStickerClick(View mystickerView, int id);
}
