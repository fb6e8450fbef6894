/*
 * Builds photo-picker albums from the device MediaStore and resolves theme-dependent action-bar
 * values. loadAlbums queries images and groups each row into a per-bucket album plus one all-media
 * album with bucket id 0. It can repeat that for videos into the same list and map, then closes
 * both cursors, marks entries found in PhotoPickerActivity.sCheckedImages as selected, and finally
 * asks every album to update its latest image. The theme helpers all read the action bar theme's
 * isLightTheme attribute. getActionBarSize and getActionBarTheme share the static typedValue,
 * which each call overwrites before reading.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity.PhotoPickerActivity;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.AlbumEntry;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ImageEntry;

import java.util.ArrayList;
import java.util.HashMap;

public final class Util {
    /**
     * Scratch buffer for resolveAttribute; it is read straight after being filled, so its content
     * matters only within one call.
     */
    public static final TypedValue typedValue = new TypedValue();
    /**
     * Absolute DCIM/Camera path with a trailing slash; a bucket whose first row lies under it is
     * placed at the front of the album list.
     */
    public static final String cameraDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";

    private Util() {
        throw new AssertionError();
    }

    public interface OnClickAlbum {
        void onClick(View btnChangeAlbum);
    }

    public interface OnClickImage {
        void onClick(View selectedIndicator, ImageView imageView, ImageView cameraIndicator);
    }

    /**
     * Resolves the theme's actionBarSize dimension and converts it to pixels for the current
     * display metrics.
     */
    public static int getActionBarSize(Context context) {
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        return TypedValue.complexToDimensionPixelSize(
                typedValue.data, context.getResources().getDisplayMetrics());
    }

    /**
     * Climbs from search through its parents until one has the id idAncestor, then returns that
     * view's adapter position; getChildAdapterPosition finds the matching view only when it is a
     * direct child of recyclerView.
     */
    public static int getAdapterPositionOfAncestor(View search, int idAncestor,
                                                   RecyclerView recyclerView) {
        if (search.getId() == idAncestor) {
            return recyclerView.getChildAdapterPosition(search);
        }

        View ancestor = search;
        do {
            ancestor = (View) ancestor.getParent();
        }
        while (ancestor.getId() != idAncestor);
        return recyclerView.getChildAdapterPosition(ancestor);
    }

    /**
     * Any exception during the queries is logged, and the albums built so far are still marked and
     * returned. Ordering example: if the newest image is in the camera folder, the all-media album
     * goes to index 0 and the camera album is then inserted ahead of it, giving [Camera, All]; a
     * later Downloads album is appended, giving [Camera, All, Downloads].
     */
    public static ArrayList<AlbumEntry> loadAlbums(Context context, PhotoPicker picker) {
        ArrayList<AlbumEntry> albumEntries = new ArrayList<>();
        HashMap<Integer, AlbumEntry> albumsByBucketId = new HashMap<>();
        AlbumEntry allMediaAlbum = null;

        Cursor cursor = null;
        Cursor videoCursor = null;
        try {
            cursor = queryImages(context);
            allMediaAlbum = collectAlbums(context, cursor, allMediaAlbum, albumEntries, albumsByBucketId, false);
            // The video pass receives the all-media album from the image pass so both media kinds
            // land in one album; its return value is dropped because that album is already in
            // albumEntries.
            if (picker.videosEnabled) {
                videoCursor = queryVideos(context);
                collectAlbums(context, videoCursor, allMediaAlbum, albumEntries, albumsByBucketId, true);
            }
        } catch (Exception e) {
            Log.e("getAlbums", String.valueOf(e.getMessage()));
        } finally {
            // Runs even when a query throws, closing whichever cursors were opened.
            closeCursors(cursor, videoCursor);
        }

        // marking checked images in default album
        markCheckedImages(albumEntries);

        for (AlbumEntry albumEntry : albumEntries) {
            albumEntry.updateLatestImage();
        }
        return albumEntries;
    }

    private static Cursor queryImages(Context context) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.ORIENTATION};
        // Rows come back newest-modified first, so the first row seen for a bucket, which decides
        // where its album is placed, is its most recent image.
        return MediaStore.Images.Media.query(
                context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, "", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
    }

    /**
     * No sort order is given, so video rows arrive in the provider's default order.
     */
    private static Cursor queryVideos(Context context) {
        String[] projectionVideos = {MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED};
        return MediaStore.Video.query(context.getContentResolver(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projectionVideos);
    }

    /**
     * Returns the all-media album, creating it on the first usable row; with a null cursor it
     * returns null and adds nothing. albumsByBucketId keeps one album per bucket id across both
     * passes, so a folder with images and videos gets a single album.
     */
    private static AlbumEntry collectAlbums(Context context, Cursor cursor, AlbumEntry allMediaAlbum, ArrayList<AlbumEntry> albumEntries,
                                            HashMap<Integer, AlbumEntry> albumsByBucketId, boolean isVideo) {
        if (cursor == null) {
            return null;
        }
        final int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        final int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

        while (cursor.moveToNext()) {
            ImageEntry photoEntry = createImageEntry(cursor, isVideo);
            // Rows without a file path are skipped and join neither album.
            if (photoEntry.path == null || photoEntry.path.length() == 0) {
                continue;
            }

            allMediaAlbum = getOrCreateAllPhotosAlbum(context, allMediaAlbum, albumEntries);
            allMediaAlbum.addImage(photoEntry);

            int bucketId = cursor.getInt(bucketIdColumn);
            String bucketName = cursor.getString(bucketNameColumn);

            AlbumEntry albumEntry = albumsByBucketId.get(bucketId);
            // The first row seen for a bucket creates its album, and that row alone decides
            // whether the album is inserted at the front (camera folder) or appended.
            if (albumEntry == null) {
                albumEntry = createAlbum(albumsByBucketId, bucketId, bucketName);

                if (isInCameraDir(photoEntry)) {
                    addAlbumFirst(albumEntries, albumEntry);
                } else
                    albumEntries.add(albumEntry);
            }
            albumEntry.addImage(photoEntry);
        }
        return allMediaAlbum;
    }

    @NonNull
    private static AlbumEntry getOrCreateAllPhotosAlbum(Context context,
                                                        AlbumEntry allMediaAlbum, ArrayList<AlbumEntry> albumEntries) {
        // Bucket id 0 identifies the all-media album; findAllPhotosAlbum looks it up by that id
        // rather than by position.
        if (allMediaAlbum == null) {
            allMediaAlbum = new AlbumEntry(0, context.getResources().getString(R.string.all_photos));
            addAlbumFirst(albumEntries, allMediaAlbum);
        }
        return allMediaAlbum;
    }

    @NonNull
    private static AlbumEntry createAlbum(HashMap<Integer, AlbumEntry> albumsByBucketId,
                                          int bucketId, String bucketName) {
        AlbumEntry albumEntry = new AlbumEntry(bucketId, bucketName);
        albumsByBucketId.put(bucketId, albumEntry);
        return albumEntry;
    }

    @NonNull
    private static ImageEntry createImageEntry(Cursor cursor, boolean video) {
        ImageEntry photoEntry = ImageEntry.fromCursor(cursor);
        // checked is true for video entries and false for images.
        photoEntry.checked = video;
        return photoEntry;
    }

    private static void closeCursors(Cursor cursor, Cursor videoCursor) {
        if (cursor != null) {
            cursor.close();
        }
        if (videoCursor != null) {
            videoCursor.close();
        }
    }

    /**
     * Compares every stored selection by equals against every entry of the all-media album, so all
     * equal entries get marked; per-bucket albums are not touched here.
     */
    private static void markCheckedImages(ArrayList<AlbumEntry> albumEntries) {
        AlbumEntry allMediaAlbum = findAllPhotosAlbum(albumEntries);
        if (allMediaAlbum == null) return;

        if (PhotoPickerActivity.sCheckedImages.isEmpty() || allMediaAlbum.images.isEmpty())
            return;
        for (ImageEntry imageEntry : PhotoPickerActivity.sCheckedImages) {
            for (ImageEntry entry : allMediaAlbum.images)
                if (entry.equals(imageEntry)) entry.selected = true;
        }
    }

    public static AlbumEntry findAllPhotosAlbum(ArrayList<AlbumEntry> albumEntries) {
        for (AlbumEntry albumEntry : albumEntries) {
            if (albumEntry.bucketId == 0)
                return albumEntry;
        }
        return null;
    }

    /**
     * Inserting at index 0 shifts earlier front entries back, so the album added this way most
     * recently ends up first.
     */
    private static void addAlbumFirst(ArrayList<AlbumEntry> albumEntries, AlbumEntry albumEntry) {
        albumEntries.add(0, albumEntry);
    }

    public static boolean isLightTheme(Context context) {
        // Reads isLightTheme from the action bar theme resource; an absent attribute defaults to
        // true, and the TypedArray is recycled before returning.
        TypedArray a = context.getTheme().obtainStyledAttributes(getActionBarTheme(context), new int[]{R.attr.isLightTheme});
        boolean isLight = a.getBoolean(0, true);
        a.recycle();
        return isLight;
    }

    private static boolean isInCameraDir(ImageEntry imageEntry) {
        return imageEntry.path.startsWith(cameraDir);
    }

    public static int getActionBarTheme(Context context) {
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.actionBarTheme, typedValue, true);
        return typedValue.resourceId;
    }

    public static int getActionBarThemeOverlay(Context context) {
        if (isLightTheme(context))
            return R.style.ThemeOverlay_AppCompat_ActionBar;
        else
            return R.style.ThemeOverlay_AppCompat_Dark_ActionBar;
    }

    /**
     * A light theme yields the dark overlay and a dark theme the light one, the reverse of
     * getActionBarThemeOverlay.
     */
    public static int getThemeOverlay(Context context) {
        if (isLightTheme(context))
            return R.style.ThemeOverlay_AppCompat_Dark;
        else
            return R.style.ThemeOverlay_AppCompat_Light;
    }

    /**
     * Black on a light theme, white on a dark one.
     */
    public static int getContrastColor(Context context) {
        if (isLightTheme(context)) return Color.BLACK;
        else return Color.WHITE;
    }
}
