/*
 * Checks that CameraSupport starts the camera library's screens for a result. For a photo and then
 * a video, it takes the next started activity from Robolectric's shadow and compares the request
 * code, the target class and the output file passed as MediaStore.EXTRA_OUTPUT. The video intent
 * must also carry its duration limit.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import com.commonsware.cwac.cam2.CameraActivity;
import com.commonsware.cwac.cam2.VideoRecorderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraSupportTest {

    @Test
    public void captureAndRecordStartCameraLibraryForResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        File video = new File(activity.getCacheDir(), "video.mp4");
        assertTrue(CameraSupport.isCameraLibraryAvailable());

        // Request codes 7 and 8 differ, so each started intent can be matched to its call.
        CameraSupport.capturePhoto(activity, photo, 7);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, capture.requestCode);
        assertEquals(CameraActivity.class.getName(), capture.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // 15 is passed as the duration limit and read back from MediaStore.EXTRA_DURATION_LIMIT.
        CameraSupport.recordVideo(activity, video, 15, 8);
        ShadowActivity.IntentForResult record = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8, record.requestCode);
        assertEquals(VideoRecorderActivity.class.getName(), record.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(video), record.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(15, record.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
    }
}
