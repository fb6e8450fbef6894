/*
 * Drives the real home-to-gallery flow against FakeMediaStore using three PNG files written in
 * setUp. trip1 and trip2 go in bucket 1 "Trips" and pet goes in bucket 2 "Pets", with dates 300,
 * 200 and 100. The home activity gets OfflineSpiceService bound through Robolectric, and
 * openGallery builds the picker from the intent the home screen starts. The grids fill only after
 * loading, so the helpers poll with real sleeps plus looper time until the expected cell count
 * appears. Picks are checked against the static PhotoPickerActivity.sCheckedImages.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.OfflineSpiceService;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Utils;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity.DualEditorActivity;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity.PhotoFrameActivity;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity.PhotoPickerActivity;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.fragment.ImagesPagerFragment;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ImageEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest {
    /**
     * Index i holds the file of FakeMediaStore row id i + 1; the tests assume cell i of "All
     * photos" shows paths[i].
     */
    private final String[] paths = new String[3];
    private ServiceController<OfflineSpiceService> service;
    private ActivityController<PhotoFrameActivity> home;
    private ActivityController<PhotoPickerActivity> picker;

    @Before
    public void setUp() throws Exception {
        // Any request built from this url goes to the loopback address instead of a remote host.
        Utils.serverUrl = "http://127.0.0.1:9/";
        Application app = RuntimeEnvironment.getApplication();
        FakeMediaStore.install();
        String[] names = {"trip1", "pet", "trip2"};
        for (int i = 0; i < 3; i++) {
            paths[i] = new File(app.getFilesDir(), names[i] + ".png").getPath();
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Red channel 0, 60 and 120, so the three files differ in content.
            bitmap.eraseColor(Color.rgb(60 * i, 90, 200));
            try (FileOutputStream out = new FileOutputStream(paths[i])) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Trace: i=0 gives row 1, bucket 1 "Trips", date 300; i=1 gives row 2, bucket 2
            // "Pets", date 200; i=2 gives row 3, bucket 1 "Trips", date 100.
            FakeMediaStore.add(i + 1, i == 1 ? 2 : 1, i == 1 ? "Pets" : "Trips", paths[i], 300 - 100 * i);
        }
        // The created service's binder is registered so that a bindService from the app for this
        // component receives it.
        service = Robolectric.buildService(OfflineSpiceService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OfflineSpiceService.class),
                service.get().onBind(new Intent()));
        // Granted up front so the app's checks for these permissions succeed.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        home = Robolectric.buildActivity(PhotoFrameActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The picker closes before home, then the service is destroyed. Sticky events are removed
        // because EventBus.getDefault() is process-wide and would otherwise reach the next test.
        closePicker();
        home.pause().stop().destroy();
        service.destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void openGallery() {
        home.get().findViewById(R.id.Btngallery).performClick();
        picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
    }

    private void closePicker() {
        // Null-safe, so tearDown works whether or not a test opened or already closed the picker.
        if (picker != null) picker.pause().stop().destroy();
        picker = null;
    }

    private void idle() throws InterruptedException {
        // Real time lets work on other threads progress; the paused main looper is then advanced
        // by 20 ms.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Polls up to 300 rounds, about 3 s of real time and 6 s of looper time, until the recycler
     * exists and has exactly the given number of children, else fails.
     */
    private RecyclerView grid(int children) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            RecyclerView grid = picker.get().findViewById(R.id.recycler_view);
            if (grid != null && grid.getChildCount() == children) return grid;
        }
        throw new AssertionError("no grid of " + children);
    }

    /**
     * Reads "name=count " from the first three cells, for example "All photos=3 Trips=2 Pets=1 ".
     */
    private String albums() throws InterruptedException {
        RecyclerView grid = grid(3);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            text.append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_album_name)).getText()).append('=')
                    .append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_album_count)).getText()).append(' ');
        }
        return text.toString();
    }

    private String pick(int... positions) throws InterruptedException {
        // The grid is fetched again before every click, which also idles the looper between
        // clicks.
        for (int position : positions) grid(3).getChildAt(position).performClick();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // A top padding above 0 is the visible mark of a checked cell; for each of the three
            // cells, the mark must agree with whether an ImageEntry built from the same path is in
            // sCheckedImages.
            boolean painted = grid(3).getChildAt(i).getPaddingTop() > 0;
            assertEquals(painted, PhotoPickerActivity.sCheckedImages.contains(
                    new ImageEntry.Builder(paths[i]).build()));
        }
        // Returns the checked entries in list order, each in its toString form followed by a
        // space.
        for (Object image : PhotoPickerActivity.sCheckedImages) text.append(image).append(' ');
        return text.toString();
    }

    @Test
    public void galleryListsAllPhotosFirstThenAlbumsWithCounts() throws Exception {
        openGallery();
        assertEquals("All photos=3 Trips=2 Pets=1 ", albums());
    }

    @Test
    public void albumTapShowsItsImagesAndBackReturnsToAlbums() throws Exception {
        openGallery();
        // Album cell 1 is "Trips", whose grid has two cells. Its cell 1 is trip2, the older of the
        // two, and clicking it makes trip2 the first checked image.
        grid(3).getChildAt(1).performClick();
        grid(2).getChildAt(1).performClick();
        assertEquals("Trips", picker.get().getSupportActionBar().getTitle());
        assertEquals(paths[2], PhotoPickerActivity.sCheckedImages.get(0).path);
        // Back leaves the album for the album list instead of leaving the activity.
        picker.get().onBackPressed();
        assertEquals("All photos=3 Trips=2 Pets=1 ", albums());
    }

    @Test
    public void twoPicksHoldThirdIsRefusedUnpickFreesPlace() throws Exception {
        openGallery();
        // Album cell 0 is "All photos", with all three images.
        grid(3).getChildAt(0).performClick();
        String a = "ImageEntry{path='" + paths[0] + "'} ", b = "ImageEntry{path='" + paths[1] + "'} ",
                c = "ImageEntry{path='" + paths[2] + "'} ";
        // Trace: cells 0 and 1 are kept and cell 2 is refused with two already checked, giving
        // a+b. Unpicking 0 leaves b, and then cell 2 fits, giving b+c.
        assertEquals(a + b, pick(0, 1, 2));
        assertEquals(b, pick(0));
        assertEquals(b + c, pick(2));
    }

    @Test
    public void doneOpensEditorWithBothPathsButNothingWithOnePick() throws Exception {
        openGallery();
        grid(3).getChildAt(0).performClick();
        // With only one pick, done finishes the picker and the home screen starts nothing.
        pick(1);
        picker.get().findViewById(R.id.fab).performClick();
        assertTrue(picker.get().isFinishing());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        closePicker();

        openGallery();
        grid(3).getChildAt(0).performClick();
        // Pick order decides the extras: the first pick, paths[2], becomes pic1 and paths[0]
        // becomes pic2.
        pick(2, 0);
        picker.get().findViewById(R.id.fab).performClick();
        // The editor intent is read from the activities the home screen started, not the picker.
        Intent editor = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(DualEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(paths[2], editor.getStringExtra("pic1"));
        assertEquals(paths[0], editor.getStringExtra("pic2"));
        assertEquals(0, editor.getIntExtra("index", -1));
        assertTrue(picker.get().isFinishing());
    }

    @Test
    public void pagerShowsPositionAndTapTogglesToolbarAndFab() throws Exception {
        openGallery();
        grid(3).getChildAt(0).performClick();
        // The album list and "All photos" both have three cells, so this call cannot tell them
        // apart and only idles further.
        grid(3);
        picker.get().findViewById(R.id.action_view_pager).performClick();
        idle();
        // The pager fragment's root view is the ViewPager itself.
        ViewPager pager = (ViewPager) picker.get().getSupportFragmentManager()
                .findFragmentByTag(ImagesPagerFragment.TAG).getView();
        // The title is the 1-based position over the total: item 0 shows "1/3", and item 2 later
        // shows "3/3".
        assertEquals("1/3", picker.get().getSupportActionBar().getTitle());
        FloatingActionButton fab = picker.get().findViewById(R.id.fab);
        ImageView page = (ImageView) pager.getChildAt(0);
        // Waits up to 300 idle rounds for the first page's image before tapping it.
        for (int i = 0; i < 300 && page.getDrawable() == null; i++) idle();
        // The first tap hides the action bar and FAB, and the second tap shows them again.
        tap(page);
        assertFalse(picker.get().getSupportActionBar().isShowing());
        assertFalse(fab.isVisible());
        tap(page);
        assertTrue(picker.get().getSupportActionBar().isShowing());
        assertTrue(fab.isVisible());

        pager.setCurrentItem(2);
        assertEquals("3/3", picker.get().getSupportActionBar().getTitle());
        picker.get().onBackPressed();
        grid(3);
        // Back from the pager restores the album title and a visible FAB.
        assertEquals("All photos", picker.get().getSupportActionBar().getTitle());
        assertTrue(fab.isVisible());
    }

    /**
     * Sends a down and an up at (10,10), 10 ms apart, then advances the looper 500 ms so any
     * delayed reaction to the tap runs before the assertions.
     */
    private void tap(View view) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
