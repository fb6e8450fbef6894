package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model;

public class PhotoFrameModel{


     int width;
     int height;

    /**
     * Parameters are in the order height, then width; swapping them transposes the frame.
     */
    public PhotoFrameModel(int height, int width) {
        this.width=width;
        this.height=height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
