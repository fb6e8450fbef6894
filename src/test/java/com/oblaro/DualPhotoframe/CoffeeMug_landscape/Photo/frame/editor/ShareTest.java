/*
 * Robolectric tests of the share screen, which reads the picture from the static
 * DualEditorActivity.trimmedBitmap, so open() fills that field before building the activity. Each
 * test presses a view through tap(), which returns the intent the activity started or null when it
 * started none. The tests check four things: the displayed picture and banner, that home closes
 * the screen, the chooser and per-app send intents, and the toasts shown when there is no picture
 * or the media store accepts no insert.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity.DualEditorActivity;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity.SharePictureActivity;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.picker.FakeMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Built again for every test by open(), so no test sees another's activity state.
     */
    private SharePictureActivity share;

    /** The editor leaves the saved picture in trimmedBitmap and starts the share screen. */
    @Before
    public void open() {
        // Set before buildActivity because the screen picks the bitmap up during setup; the first
        // test checks that the very same Bitmap instance ends up in the ImageView.
        DualEditorActivity.trimmedBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        share = Robolectric.buildActivity(SharePictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SharePictureActivity.class)).setup().get();
        // Runs the work setup posted to the main looper, so views are final before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view, then takes the next intent from the activity's started-activity queue;
     * Robolectric returns null when nothing was started, which the toast tests rely on.
     */
    private Intent tap(int id) {
        share.findViewById(id).performClick();
        return shadowOf(share).getNextStartedActivity();
    }

    @Test
    public void showsThePictureWithABannerAndHomeCloses() {
        ImageView picture = share.findViewById(R.id.diwali_iv_share_pic);
        // assertSame, not equals: the view must hold the editor's own Bitmap object.
        assertSame(DualEditorActivity.trimmedBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        ViewGroup banner = share.findViewById(R.id.banner_ad_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The started intent is ignored here; only the activity finishing is checked.
        tap(R.id.iv_main_screen);
        assertTrue(share.isFinishing());
    }

    @Test
    public void shareSendsAChooserWithTheImage() {
        Intent chooser = tap(R.id.iv_share_photo);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Only the presence of a stream Uri is checked, not which Uri it is.
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void appThatIsNotInstalledGivesAToast() {
        // Robolectric's package manager has no Instagram package installed by default, so the tap
        // starts nothing and only the toast appears.
        assertNull(tap(R.id.iv_share_Instagram));
        assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installedAppGetsItsSendIntent() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registers the package so the activity's installed-app check finds it.
        shadowOf(share.getPackageManager()).installPackage(whatsApp);
        Intent send = tap(R.id.iv_share_WhatsApp);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent is aimed at that package directly rather than going through a chooser.
        assertEquals("com.whatsapp", send.getPackage());
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutThePictureOrWhenItIsNotStoredToasts() {
        // the process was restarted: the editor's picture is gone
        DualEditorActivity.trimmedBitmap = null;
        // With no picture the share tap starts nothing.
        assertNull(tap(R.id.iv_share_photo));
        assertEquals("Unable to share image", ShadowToast.getTextOfLatestToast());

        // A picture is put back, so the second failure can come only from the media store.
        DualEditorActivity.trimmedBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // a media store that takes no insert
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // Clears the first toast so the next assertion cannot pass on the earlier message.
        ShadowToast.reset();
        assertNull(tap(R.id.iv_share_photo));
        assertEquals("Unable to share image", ShadowToast.getTextOfLatestToast());
    }
}
