/*
 * Starts the cwac cam2 photo-capture and video-recording activities for a result, and uses
 * reflection to check whether that library is on the classpath. The caller's activity gets the
 * result in onActivityResult under the request code it passed.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.app.Activity;

import com.commonsware.cwac.cam2.CameraActivity;
import com.commonsware.cwac.cam2.VideoRecorderActivity;

import java.io.File;

public final class CameraSupport {
    /**
     * Null until the first call to isCameraLibraryAvailable, which stores its answer here so later
     * calls skip the Class.forName lookup.
     */
    private static Boolean cameraPresent;

    public static void capturePhoto(Activity activity, File dst, int requestCode) {
        activity.startActivityForResult(
                new CameraActivity.IntentBuilder(activity)
                        .skipConfirm()
                        .debug()
                        .to(dst)
                        .build(), requestCode);
    }

    public static void recordVideo(Activity activity, File dst, int durationLimit, int requestCode) {
        activity.startActivityForResult(
                new VideoRecorderActivity.IntentBuilder(activity)
                        .durationLimit(durationLimit)
                        .debug()
                        .to(dst)
                        .build(), requestCode);
    }

    public static boolean isCameraLibraryAvailable() {
        if (cameraPresent == null) {
            try {
                Class.forName("com.commonsware.cwac.cam2.CameraActivity");
                cameraPresent = true;
            } catch (ClassNotFoundException e) {
                cameraPresent = false;
            }
        }

        return cameraPresent.booleanValue();
    }

}
