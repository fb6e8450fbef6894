/*
 * Holds one image from a MediaStore query: its file path, row id and modification date, plus two
 * mutable flags. fromCursor reads the cursor's current row into a Builder, and build turns the
 * Builder into an entry whose path, id and date are final; equality and hashing use the path
 * alone.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.Serializable;

public class ImageEntry implements Serializable {

    public final String path;
    public boolean selected=false;
    public final long dateModified;
    public final int imageId;
    public boolean checked = false;

    public ImageEntry(Builder builder) {
        this.path = builder.path;
        this.imageId = builder.imageId;
        this.dateModified = builder.dateModified;
    }

    public static ImageEntry fromCursor(Cursor cursor) {
        return Builder.fromCursor(cursor).build();
    }

    @Override
    public boolean equals(Object o) {
        // Two entries with the same path are equal whatever their id, date or selected and checked
        // flags, so sets and maps treat them as one image.
        return o instanceof ImageEntry && ((ImageEntry) o).path.equals(path);

    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "ImageEntry{" +
                "path='" + path + '\'' +
                '}';
    }

    public static class Builder {

        public static int defaultId = -1;
        /**
         * A Builder whose setters are never called yields imageId 0 and dateModified 0.
         */
        private int imageId;
        private final String path;
        private long dateModified;

        public Builder(String path) {
            this.path = path;
        }

        /**
         * Reads the row the cursor currently points at, so the cursor must be on a row and have
         * projected the DATA, _ID and DATE_MODIFIED columns.
         */
        public static Builder fromCursor(Cursor cursor) {

            final int pathColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            final int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            final int dateColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);

            int id = cursor.getInt(idColumnIndex);
            String path = cursor.getString(pathColumnIndex);
            long date = cursor.getLong(dateColumnIndex);
            return new Builder(path).setImageId(id).setDateModified(date);
        }

        public Builder setImageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        public Builder setDateModified(long dateModified) {
            this.dateModified = dateModified;
            return this;
        }

        public ImageEntry build() {
            return new ImageEntry(this);
        }
    }
}
