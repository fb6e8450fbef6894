/*
 * Collects the settings of one image pick through Builder and hands them to the picker screen.
 * build copies the builder's activity, listener, theme, mode and limit into final fields. The
 * colours are fixed, except the checked background, which is read from the given activity's accent
 * colour. startActivity empties PhotoPickerActivity's shared checked list, posts this object as a
 * sticky event and only then starts the screen, so the screen finds the options waiting in its
 * onCreate.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity.PhotoPickerActivity;

import de.greenrobot.event.EventBus;

/**
 * Options of one pick. startActivity publishes them as the sticky OnPublishPickOptionsEvent, from
 * which the picker screen and its adapters read them.
 */
public class PhotoPicker {

    public enum PickMode { SINGLE_IMAGE, MULTIPLE_IMAGES }

    public interface PickListener {
        void onPickFinished();
    }

    public final Activity activity;
    public final PickListener pickListener;
    public final int themeResId;
    public final PickMode pickMode;
    /**
     * Most images the pick may check; PhotoPickerActivity ignores a pick once sCheckedImages holds
     * this many. With the default Integer.MAX_VALUE there is in effect no cap, and a limit of 0
     * makes every pick ignored.
     */
    public final int limit;
    public final boolean videosEnabled = false;

    public final int albumNameTextColor = Color.WHITE;
    public final int albumImagesCountTextColor = Color.WHITE;
    public final int albumBackgroundColor = 0x99000000;
    public final int checkIconTintColor = Color.WHITE;
    public final int videoIconTintColor = Color.WHITE;
    public final int imageBackgroundColor = Color.WHITE;
    public final int imageBackgroundColorWhenChecked;
    public final int imageCheckColor = 0x66000000;
    public final int checkedImageOverlayColor = 0x66FFFFFF;
    public final int videoThumbnailOverlayColor = 0xFFBDBDBD;

    private PhotoPicker(Builder builder) {
        this.activity = builder.activity;
        this.pickListener = builder.pickListener;
        this.themeResId = builder.themeResId;
        this.pickMode = builder.pickMode;
        this.limit = builder.limit;
        this.imageBackgroundColorWhenChecked = ContextCompat.getColor(activity, R.color.colorAccent);
    }

    public void startActivity() {
        // The list is static and outlives a pick, so clearing it first keeps an earlier pick's
        // marks out of this pick's count against limit.
        PhotoPickerActivity.sCheckedImages.clear();
        EventBus.getDefault().postSticky(new Events.OnPublishPickOptionsEvent(this));
        activity.startActivity(new Intent(activity, PhotoPickerActivity.class));
    }

    public static class Builder {
        private final Activity activity;
        private final PickListener pickListener;
        private final int themeResId;
        /**
         * Defaults to one image, which ends the pick as soon as it is checked.
         */
        private PickMode pickMode = PickMode.SINGLE_IMAGE;
        private int limit = Integer.MAX_VALUE;

        public Builder(Activity activity, PickListener pickListener, int themeResId) {
            this.activity = activity;
            this.pickListener = pickListener;
            this.themeResId = themeResId;
        }

        public Builder setPickMode(PickMode pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public PhotoPicker build() {
            return new PhotoPicker(this);
        }
    }
}
