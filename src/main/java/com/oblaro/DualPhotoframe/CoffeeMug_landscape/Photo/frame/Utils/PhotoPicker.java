package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.app.Activity;

// TEMPORARY SKELETON - to be replaced by the real implementation
public class PhotoPicker {
    public enum PickMode { SINGLE_IMAGE, MULTIPLE_IMAGES }
    public interface PickListener { void onPickFinished(); }
    public PickMode pickMode;
    public boolean videosEnabled;
    public int albumNameTextColor, albumImagesCountTextColor, albumBackgroundColor, checkIconTintColor, videoIconTintColor,
            imageBackgroundColor, imageBackgroundColorWhenChecked, imageCheckColor, checkedImageOverlayColor, videoThumbnailOverlayColor;
    public void startActivity() { }
    public static class Builder {
        public Builder(Activity activity, PickListener listener, int themeRes) { }
        public Builder setPickMode(PickMode mode) { return this; }
        public Builder setLimit(int limit) { return this; }
        public PhotoPicker build() { return new PhotoPicker(); }
    }
}
