/*
 * Drives the dual-photo editor end to end under Robolectric by sending real touch events through
 * its window and clicking its panels, dialogs and Save button. open() writes two solid-colour
 * PNGs, 40x30 and 30x40, into a temporary folder and starts DualEditorActivity with their paths,
 * and every test calls it first. The touch helpers build multi-pointer MotionEvents in window
 * coordinates taken from view centres, so drags and pinches reach photos and stickers as a
 * finger's would. Results are read back from view transforms, bitmaps, started intents, dialogs,
 * toasts and the JPEG saved on external storage.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Utils;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity.DualEditorActivity;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity.SharePictureActivity;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.views.FestivalStickerImageView;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.views.FestivalStickerTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics mode gives real PNG decoding and pixel reads. The mdpi qualifier makes one dp
 * one pixel, so the window is a fixed 360x640 pixels and the pixel offsets used below act
 * predictably.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EditorTest {
    /**
     * A fresh folder for each test holds the source photos; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Two distinct colours, so one pixel read tells which photo a view shows or whether a filter
     * changed it.
     */
    private static final int PHOTO1 = Color.rgb(200, 100, 50);
    private static final int PHOTO2 = Color.rgb(50, 100, 200);
    /**
     * Reassigned by each open(); a test that calls open() twice works on the second editor from
     * then on.
     */
    private DualEditorActivity editor;

    /**
     * PNG at quality 100 is lossless, so decoded pixels equal the given colour exactly.
     */
    private static File writeImage(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the editor the way the home screen does after two photos are picked. */
    private void open() throws Exception {
        // pic1 is landscape and pic2 portrait, so widths of 40 and 30 tell the two photos apart in
        // later checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DualEditorActivity.class)
                .putExtra("pic1", writeImage(folder.newFile(), 40, 30, PHOTO1).getPath())
                .putExtra("pic2", writeImage(folder.newFile(), 30, 40, PHOTO2).getPath())
                .putExtra("index", 0);
        // setup() drives the activity through create, start and resume to visible, so its views
        // exist and are attached to the window.
        editor = Robolectric.buildActivity(DualEditorActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Generic so the caller's variable type fixes the view type without a cast.
     */
    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    /**
     * Expects the view to hold a BitmapDrawable; any other drawable fails the cast.
     */
    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Sends one touch event to the window; xy are window coordinates of pointers 0, 1, ... */
    private void touch(int action, float... xy) {
        // Coordinates come in x,y pairs. Pointer i gets id i, so ids match indices in every event
        // of a gesture.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Precision 1 and a touchscreen source make it look like ordinary finger input.
        MotionEvent event = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        // Dispatching from the decor view lets the window's normal hit testing choose the target
        // view.
        editor.getWindow().getDecorView().dispatchTouchEvent(event);
        // The event came from the shared pool, so it is handed back after dispatch.
        event.recycle();
        // Runs work posted by the touch handlers before the next event or assertion.
        idle();
    }

    private static float[] center(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Window coordinates, the same space that touch() takes.
        return new float[]{location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    /** One finger from the view's centre, moved by (dx, dy). */
    private void drag(View view, float dx, float dy) {
        float[] c = center(view);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(MotionEvent.ACTION_MOVE, c[0] + dx, c[1] + dy);
        // A single MOVE carries the whole offset, so the expected translation equals dx and dy.
        touch(MotionEvent.ACTION_UP, c[0] + dx, c[1] + dy);
    }

    private void tap(View view) {
        drag(view, 0, 0);
    }

    /**
     * Puts pointer index 1 into the action's index bits, which marks the second finger going down
     * or up.
     */
    private static final int POINTER_1_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int POINTER_1_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /** Two fingers around (cx, cy): offsets (ax, ay) to pointer 1 at the start and (bx, by) at the end. */
    private void pinch(float cx, float cy, float ax, float ay, float bx, float by) {
        // Pointer 0 sits at the centre minus the offset and pointer 1 at the centre plus it. The
        // fingers are therefore twice the offset apart, and the line between them points along the
        // offset.
        touch(MotionEvent.ACTION_DOWN, cx - ax, cy - ay);
        touch(POINTER_1_DOWN, cx - ax, cy - ay, cx + ax, cy + ay);
        // the end position twice: a repeated event must not transform again
        touch(MotionEvent.ACTION_MOVE, cx - bx, cy - by, cx + bx, cy + by);
        touch(MotionEvent.ACTION_MOVE, cx - bx, cy - by, cx + bx, cy + by);
        // Fingers lift in reverse order, the second one first.
        touch(POINTER_1_UP, cx - bx, cy - by, cx + bx, cy + by);
        touch(MotionEvent.ACTION_UP, cx - bx, cy - by);
    }

    @Test
    public void opensWithBothPhotos() throws Exception {
        open();
        Bitmap first = bitmapOf(view(R.id.iv_dual_img1));
        Bitmap second = bitmapOf(view(R.id.iv_dual_img2));
        assertEquals(40, first.getWidth());
        // The PNG round trip is exact, so the colour proves which file each view shows.
        assertEquals(PHOTO1, first.getPixel(5, 5));
        assertEquals(30, second.getWidth());
        assertEquals(PHOTO2, second.getPixel(5, 5));
    }

    @Test
    public void photoMovesScalesAndRotates() throws Exception {
        open();
        ImageView photo = view(R.id.iv_dual_img1);
        drag(photo, 30, 20);
        assertEquals(30, photo.getTranslationX(), 0.5);
        assertEquals(20, photo.getTranslationY(), 0.5);

        float[] c = center(photo);
        // The offset goes from (20,0) to (0,40), so finger spacing grows from 40 to 80 (scale 2).
        // The finger line also turns from horizontal to vertical (rotation 90).
        pinch(c[0], c[1], 20, 0, 0, 40);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, photo.getRotation(), 0.5);

        // Spacing 20 to 300 is a factor of 15, which would take scale 2 to 30; the expected 10
        // shows the scale stops at 10.
        pinch(c[0], c[1], 0, 10, 0, 150);
        assertEquals(10, photo.getScaleX(), 0.01);
        // Spacing 200 to 4 is a factor of 0.02, which would take 10 to 0.2; the expected 0.5 shows
        // the lower limit. Both pinches stay vertical, so the rotation is unchanged.
        pinch(c[0], c[1], 0, 100, 0, 2);
        assertEquals(0.5, photo.getScaleY(), 0.01);
    }

    @Test
    public void eachPanelButtonShowsItsListAndASecondTapClosesAll() throws Exception {
        open();
        // Each row holds the panel button, its list and the expected number of items.
        int[][] panels = {{R.id.ll_diwali_Frame, R.id.diwali_grid_Frame, 25}, {R.id.diwali_ll_sticker, R.id.diwali_grid_Sticker, 30},
                {R.id.ll_overlay, R.id.rv_overlay, 15}, {R.id.ll_filter, R.id.rv_filter, 6}};
        for (int[] panel : panels) {
            view(panel[0]).performClick();
            RecyclerView list = view(panel[1]);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(panel[2], list.getAdapter().getItemCount());
            // A second tap on the same button must hide every list, not only its own.
            view(panel[0]).performClick();
            for (int[] other : panels) {
                assertEquals(View.GONE, view(other[1]).getVisibility());
            }
        }
    }

    /** Opens the panel and taps its item at the given position (a filter item takes taps on its image). */
    private View pick(int button, int list, int position) {
        // Idling after the click lets the list bind its view holders before one is looked up.
        view(button).performClick();
        idle();
        // This view holder is null for a position that is not bound on screen, so only visible
        // positions can be picked.
        View item = ((RecyclerView) view(list)).findViewHolderForAdapterPosition(position).itemView;
        View tapped = list == R.id.rv_filter ? item.findViewById(R.id.iv_festival_frame) : item;
        tapped.performClick();
        idle();
        return tapped;
    }

    private Bitmap resource(int id) {
        return BitmapFactory.decodeResource(editor.getResources(), id);
    }

    @Test
    public void frameTapDrawsTheFrame() throws Exception {
        open();
        pick(R.id.ll_diwali_Frame, R.id.diwali_grid_Frame, 2);
        ImageView frame = view(R.id.diwali_iv_Frame);
        // sameAs compares size and pixels, so the frame must be the drawable itself, unscaled in
        // the bitmap.
        assertTrue(bitmapOf(frame).sameAs(resource(R.drawable.coffeemug_dualframe_3)));
        assertEquals(ImageView.ScaleType.FIT_XY, frame.getScaleType());
    }

    @Test
    public void overlayTapShowsTheOverlay() throws Exception {
        open();
        pick(R.id.ll_overlay, R.id.rv_overlay, 1);
        assertTrue(bitmapOf(view(R.id.iv_overlayimg)).sameAs(resource(R.drawable.overlay_2)));
    }

    @Test
    public void stickerIsAddedMovedSelectedFlippedAndItsControlsHidden() throws Exception {
        open();
        pick(R.id.diwali_ll_sticker, R.id.diwali_grid_Sticker, 0);
        ViewGroup area = view(R.id.diwali_frameLayout);
        // A new sticker is added as the last child of the editing area.
        FestivalStickerImageView sticker = (FestivalStickerImageView) area.getChildAt(area.getChildCount() - 1);
        assertTrue(sticker.getImageBitmap().sameAs(resource(R.drawable.dualsticker_1)));
        View border = sticker.getChildAt(0);
        View flip = sticker.getImageViewFlip();
        assertEquals(View.VISIBLE, flip.getVisibility());

        // A click on the empty area deselects the sticker: the flip control and border are made
        // invisible, not removed.
        area.performClick();
        assertEquals(View.INVISIBLE, flip.getVisibility());
        assertEquals(View.INVISIBLE, border.getVisibility());

        // Dragging moves the sticker by the finger's offset but does not select it.
        drag(sticker, 25, -15);
        assertEquals(25, sticker.getTranslationX(), 0.5);
        assertEquals(-15, sticker.getTranslationY(), 0.5);
        assertEquals(View.INVISIBLE, flip.getVisibility());

        // A tap without movement selects it again.
        tap(sticker);
        assertEquals(View.VISIBLE, flip.getVisibility());
        assertEquals(View.VISIBLE, border.getVisibility());

        // Flipping mirrors only the inner view through scaleX -1, and the sticker's position stays
        // where the drag left it.
        tap(flip);
        assertEquals(-1, sticker.getMainView().getScaleX(), 0);
        assertEquals(25, sticker.getTranslationX(), 0.5);
    }

    @Test
    public void textWithFontAndColourIsAdded() throws Exception {
        open();
        view(R.id.ll_text).performClick();
        Dialog textDialog = ShadowDialog.getLatestDialog();
        // Done with an empty field must set an error and keep the dialog open.
        textDialog.findViewById(R.id.btn_done).performClick();
        EditText input = textDialog.findViewById(R.id.edt_text);
        assertEquals("Please enter text.", String.valueOf(input.getError()));
        assertTrue(textDialog.isShowing());

        input.setText("Hello");
        ((Spinner) textDialog.findViewById(R.id.spn_font)).setSelection(5);
        // Idling lets the spinner's selection of font 5 reach its listener; any non-default font
        // works, since the check below only compares against the default.
        idle();
        // The colour label closes the text dialog and opens the colour picker in its place.
        textDialog.findViewById(R.id.tv_color).performClick();
        assertFalse(textDialog.isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        // the top left corner of the saturation/value square is white
        MotionEvent corner = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        // A DOWN at (0,0) in the square's own coordinates picks its top-left corner.
        picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri).dispatchTouchEvent(corner);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // After the picker's OK, the latest dialog is the text dialog shown again, still holding
        // the entered text.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.btn_done).performClick();
        ViewGroup area = view(R.id.diwali_frameLayout);
        FestivalStickerTextView text = (FestivalStickerTextView) area.getChildAt(area.getChildCount() - 1);
        assertEquals("Hello", text.getText());
        TextView shown = (TextView) text.getMainView();
        assertEquals(Color.WHITE, shown.getCurrentTextColor());
        // Compared with a plain TextView's default typeface to show that the chosen font was
        // applied.
        assertNotEquals(new TextView(editor).getTypeface(), shown.getTypeface());
        // A text sticker hides its flip control completely, unlike the image sticker above, whose
        // flip is only made invisible.
        assertEquals(View.GONE, text.getImageViewFlip().getVisibility());
    }

    @Test
    public void filterPanelListsSixThumbnailsAndATapFiltersBothPhotos() throws Exception {
        open();
        view(R.id.ll_filter).performClick();
        idle();
        RecyclerView shown = view(R.id.rv_filter);
        // the last thumbnail bound takes a tap too
        int last = shown.getChildAdapterPosition(shown.getChildAt(shown.getChildCount() - 1));
        // Closes the panel again so pick() can reopen it.
        view(R.id.ll_filter).performClick();
        pick(R.id.ll_filter, R.id.rv_filter, last);
        // A filter also scales the photo: 40x30 has its longer side made 960, giving 960x720.
        assertEquals(960, bitmapOf(view(R.id.iv_dual_img1)).getWidth());
        // a new editor's list takes a tap on the thumbnail chosen in the last one
        pick(R.id.ll_filter, R.id.rv_filter, 1);
        // The editor field now refers to the new activity, and all views read below belong to it.
        open();
        // pick() returns the tapped thumbnail image, which shows that filter's preview.
        ImageView starLit = (ImageView) pick(R.id.ll_filter, R.id.rv_filter, 1);
        RecyclerView list = view(R.id.rv_filter);
        assertEquals(6, list.getAdapter().getItemCount());
        ImageView plain = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_festival_frame);
        // Position 0 shows the photo unfiltered.
        assertEquals(PHOTO1, bitmapOf(plain).getPixel(3, 3));
        int filtered = bitmapOf(starLit).getPixel(3, 3);
        assertNotEquals(PHOTO1, filtered);

        Bitmap first = bitmapOf(view(R.id.iv_dual_img1));
        Bitmap second = bitmapOf(view(R.id.iv_dual_img2));
        // The photo gets the same colour at this pixel as the thumbnail preview.
        assertEquals(filtered, first.getPixel(3, 3));
        assertNotEquals(PHOTO2, second.getPixel(3, 3));
        // Both photos are filtered and scaled: 40x30 becomes 960 wide and 30x40 becomes 960 high.
        assertEquals(960, first.getWidth());
        assertEquals(960, second.getHeight());
    }

    /** Saves with storage already granted, or granted when Save asks for it. */
    private void save(boolean granted) {
        if (granted) {
            // Granted before Save, so no permission request is made.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // moved apart and down, the photos leave transparent strips left, right and at the top
        drag(view(R.id.iv_dual_img1), 30, 40);
        // The two horizontal moves of 30 go in opposite directions, opening a 30 pixel strip on
        // each side; both photos move down 40.
        drag(view(R.id.iv_dual_img2), -30, 40);
        view(R.id.diwali_iv_Save).performClick();
        if (!granted) {
            assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);
            // Robolectric records the permission request as a started activity. Taking it off the
            // queue here makes the next started activity read below the share screen.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(editor).getNextStartedActivity().getAction());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The result is delivered by hand with 0, PERMISSION_GRANTED, as the system would send
            // it after the user agrees.
            editor.onRequestPermissionsResult(5, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        }
        // Runs the work posted by the save before its outcome is checked.
        idle();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SharePictureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // The path left in a static field by the save.
        File saved = new File(DualEditorActivity.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Utils.appName), saved.getParentFile());
        // Matched by pattern rather than by exact name, since the digits are not fixed by the
        // test.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is decoded, which is enough to read the size.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        View area = view(R.id.diwali_frameLayout);
        // Each photo moved 30 outward, leaving 60 transparent columns in all, and moving down 40
        // left 40 empty rows at the top. The saved picture is the area minus those strips.
        assertEquals(area.getWidth() - 60, bounds.outWidth);
        assertEquals(area.getHeight() - 40, bounds.outHeight);
        // The static trimmedBitmap must have the same width as the file.
        assertEquals(bounds.outWidth, DualEditorActivity.trimmedBitmap.getWidth());
    }

    @Test
    public void saveWritesTheTrimmedPictureAndOpensTheShareScreen() throws Exception {
        open();
        save(true);
        // the ad stand-in answers "no ad": the loading dialog closes and no ad is shown
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog is the loading dialog from the save, and it must already be dismissed.
        assertTrue(loading instanceof ProgressDialog);
        assertFalse(loading.isShowing());
    }

    @Test
    public void saveWithoutNetworkOpensTheShareScreenToo() throws Exception {
        open();
        ConnectivityManager connectivity = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the save must not create any dialog and must still reach the
        // share screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        save(true);
        // Null means no dialog was created at all in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void saveAsksForStorageAndSavesOnceGranted() throws Exception {
        open();
        save(false);
    }

    /** The device's media store: one row whose "_data" is the picked file. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test. While it is null, query returns a cursor with the "_data" column but no
         * rows.
         */
        String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor row = new MatrixCursor(new String[]{"_data"});
            if (path != null) row.addRow(new Object[]{path});
            return row;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Insert, delete and update change nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Test
    public void pictureFromTheGalleryReplacesTheFirstPhoto() throws Exception {
        open();
        // Save asks for storage; when writing is refused it asks for reading, and that opens the gallery
        view(R.id.diwali_iv_Save).performClick();
        // -1 is PERMISSION_DENIED for the write request.
        editor.onRequestPermissionsResult(5, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        // the first request still counts as pending, so Android answers this one with empty arrays
        ShadowActivity.PermissionsRequest read = shadowOf(editor).getLastRequestedPermission();
        assertEquals(5, read.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, read.requestedPermissions[0]);
        // Grants the read request with 0, PERMISSION_GRANTED.
        editor.onRequestPermissionsResult(5, read.requestedPermissions, new int[]{0});
        // The gallery is started for a result, so it is taken from the for-result queue.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // a uri with no row leaves the photo as it was
        Uri uri = Uri.parse("content://media/external/images/media/7");
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, "media");
        // RESULT_OK with the uri as data, the shape of a gallery pick.
        shadowOf(editor).receiveResult(pick, DualEditorActivity.RESULT_OK, new Intent().setData(uri));
        assertEquals("Unable to open this picture", ShadowToast.getTextOfLatestToast());
        // Still the 40-wide original photo.
        assertEquals(40, bitmapOf(view(R.id.iv_dual_img1)).getWidth());

        // Once the row has a path, the same uri loads that file.
        gallery.path = writeImage(folder.newFile("c.png"), 20, 50, Color.GREEN).getPath();
        shadowOf(editor).receiveResult(pick, DualEditorActivity.RESULT_OK, new Intent().setData(uri));
        Bitmap first = bitmapOf(view(R.id.iv_dual_img1));
        assertEquals(20, first.getWidth());
        assertEquals(Color.GREEN, first.getPixel(1, 1));

        // the filters start from the new photo too
        pick(R.id.ll_filter, R.id.rv_filter, 1);
        // 20x50 has longer side 50, so the factor is 960/50 = 19.2 and the width 20 x 19.2 = 384.
        // Starting from the original 40x30 would have given 960.
        assertEquals(384, bitmapOf(view(R.id.iv_dual_img1)).getWidth());
    }
}
