package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model;

public class PhotoFrameModel{


     int thumbnailResId;
     int frameResId;

    /**
     * Both are drawable ids: the frame drawn over the photos, then its thumbnail in the list.
     */
    public PhotoFrameModel(int frameResId, int thumbnailResId) {
        this.thumbnailResId=thumbnailResId;
        this.frameResId=frameResId;
    }

    public int getThumbnailResId() {
        return thumbnailResId;
    }

    public int getFrameResId() {
        return frameResId;
    }
}
