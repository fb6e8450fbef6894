/*
 * Lets the user place two decoded photos inside a chosen frame image, add stickers, text, an
 * overlay and a filter, then save the composed layout as a JPEG and open the share screen.
 * onCreate reads two picture uri strings from the intent extras, decodes them, and builds four
 * side lists (frames, stickers, overlays, filter thumbnails) whose visibility the toolbar buttons
 * in onClick switch through four Boolean flags. Sticker and text views get random positive ids
 * kept in addedViewIds, which hideStickerControls walks to hide each view's controls before a save
 * and when another view or tool is chosen. Saving snapshots the editor layout, crops away
 * transparent borders, writes the file under external storage and, when a network is active, shows
 * an interstitial ad before starting SharePictureActivity and finishing. Camera, gallery and
 * permission answers return through onActivityResult and onRequestPermissionsResult, keyed by
 * request codes 1, 2, 4, 5 and 20.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.MultiTouchListener;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.TextDialog;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.ThumbnailsManager;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Utils;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter.FestivalStickerAdapter;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter.FilterAdapter;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter.OverlayAdapter;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter.PhotoFrameAdapter;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.listner.OnStickerClickListner;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.listner.ThumbnailCallback;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.PhotoFrameModel;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ThumbnailItem;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.views.FestivalStickerImageView;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.views.FestivalStickerTextView;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class DualEditorActivity extends AppCompatActivity implements View.OnClickListener, OnStickerClickListner, ThumbnailCallback
{
    static {
        // The photofilters Filter.processFilter calls made in onFilterSelected and during
        // thumbnail processing rely on this native library; loading it in a static block puts it
        // in place when the class is initialised, before onCreate runs.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Public static, so the cropped result made by saveAndShare stays reachable after this
     * activity finishes; each save replaces it.
     */
    public static Bitmap trimmedBitmap;
    /**
     * Absolute path of the last JPEG that saveBitmap set out to write, or null after a failed
     * write; static like trimmedBitmap.
     */
    public static String savedImagePath;
    private FilterAdapter filterAdapter;
    /**
     * Ad of the current save; replaced on each save made with a network and released in onDestroy.
     */
    private InterstitialAd interstitialAd;
    ProgressDialog loadingDialog;
    private FestivalStickerAdapter stickerAdapter;
    /**
     * Image sticker most recently created or tapped; onStickerClick sets it to null when a text
     * view is tapped instead.
     */
    private FestivalStickerImageView selectedStickerView;
    ImageView firstImageView;
    /**
     * The decoded photos are kept as the source for every filter, so filters never stack on an
     * already filtered image. firstBitmap is also replaced by handlePickedImage, while
     * secondBitmap is set only in onCreate.
     */
    private Bitmap firstBitmap;
    ImageView secondImageView;
    private Bitmap secondBitmap;
    FrameLayout editFrameLayout;
    private int textViewId;
    private int stickerViewId;
    /**
     * Content uri made in captureImageFromCamera for the camera to write into; onActivityResult
     * reads its file path back for request code 1, so it must be set before that result arrives.
     */
    private Uri captureUri;
    /**
     * Extras of the request code 20 result; only its ToHome flag is read.
     */
    private Bundle resultExtras;
    private String firstPicPath;
    private String secondPicPath;
    ImageView frameImageView;
    LinearLayout frameButtonLayout;
    LinearLayout saveButtonLayout;
    LinearLayout stickerButtonLayout;
    LinearLayout textButtonLayout;
    LinearLayout overlayButtonLayout;
    LinearLayout filterButtonLayout;
    private OverlayAdapter overlayAdapter;
    private PhotoFrameAdapter photoFrameAdapter;
    ArrayList<PhotoFrameModel> photoFrameModels;
    private RecyclerView frameRecyclerView;
    private RecyclerView stickerRecyclerView;
    private RecyclerView filterRecyclerView;
    private RecyclerView overlayRecyclerView;
    /**
     * Index matches the adapter position, so the position passed to onStickerClick selects the
     * drawable.
     */
    ArrayList<Integer> stickerResIds;
    private ArrayList<Integer> overlayResIds;
    /**
     * List returned by ThumbnailsManager.processThumbnails and handed to FilterAdapter.
     */
    private List<ThumbnailItem> thumbnailItems;
    int frameIndex = 0;

    /**
     * Ids of every sticker and text view added to editFrameLayout, in order of adding;
     * hideStickerControls looks each one up.
     */
    ArrayList<Integer> addedViewIds = new ArrayList<>();
    private int selectedStickerRes;

    SharedPreferences preferences;
    /**
     * Each flag is true while the next click on its button should open that panel and false while
     * it is open; a closing click sets all four back to true.
     */
    private Boolean framePanelToggle = Boolean.valueOf(true);
    private Boolean stickerPanelToggle = Boolean.valueOf(true);
    private Boolean filterPanelToggle = Boolean.valueOf(true);
    private Boolean overlayPanelToggle = Boolean.valueOf(true);
    /**
     * Gallery path from Utils.getPathFromUri, kept before its file prefix is stripped.
     */
    private String pickedImagePath;

    /**
     * Passed to every TextDialog created here, including the ones reopened after the colour
     * picker, so a text confirmed in any of them reaches addTextView.
     */
    AddText addTextCallback = new AddText() {
        @Override
        public void addTextView(String text, int color, String fontName, String extraText) {
            final FestivalStickerTextView tv = new FestivalStickerTextView(DualEditorActivity.this, DualEditorActivity.this);
            tv.setText(text);
            // The view is attached before its colour and font are set, and it sits above every
            // view added earlier, stickers included.
            editFrameLayout.addView(tv);
            tv.setColor(color);
            tv.setFont(fontName);
            // Random id for the new view, made positive
            textViewId = new Random().nextInt();
            if (textViewId < 0) {
                textViewId = -textViewId;
            }
            tv.setId(textViewId);
            // Recording the id lets hideStickerControls find this view later; without it that
            // method would skip it.
            addedViewIds.add(textViewId);
        }

        @Override
        public void showColorPickerForText(String text, String fontName) {
            // The picker opens at 0xFF4488CC each time and adds nothing itself; whichever button
            // closes it, a fresh TextDialog carries the text and font name forward.
            AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(
                    DualEditorActivity.this,
                    0xFF4488CC,
                    new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                            // Both buttons reopen the text dialog with the same text and font
                            // name. Cancel passes the same colour the picker opened with, and OK
                            // passes the picked colour.
                            new TextDialog(DualEditorActivity.this, addTextCallback, 0xFF4488CC, text, fontName).show();
                        }

                        @Override
                        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                            new TextDialog(DualEditorActivity.this, addTextCallback, color, text, fontName).show();
                        }
                    });
            ambilWarnaDialog.show();
        }
    };

    /**
     * Implemented by addTextCallback, which is handed to TextDialog; addTextView places a text
     * view in the editor and showColorPickerForText opens the colour picker that then reopens a
     * TextDialog.
     */
    public interface AddText {
        void addTextView(String text, int color, String fontName, String extraText);
        void showColorPickerForText(String text, String fontName);
    }


    // Crops the snapshot of the editor layout to its non-transparent content
    private Bitmap trimTransparentBorders() {
        editFrameLayout.setDrawingCacheEnabled(true);
        Bitmap srcBmp = Bitmap.createBitmap(editFrameLayout.getDrawingCache());
        // Bitmap.setConfig exists from API 19 on, hence the version check; below that the snapshot
        // keeps the config the drawing cache had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            srcBmp.setConfig(Bitmap.Config.ARGB_8888);
        }
        editFrameLayout.setDrawingCacheEnabled(false);


        int imgHeight = srcBmp.getHeight();
        int imgWidth = srcBmp.getWidth();


        // Each bound starts at the image size, larger than any real value, so the first pixel with
        // content replaces all four.
        int top = imgHeight;
        int bottom = top;
        int left = imgWidth;
        int right = left;

        // Every pixel is read with getPixel, column by column, so the cost grows with width times
        // height. Only a pixel whose whole ARGB value is exactly 0 counts as border; a pixel with
        // zero alpha but some colour counts as content.
        for (int i = 0; i < imgWidth; ++i) {
            for (int j = 0; j < imgHeight; ++j) {
                if (srcBmp.getPixel(i, j) != 0) {
                    if (i < left) {
                        left = i;
                    }
                    // right and bottom hold distances from the far edges, not coordinates. For
                    // example, a pixel at x = 790 in an 800 wide image sets right to 9.
                    if (imgWidth - i - 1 < right) {
                        right = imgWidth - i - 1;
                    }
                    if (j < top) {
                        top = j;
                    }
                    if (imgHeight - j - 1 < bottom) {
                        bottom = imgHeight - j - 1;
                    }
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);


        // Worked example: 800 by 600 with content from x 100 to 699 and y 50 to 549 gives left
        // 100, right 100, top 50, bottom 50, so the crop starts at (100, 50) and is 600 by 500.
        Bitmap dstBmp = Bitmap.createBitmap(
                srcBmp,
                left,
                top,
                imgWidth - left - right,
                imgHeight - top - bottom
        );


        return dstBmp;
    }


    /**
     * Turns a uri string from the intent extras into a file path. With no cursor from the content
     * resolver it falls back to the uri's path part; otherwise it reads the DATA column of the
     * first row and closes the cursor.
     */
    private String getRealPathFromUri(String uriString) {
        Uri returnUri = Uri.parse(uriString);
        Cursor returnCursor =
                getContentResolver().query(returnUri, null, null, null, null);
        if (returnCursor == null) {
            return returnUri.getPath();
        } else {
            int nameIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            returnCursor.moveToFirst();
            String pathName = returnCursor.getString(nameIndex);
            returnCursor.close();
            return pathName;
        }
    }

    /**
     * The snapshot is cropped and written before any ad loads, so the share screen starts only
     * after a successful write. With a network the earlier ad is destroyed, the loading dialog
     * shows, and the share screen starts on a load error or after the loaded ad is dismissed;
     * without one it starts at once. Each of those starts is followed by finish().
     */
    private void saveAndShare() {
        Log.v("TAG", "saveImageInCache is called");
        trimmedBitmap = trimTransparentBorders();
        if (!saveBitmap(trimmedBitmap)) {
            // Nothing was written, so the share screen is not opened.
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isNetworkAvailable()) {
            // Clearing the field after destroy keeps the old ad from being destroyed again in
            // onDestroy.
            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }
            // loadingDialog is made at the end of onCreate and cannot be cancelled by the user, so
            // it stays until onError or onAdLoaded cancels it.
            loadingDialog.show();
            this.interstitialAd = new InterstitialAd(this, Utils.facebookPlacementId1);
            this.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    loadingDialog.cancel();
                    startActivity(new Intent(DualEditorActivity.this, SharePictureActivity.class));
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The dialog closes and the ad shows; moving on to the share screen waits for
                    // onInterstitialDismissed.
                    loadingDialog.cancel();
                    interstitialAd.show();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    startActivity(new Intent(DualEditorActivity.this, SharePictureActivity.class));
                    finish();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            this.interstitialAd.loadAd();
        } else {
            startActivity(new Intent(this, SharePictureActivity.class));
            finish();
        }
    }

    /**
     * Writes a JPEG at quality 100 into a folder named Utils.appName under external storage, named
     * by the current time to the second as yyyyMMdd_HHmmss.jpeg. Two saves in the same second get
     * the same name, and the second write replaces the first file. When the folder cannot be made,
     * opening the stream throws and the catch returns false.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File folder = Environment.getExternalStorageDirectory();
        File dir = new File(folder.getAbsolutePath() + "/" + Utils.appName);
        dir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = timeStamp + ".jpeg";
        File dest = new File(dir, fileName);
        // folderForscan only goes to the log; the scan broadcast below builds its uri from dest.
        String folderForscan = "file://" + folder.getAbsolutePath() + "/" + Utils.appName + "/" + fileName;
        // savedImagePath is assigned before the file is written and cleared again when writing
        // fails; the result tells the caller whether the file was written.
        savedImagePath = folder.getAbsolutePath() + "/" + Utils.appName + "/" + fileName;
        Log.d("cache uri=", folderForscan);
        // try-with-resources closes the stream on both paths; a false from compress becomes an
        // IOException so it takes the same failure path as a write error.
        try (OutputStream out = new FileOutputStream(dest)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG not written");
            }
            out.flush();
        } catch ( Exception e) {
            e.printStackTrace();
            savedImagePath = null;
            return false;
        }
        // The media scanner broadcast is sent only after a successful write, so the gallery can
        // index the new file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
        return true;
    }

    /**
     * One listener serves both buttons and tells them apart by its which argument, as the caller
     * in onRequestPermissionsResult does.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", listener).setNegativeButton("Cancel", listener).create().show();
    }

    /**
     * stickerResIds is filled before the adapter is built from it. Each click on an item adds a
     * new sticker view, so picking the same sticker twice adds two separate views.
     */
    private void setupStickerList() {
        populateStickers();
        this.stickerRecyclerView = findViewById(R.id.diwali_grid_Sticker);
        this.stickerRecyclerView.setLayoutManager(new LinearLayoutManager(DualEditorActivity.this, LinearLayoutManager.VERTICAL, false));
        this.stickerAdapter = new FestivalStickerAdapter(this, stickerResIds);
        this.stickerAdapter.setCallback(new FestivalStickerAdapter.StickerCallback() {
            @Override
            public void onStickerClick(int position) {
                selectedStickerView = new FestivalStickerImageView(DualEditorActivity.this, DualEditorActivity.this);
                selectedStickerRes = stickerResIds.get(position);
                selectedStickerView.applyImageResource(selectedStickerRes);
                // Random id for the new view, made positive
                stickerViewId = new Random().nextInt();
                if (stickerViewId < 0) {
                    stickerViewId = -stickerViewId;
                }
                selectedStickerView.setId(stickerViewId);
                addedViewIds.add(stickerViewId);
                // This listener only shows the tapped sticker's own controls; it does not call
                // hideStickerControls.
                selectedStickerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((FestivalStickerImageView) view).setControlItemsHidden(false);
                    }
                });
                editFrameLayout.addView(selectedStickerView);
            }
        });
        this.stickerRecyclerView.setAdapter(this.stickerAdapter);
    }

    /**
     * Returns true when storage write and camera are both granted; otherwise it asks only for the
     * missing ones under request code 4 and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
        return false;
    }

    /**
     * Order here is the order of the sticker panel and of the positions the click callback
     * receives.
     */
    private void populateStickers() {
        this.stickerResIds = new ArrayList<>();
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_15));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_16));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_17));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_18));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_19));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_20));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_21));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_22));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_23));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_24));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_25));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_26));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_27));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_28));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_29));
        this.stickerResIds.add(Integer.valueOf(R.drawable.dualsticker_30));
    }

    /**
     * populateFilterThumbnails must run first because FilterAdapter is built from thumbnailItems;
     * this activity is passed as the ThumbnailCallback whose onFilterSelected applies a chosen
     * filter.
     */
    private void setupFilterList() {
        populateFilterThumbnails();
        this.filterRecyclerView = findViewById(R.id.rv_filter);
        this.filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.filterAdapter = new FilterAdapter(this.thumbnailItems, this);
        this.filterRecyclerView.setAdapter(this.filterAdapter);
        this.filterAdapter.notifyDataSetChanged();
    }

    /**
     * Six thumbnails all use firstBitmap: t1 gets no filter assigned here, and t2 to t6 each get
     * one sample filter. They are built once in onCreate, so a later gallery pick does not refresh
     * them. The manager is reset before adding, and thumbnailItems is replaced by what
     * processThumbnails returns.
     */
    private void populateFilterThumbnails() {
        this.thumbnailItems = new ArrayList<>();
        ThumbnailItem t1 = new ThumbnailItem();
        ThumbnailItem t2 = new ThumbnailItem();
        ThumbnailItem t3 = new ThumbnailItem();
        ThumbnailItem t4 = new ThumbnailItem();
        ThumbnailItem t5 = new ThumbnailItem();
        ThumbnailItem t6 = new ThumbnailItem();
        t1.bitmap = this.firstBitmap;
        t2.bitmap = this.firstBitmap;
        t3.bitmap = this.firstBitmap;
        t4.bitmap = this.firstBitmap;
        t5.bitmap = this.firstBitmap;
        t6.bitmap = this.firstBitmap;
        ThumbnailsManager.reset();
        ThumbnailsManager.addThumbnail(t1);
        t2.filter = SampleFilters.getStarLitFilter();
        ThumbnailsManager.addThumbnail(t2);
        t3.filter = SampleFilters.getBlueMessFilter();
        ThumbnailsManager.addThumbnail(t3);
        t4.filter = SampleFilters.getAweStruckVibeFilter();
        ThumbnailsManager.addThumbnail(t4);
        t5.filter = SampleFilters.getLimeStutterFilter();
        ThumbnailsManager.addThumbnail(t5);
        t6.filter = SampleFilters.getNightWhisperFilter();
        ThumbnailsManager.addThumbnail(t6);
        this.thumbnailItems = ThumbnailsManager.processThumbnails(this);
    }

    /**
     * A tap puts the chosen overlay resource into iv_overlayimg, replacing any earlier one, so one
     * overlay shows at a time.
     */
    private void setupOverlayList() {
        populateOverlays();
        this.overlayRecyclerView = findViewById(R.id.rv_overlay);
        this.overlayRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.overlayAdapter = new OverlayAdapter(this, this.overlayResIds);
        this.overlayRecyclerView.setAdapter(this.overlayAdapter);
        this.overlayAdapter.setClickListener(new OverlayAdapter.OverlayClickLisner() {
            @Override
            public void onItemClick(int position) {
                ((ImageView) DualEditorActivity.this.findViewById(R.id.iv_overlayimg)).setImageResource(DualEditorActivity.this.overlayResIds.get(position));
            }
        });
    }

    private void populateOverlays() {
        this.overlayResIds = new ArrayList<>();
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_1));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_2));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_3));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_4));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_5));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_6));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_7));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_8));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_9));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_10));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_11));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_12));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_13));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_14));
        this.overlayResIds.add(Integer.valueOf(R.drawable.overlay_15));
    }

    /**
     * A tap swaps the frame drawable; FIT_XY stretches it to the frame view's bounds regardless of
     * its aspect ratio. Only getFrameResId of each model is read here.
     */
    private void setupFrameList() {
        populateFrames();
        this.frameRecyclerView = findViewById(R.id.diwali_grid_Frame);
        this.frameRecyclerView.setLayoutManager(new LinearLayoutManager(DualEditorActivity.this, LinearLayoutManager.VERTICAL, false));
        this.photoFrameAdapter = new PhotoFrameAdapter(this, this.photoFrameModels);
        this.photoFrameAdapter.setCallback(new PhotoFrameAdapter.PhotoFrameCallback() {
            @Override
            public void onFrameClick(int position) {
                int frameResId = DualEditorActivity.this.photoFrameModels.get(position).getFrameResId();
                DualEditorActivity.this.frameImageView.setImageDrawable(DualEditorActivity.this.getResources().getDrawable(frameResId));
                DualEditorActivity.this.frameImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });
        this.frameRecyclerView.setAdapter(this.photoFrameAdapter);
    }

    private void populateFrames() {
        this.photoFrameModels = new ArrayList<>();
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_1, R.drawable.s_coffeemug_dualframe_1));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_2, R.drawable.s_coffeemug_dualframe_2));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_3, R.drawable.s_coffeemug_dualframe_3));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_4, R.drawable.s_coffeemug_dualframe_4));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_5, R.drawable.s_coffeemug_dualframe_5));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_6, R.drawable.s_coffeemug_dualframe_6));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_7, R.drawable.s_coffeemug_dualframe_7));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_8, R.drawable.s_coffeemug_dualframe_8));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_9, R.drawable.s_coffeemug_dualframe_9));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_10, R.drawable.s_coffeemug_dualframe_10));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_11, R.drawable.s_coffeemug_dualframe_11));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_12, R.drawable.s_coffeemug_dualframe_12));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_13, R.drawable.s_coffeemug_dualframe_13));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_14, R.drawable.s_coffeemug_dualframe_14));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_15, R.drawable.s_coffeemug_dualframe_15));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_16, R.drawable.s_coffeemug_dualframe_16));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_17, R.drawable.s_coffeemug_dualframe_17));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_18, R.drawable.s_coffeemug_dualframe_18));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_19, R.drawable.s_coffeemug_dualframe_19));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_20, R.drawable.s_coffeemug_dualframe_20));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_21, R.drawable.s_coffeemug_dualframe_21));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_22, R.drawable.s_coffeemug_dualframe_22));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_23, R.drawable.s_coffeemug_dualframe_23));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_24, R.drawable.s_coffeemug_dualframe_24));
        this.photoFrameModels.add(new PhotoFrameModel(R.drawable.coffeemug_dualframe_25, R.drawable.s_coffeemug_dualframe_25));
    }

    /**
     * findViewById returns null for an id no longer under editFrameLayout, and instanceof is false
     * for null, so such ids are skipped. Each id is tested against both view types.
     */
    private void hideStickerControls() {
        for (int i = 0; i < this.addedViewIds.size(); i++) {
            View child = this.editFrameLayout.findViewById(this.addedViewIds.get(i));
            if (child instanceof FestivalStickerImageView) {
                ((FestivalStickerImageView) child).setControlItemsHidden(true);
            }
            if (child instanceof FestivalStickerTextView) {
                ((FestivalStickerTextView) child).setControlItemsHidden(true);
            }
        }
    }

    /**
     * The pick returns in onActivityResult under request code 2.
     */
    private void pickImageFromGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }

    /**
     * An empty MediaStore row is inserted first so the camera app has a content uri to write into;
     * request code 1 later reads the file path of that row.
     */
    private void captureImageFromCamera() {
        this.captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.captureUri);
        startActivityForResult(takePictureIntent, 1);
    }



    /**
     * The longer side becomes 960 and the other follows by integer division, so smaller photos are
     * enlarged too. For 4000 by 3000 the result is 960 by 960*3000/4000 = 720; for 1080 by 1920 it
     * is 540 by 960; a square takes the else branch and becomes 960 by 960.
     */
    public Bitmap scaleToMaxSize(Bitmap sourceBitmap) {
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();

        int maxWidth = 960;
        int maxHeight = 960;
        int newWidth;
        int newHeight;



        // Fit the longer side to the maximum size, keeping the aspect ratio
        if (sourceWidth > sourceHeight) {
            newWidth = maxWidth;
            newHeight = (newWidth * sourceHeight) / sourceWidth;
        } else {
            newHeight = maxHeight;
            newWidth = (newHeight * sourceWidth) / sourceHeight;
        }

        return Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and status bar colour are set before super.onCreate; below API 21 the
        // status bar is left as it is.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame_editor);
        this.firstImageView = findViewById(R.id.iv_dual_img1);
        this.firstImageView.setOnTouchListener(new MultiTouchListener());
        this.secondImageView = findViewById(R.id.iv_dual_img2);
        this.secondImageView.setOnTouchListener(new MultiTouchListener());
        this.frameImageView = findViewById(R.id.diwali_iv_Frame);
        Intent it = getIntent();
        // The extras must be present, as getExtras() is dereferenced directly; pic1 and pic2 are
        // uri strings resolved by getRealPathFromUri.
        this.frameIndex = it.getExtras().getInt("index");
        this.firstPicPath = it.getExtras().getString("pic1");
        this.secondPicPath = it.getExtras().getString("pic2");
        // Both photos are decoded before setupFilterList runs, because the filter thumbnails are
        // made from firstBitmap.
        this.firstBitmap = BitmapFactory.decodeFile(getRealPathFromUri(this.firstPicPath));
        this.secondBitmap = BitmapFactory.decodeFile(getRealPathFromUri(this.secondPicPath));
        this.firstImageView.setImageBitmap(this.firstBitmap);
        this.secondImageView.setImageBitmap(this.secondBitmap);
        this.editFrameLayout = findViewById(R.id.diwali_frameLayout);
        this.saveButtonLayout = findViewById(R.id.diwali_iv_Save);
        this.saveButtonLayout.setOnClickListener(this);
        this.stickerButtonLayout = findViewById(R.id.diwali_ll_sticker);
        this.stickerButtonLayout.setOnClickListener(this);
        this.textButtonLayout = findViewById(R.id.ll_text);
        this.textButtonLayout.setOnClickListener(this);
        this.frameButtonLayout = findViewById(R.id.ll_diwali_Frame);
        this.frameButtonLayout.setOnClickListener(this);
        // A tap on the editor area itself reaches onClick and hides the controls of every tracked
        // view.
        this.editFrameLayout.setOnClickListener(this);
        this.overlayButtonLayout = findViewById(R.id.ll_overlay);
        this.overlayButtonLayout.setOnClickListener(this);
        this.filterButtonLayout = findViewById(R.id.ll_filter);
        this.filterButtonLayout.setOnClickListener(this);
        setupFrameList();
        setupStickerList();
        setupOverlayList();
        setupFilterList();
        // saveAndShare uses this dialog, and saving starts only from a click after onCreate has
        // finished.
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setMessage("Loading Ads..");
        this.loadingDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        // Releases an ad that may still be loading or showing when the activity goes away.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * A network that is still connecting counts as available, so the ad path may start before a
     * connection is ready.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String picturePath;
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The camera wrote into captureUri, so the _data column of that row gives the
                    // file path.
                    Cursor cursor = getContentResolver().query(this.captureUri, new String[]{"_id", "orientation", "_data"}, null, null, null);
                    cursor.moveToFirst();
                    picturePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    break;
                case 2:
                    Uri selectedImage = data.getData();
                    this.pickedImagePath = Utils.getPathFromUri(this, selectedImage);
                    // null when the picked uri has no row or no file path column
                    if (this.pickedImagePath == null) {
                        Toast.makeText(this, "Unable to open this picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Every occurrence of file:/ is removed from the path before it is decoded.
                    picturePath = this.pickedImagePath.replace("file:/", "");
                    break;
                case 20:
                    // data must carry extras here; when the returning screen set ToHome this
                    // editor closes too, otherwise it stays open.
                    this.resultExtras = data.getExtras();
                    if (this.resultExtras.getBoolean("ToHome")) {
                        finish();
                    }
                    return;
                default:
                    return;
            }
            // Only the camera and gallery cases reach this call; the others return above.
            handlePickedImage(picturePath);
        }
    }

    @Override
    public void onStickerClick(View v, int selectedId) {
        Log.d("Sticke Clicked", "Id : " + v.getId() + " : " + selectedId);
        hideStickerControls();
        if (v instanceof FestivalStickerImageView) {
            FestivalStickerImageView child = (FestivalStickerImageView) v;
            child.setControlItemsHidden(false);
            this.selectedStickerView = child;
        }
        if (v instanceof FestivalStickerTextView) {
            ((FestivalStickerTextView) v).setControlItemsHidden(false);
            this.selectedStickerView = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diwali_iv_Save:
                // Controls are hidden first so the snapshot in saveAndShare is taken without them.
                // Below API 23 no runtime check is made; otherwise a missing write grant is
                // requested with code 5 and saving continues in onRequestPermissionsResult.
                hideStickerControls();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    saveAndShare();
                    return;
                } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveAndShare();
                    return;
                } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                    return;
                } else {
                    return;
                }
            case R.id.diwali_ll_sticker:
                hideStickerControls();
                // Opening shows the sticker list and hides the frame list. A click while the panel
                // is open closes all four lists and sets all four flags back to true, so the next
                // click on any panel button opens its panel.
                if (this.stickerPanelToggle.booleanValue()) {
                    this.stickerRecyclerView.setVisibility(View.VISIBLE);
                    this.frameRecyclerView.setVisibility(View.GONE);
                    this.stickerPanelToggle = false;
                    return;
                }
                this.stickerRecyclerView.setVisibility(View.GONE);
                this.frameRecyclerView.setVisibility(View.GONE);
                this.overlayRecyclerView.setVisibility(View.GONE);
                this.filterRecyclerView.setVisibility(View.GONE);
                this.stickerPanelToggle = true;
                this.framePanelToggle = true;
                this.filterPanelToggle = true;
                this.overlayPanelToggle = true;
                return;
            case R.id.ll_diwali_Frame:
                hideStickerControls();
                // Same open and close pattern as the sticker button, with the frame list shown
                // instead.
                if (this.framePanelToggle.booleanValue()) {
                    this.stickerRecyclerView.setVisibility(View.GONE);
                    this.frameRecyclerView.setVisibility(View.VISIBLE);
                    this.framePanelToggle = false;
                    return;
                }
                this.stickerRecyclerView.setVisibility(View.GONE);
                this.frameRecyclerView.setVisibility(View.GONE);
                this.overlayRecyclerView.setVisibility(View.GONE);
                this.filterRecyclerView.setVisibility(View.GONE);
                this.stickerPanelToggle = true;
                this.framePanelToggle = true;
                this.filterPanelToggle = true;
                this.overlayPanelToggle = true;
                return;
            case R.id.ll_filter:
                hideStickerControls();
                // Opening the filter list hides the other three lists.
                if (this.filterPanelToggle.booleanValue()) {
                    this.stickerRecyclerView.setVisibility(View.GONE);
                    this.filterPanelToggle = false;
                    this.frameRecyclerView.setVisibility(View.GONE);
                    this.overlayRecyclerView.setVisibility(View.GONE);
                    this.filterRecyclerView.setVisibility(View.VISIBLE);
                    return;
                }
                this.filterRecyclerView.setVisibility(View.GONE);
                this.overlayRecyclerView.setVisibility(View.GONE);
                this.stickerRecyclerView.setVisibility(View.GONE);
                this.frameRecyclerView.setVisibility(View.GONE);
                this.stickerPanelToggle = true;
                this.framePanelToggle = true;
                this.filterPanelToggle = true;
                this.overlayPanelToggle = true;
                return;
            case R.id.ll_overlay:
                hideStickerControls();
                // Opening the overlay list hides the sticker and frame lists.
                if (this.overlayPanelToggle.booleanValue()) {
                    this.stickerRecyclerView.setVisibility(View.GONE);
                    this.frameRecyclerView.setVisibility(View.GONE);
                    this.overlayRecyclerView.setVisibility(View.VISIBLE);
                    this.overlayPanelToggle = false;
                    return;
                }
                this.overlayRecyclerView.setVisibility(View.GONE);
                this.filterRecyclerView.setVisibility(View.GONE);
                this.stickerRecyclerView.setVisibility(View.GONE);
                this.frameRecyclerView.setVisibility(View.GONE);
                this.stickerPanelToggle = true;
                this.framePanelToggle = true;
                this.filterPanelToggle = true;
                this.overlayPanelToggle = true;
                return;
            case R.id.ll_text:
                hideStickerControls();
                // The text button only closes panels and resets every flag, then opens an empty
                // TextDialog whose result comes back through addTextCallback.
                this.stickerRecyclerView.setVisibility(View.GONE);
                this.frameRecyclerView.setVisibility(View.GONE);
                this.overlayRecyclerView.setVisibility(View.GONE);
                this.filterRecyclerView.setVisibility(View.GONE);
                this.stickerPanelToggle = true;
                this.framePanelToggle = true;
                this.filterPanelToggle = true;
                this.overlayPanelToggle = true;

                new TextDialog(this, "", addTextCallback).show();
                return;
            case R.id.diwali_frameLayout:
                hideStickerControls();
                return;
            default:
                return;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    void handlePickedImage(final String picturePath) {
        // Replaces only the first photo; since onFilterSelected reads firstBitmap, later filters
        // start from the new picture.
        this.firstBitmap = BitmapFactory.decodeFile(picturePath);
        this.firstImageView.setImageBitmap(this.firstBitmap);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4:
                // Both permissions default to granted in the map, so one left out of the request
                // because it was already granted is not counted as denied; the loop then writes
                // the real results over the defaults. Example: only storage was requested and
                // granted, camera keeps its default, and captureImageFromCamera runs.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], Integer.valueOf(grantResults[i]));
                    }
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("DualEditorActivity", "sms & location services permission granted");
                        captureImageFromCamera();
                        return;
                    }
                    Log.d("DualEditorActivity", "Some permissions are not granted ask again ");
                    // While the system will still show the prompt, a dialog offers to ask again
                    // through checkAndRequestPermissions; otherwise a toast points the user to the
                    // settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showConfirmDialog("SMS and Location Services Permission required for this app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        checkAndRequestPermissions();
                                        return;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        return;
                                    default:
                                        return;
                                }
                            }
                        });
                        return;
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    return;
                }
            // Request code 5 is used both for the write request from the save button and for the
            // read request issued below; the granted permission tells which one is answered. An
            // interrupted request gives empty arrays.
            case 5:
                if (grantResults.length == 0) {
                    return;
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        saveAndShare();
                    } else {
                        pickImageFromGallery();
                    }
                    return;
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onFilterSelected(Filter filter) {
        try {
            // The filter input is scaled from firstBitmap and secondBitmap, not from what the
            // views show. Each selection therefore starts from the decoded photos. Both are
            // filtered before either is shown, so any exception leaves the views as they were.
            Bitmap first = filter.processFilter(scaleToMaxSize(this.firstBitmap));
            // Each input is a fresh scaled copy; for a 4000 by 3000 photo the filter works on 960
            // by 720.
            Bitmap second = filter.processFilter(scaleToMaxSize(this.secondBitmap));
            this.firstImageView.setImageBitmap(first);
            this.secondImageView.setImageBitmap(second);
        } catch (Exception e) {
            // Any exception from scaling or filtering, such as from a null photo, ends here with a
            // toast and both views unchanged.
            Toast.makeText(this, "Filter not applied", Toast.LENGTH_SHORT).show();
        }
    }
}
