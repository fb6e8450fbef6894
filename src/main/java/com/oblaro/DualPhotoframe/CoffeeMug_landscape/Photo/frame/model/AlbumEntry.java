/*
 * Groups images under one media bucket id and name; images are added one at a time, then
 * updateLatestImage sorts them newest first and keeps the first as the album's latest image.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AlbumEntry implements Serializable{
    public final int bucketId;

    public  final String bucketName;

    public final ArrayList<ImageEntry> images=new ArrayList<>();

    public ImageEntry latestImage;

    public AlbumEntry(int bucketId, String name) {

        this.bucketId = bucketId;
        this.bucketName = name;
    }
    public void updateLatestImage(){

        Collections.sort(images, new Comparator<ImageEntry>() {

            public int compareByDate(ImageEntry leftChild, ImageEntry rightChild) {
                // Sorts by dateModified descending: with dates 100 and 250 the comparator returns
                // 150, so the 250 entry comes first.
                return (int) (rightChild.dateModified - leftChild.dateModified);
            }

            @Override
            public int compare(ImageEntry imageEntry, ImageEntry imageEntry2) {
                return compareByDate(imageEntry,imageEntry2);
            }
        });
        // The list must hold at least one image, since get(0) on an empty list throws.
        latestImage = images.get(0);
    }

    public void addImage(ImageEntry imageEntry) {
        images.add(imageEntry);
    }
}
