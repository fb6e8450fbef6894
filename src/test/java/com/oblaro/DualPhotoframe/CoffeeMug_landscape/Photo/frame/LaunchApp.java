/*
 * Finds the activity the package manager names for launching, builds it, polls until the more-apps
 * grid has rows with logos, then draws the window into a bitmap and saves it as a PNG. The apps
 * server is started on a free port and stopped in finally, even if the launch fails.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import appsserver.AppsServer;

/**
 * Starts the app the way a launcher does, with Robolectric as the host: the stand-in apps server
 * runs on this machine and Utils.serverUrl points at it. The home screen is written to
 * target/screens/home.png. Run it with the README's start command; it is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Port 0 lets the system pick a free port; url() then gives the address to use.
        AppsServer server = AppsServer.start(0);
        try {
            Utils.serverUrl = server.url();
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
            RecyclerView grid = home.findViewById(R.id.rv_service);
            // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each
            // round so work posted to the main thread runs. The screenshot is taken even if the
            // logos never appear.
            for (int i = 0; i < 100 && !logosShown(grid); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = home.getWindow().getDecorView();
            // setup() has laid out the decor view, so its width and height give the bitmap size;
            // NATIVE graphics mode makes draw produce real pixels.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            File out = new File("target/screens/home.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Home screen with " + grid.getChildCount() + " apps written to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static boolean logosShown(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.iv_app_service_logo)).getDrawable() == null) {
                return false;
            }
        }
        // An empty grid counts as not ready, so the loop does not stop before any row exists.
        return grid.getChildCount() > 0;
    }
}
