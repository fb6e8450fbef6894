/*
 * Calls Util.loadAlbums directly on five FakeMediaStore rows and checks album order, image order,
 * skipped rows and selected flags. Each album is written as its name, then the last five
 * characters of every image path, with "+" after each selected one. tearDown empties the static
 * sCheckedImages so the marks don't carry into other tests.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.PhotoPicker;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Util;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity.PhotoPickerActivity;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.AlbumEntry;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ImageEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UtilLoadAlbumsTest {

    @After
    public void tearDown() {
        PhotoPickerActivity.sCheckedImages.clear();
    }

    @Test
    public void cameraAlbumFirstPathlessRowsSkippedCheckedImagesMarked() {
        FakeMediaStore.install();
        FakeMediaStore.add(1, 10, "Trips", "/x/trips/a.jpg", 100);
        FakeMediaStore.add(2, 20, "Camera", Util.cameraDir + "b.jpg", 300);
        // A null path here and an empty path in the next row: neither image appears, and the
        // "Empty" album is not listed at all.
        FakeMediaStore.add(3, 10, "Trips", null, 400);
        FakeMediaStore.add(4, 30, "Empty", "", 500);
        FakeMediaStore.add(5, 10, "Trips", "/x/trips/c.jpg", 200);
        // Pre-checked entries should come back with selected set wherever they appear.
        PhotoPickerActivity.sCheckedImages.add(new ImageEntry.Builder("/x/trips/a.jpg").build());
        PhotoPickerActivity.sCheckedImages.add(new ImageEntry.Builder(Util.cameraDir + "b.jpg").build());
        // Only used as a Context; get() without setup runs no lifecycle step.
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        ArrayList<AlbumEntry> albums = Util.loadAlbums(activity,
                new PhotoPicker.Builder(activity, null, 0).build());

        StringBuilder seen = new StringBuilder();
        for (AlbumEntry album : albums) {
            seen.append(album.bucketName).append(':');
            for (ImageEntry image : album.images) {
                seen.append(image.path.substring(image.path.length() - 5)).append(image.selected ? "+ " : " ");
            }
        }
        // Trace: Camera comes first even though date 300 is not the newest row. "All photos" then
        // lists b(300), c(200), a(100), newest first, and Trips lists c before a; a and b carry
        // "+".
        assertEquals("Camera:b.jpg+ All photos:b.jpg+ c.jpg a.jpg+ Trips:c.jpg a.jpg+ ", seen.toString());
    }
}
