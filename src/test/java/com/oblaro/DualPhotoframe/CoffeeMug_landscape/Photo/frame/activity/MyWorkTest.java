/*
 * Checks the saved-pictures screen under Robolectric against real files on emulated external
 * storage. Before each test, two JPEGs 30 and 50 pixels wide are written into the app's folder.
 * The test then opens MyWorkActivity and idles the main looper so the grid is filled before any
 * view is read. The tests cover the grid's tap, share and delete paths. They read each outcome
 * from started intents, toasts, dialogs and the folder's contents.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Utils;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.picker.FakeMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    /**
     * App folder on external storage, set in setup and read again by the tests that add or count
     * files.
     */
    private File dir;

    @Before
    public void writePictures() throws Exception {
        dir = new File(Environment.getExternalStorageDirectory(), Utils.appName);
        // mkdirs returns false when the folder already exists, so a folder left over from earlier
        // fails setup here.
        assertTrue(dir.mkdirs());
        writeJpeg("a.jpeg", 30);
        writeJpeg("b.jpeg", 50);
    }

    /**
     * Height is always 20, so the two pictures differ only in width: 30 for a.jpeg and 50 for
     * b.jpeg.
     */
    private void writeJpeg(String name, int width) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private MyWorkActivity open() {
        MyWorkActivity myWork = Robolectric.buildActivity(MyWorkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWorkActivity.class)).setup().get();
        // Runs the work queued on the main thread so the grid's children exist before a test looks
        // them up.
        shadowOf(Looper.getMainLooper()).idle();
        return myWork;
    }

    @Test
    public void gridListsSavedFilesAndTapOpensFullView() {
        MyWorkActivity myWork = open();
        GridView grid = myWork.findViewById(R.id.diwali_gv_photoFrame);
        assertEquals(2, grid.getChildCount());
        assertTrue(((ImageView) grid.getChildAt(1).findViewById(R.id.iv_grid)).getDrawable() != null);
        // Passes the child view with position 1, the same arguments a real tap on the second cell
        // delivers.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent full = shadowOf(myWork).getNextStartedActivity();
        assertEquals(FullViewImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("POS", -1));
        // The order of the two files in the grid is not assumed, so the file comes from the extra
        // and is identified by its width below.
        File picture = new File(full.getStringExtra("path"));
        assertEquals(dir, picture.getParentFile());
        // Opening the full view must also close this screen.
        assertTrue(myWork.isFinishing());

        FullViewImageActivity viewer = Robolectric.buildActivity(FullViewImageActivity.class, full).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) viewer.findViewById(R.id.iv_full_view)).getDrawable();
        // Because a.jpeg is 30 wide and b.jpeg is 50 wide, the bitmap width proves the viewer
        // decoded the very file named in the extra.
        assertEquals(picture.getName().equals("a.jpeg") ? 30 : 50, shown.getBitmap().getWidth());
    }

    @Test
    public void shareSendsChooserWithImageStream() {
        MyWorkActivity myWork = open();
        GridView grid = myWork.findViewById(R.id.diwali_gv_photoFrame);
        grid.getChildAt(0).findViewById(R.id.iv_share_photo).performClick();
        // Sharing must go through a chooser, and the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(myWork).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content uri rather than a file path.
        assertEquals("content", stream.getScheme());
        myWork.findViewById(R.id.diwali_btn_BackPressed).performClick();
        assertTrue(myWork.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareOfAFileThatDoesNotDecodeOrIsNotStoredToasts() throws Exception {
        // Text bytes under a .jpeg name give a file that is listed but cannot be decoded.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "c.jpeg"))) {
            out.write("not a picture".getBytes());
        }
        MyWorkActivity myWork = open();
        GridView grid = myWork.findViewById(R.id.diwali_gv_photoFrame);
        // Its grid position is looked up in imagePaths because the listing order of the three
        // files is not fixed.
        int broken = myWork.imagePaths.indexOf(new File(dir, "c.jpeg").getPath());
        grid.getChildAt(broken).findViewById(R.id.iv_share_photo).performClick();
        assertEquals("Unable to share image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(myWork).getNextStartedActivity());

        // a media store that takes no insert
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // Cleared so the assertion below sees only the toast caused by the second click.
        ShadowToast.reset();
        // Takes whichever of positions 0 and 1 is not the broken file, so this share can fail only
        // at the media store step.
        grid.getChildAt(broken == 0 ? 1 : 0).findViewById(R.id.iv_share_photo).performClick();
        assertEquals("Unable to share image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(myWork).getNextStartedActivity());
    }

    @Test
    public void deleteAsksConfirmationThenRemovesFile() {
        MyWorkActivity myWork = open();
        GridView grid = myWork.findViewById(R.id.diwali_gv_photoFrame);
        grid.getChildAt(0).findViewById(R.id.btn_delete_pic).performClick();
        // The delete button must not delete at once; it first shows a confirmation dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The support-library alert keeps its title under the appcompat id, not the platform one.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Confirmation", title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive click before the folder, grid and dialog are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Delete SuccessFully....", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dir.listFiles().length);
        assertEquals(1, grid.getChildCount());
        assertFalse(dialog.isShowing());
    }
}
