/*
 * A test content provider that stands in for the media store. install() clears the static row list
 * and then registers the provider under MediaStore.AUTHORITY, so it must run before add(). query
 * returns every added row in the order it was added, but only for EXTERNAL_CONTENT_URI; any other
 * Uri gets an empty cursor with the same six columns. Projection, selection, arguments and sort
 * order are all ignored. Every write is a no-op: insert gives null, and delete and update give 0.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.picker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Plays the device's media store: image rows served as a MatrixCursor. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Static, so rows are shared across instances and across tests until install() clears them.
     */
    private static final List<Object[]> rows = new ArrayList<>();

    static void install() {
        rows.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, android.provider.MediaStore.AUTHORITY);
    }

    static void add(int id, int bucketId, String bucket, String path, long date) {
        // Values follow the cursor's column order: id, bucket id, bucket name, path, date
        // modified, and orientation, which is always 0.
        rows.add(new Object[]{id, bucketId, bucket, path, date, 0});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Media._ID, Media.BUCKET_ID,
                Media.BUCKET_DISPLAY_NAME, Media.DATA, Media.DATE_MODIFIED, Media.ORIENTATION});
        if (uri.equals(Media.EXTERNAL_CONTENT_URI)) {
            for (Object[] row : rows) cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Reports a successful start; the provider needs no setup.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
