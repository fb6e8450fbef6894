/*
 * Shows the image held in DualEditorActivity.trimmedBitmap and lets the user send it to other
 * apps. Each share path checks the target package, inserts the bitmap into the media store through
 * saveBitmap, then starts an ACTION_SEND intent that carries the returned content uri. Two targets
 * go through a chooser limited to their package, two start their package directly, and one offers
 * every app that accepts images. The bitmap is a static field shared with the editor screen, so
 * each share reads whatever it holds at tap time. A native banner ad is loaded into its container
 * during onCreate.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Utils;

import java.io.ByteArrayOutputStream;

public class SharePictureActivity extends Activity  {

    ImageView diwaliPictureView;
    ImageView facebookButton;
    ImageView hikeButton;
    ImageView instagramButton;
    ImageView mainScreenView;
    ImageView sharePhotoButton;
    ImageView whatsAppButton;


    private InterstitialAd interstitialAd;
    ProgressDialog progressDialog;
    SharedPreferences preferences;

    /**
     * The package is checked before saving, so nothing is inserted into the media store when the
     * app is missing. setPackage combined with createChooser narrows the chooser to activities of
     * that one package.
     */
    private void shareOnFacebook() {
        if (isPackageInstalled("com.facebook.katana")) {
            Intent intent = new Intent();
            Uri imageuri = saveBitmap(getApplication(), DualEditorActivity.trimmedBitmap);
            // saveBitmap has already shown a toast when it returns null, so the method just stops.
            if (imageuri == null) {
                return;
            }
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            intent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            intent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            intent.putExtra(Intent.EXTRA_STREAM, imageuri);
            intent.setType("image/jpeg");
            // Lets the receiving app read the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(intent, "send"));
            return;
        }
        Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
    }

    /**
     * NameNotFoundException is the only failure turned into false; anything else propagates.
     * GET_ACTIVITIES asks for the activity list, which is never read here.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Follows shareOnFacebook step for step; only the package name differs.
     */
    private void shareOnInstagram() {
        if (isPackageInstalled("com.instagram.android")) {
            Intent intent = new Intent();
            Uri imageuri = saveBitmap(getApplication(), DualEditorActivity.trimmedBitmap);
            if (imageuri == null) {
                return;
            }
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            intent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            intent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            intent.putExtra(Intent.EXTRA_STREAM, imageuri);
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(intent, "send"));
            return;
        }
        Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
    }

    private void shareImage() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri imageuri = saveBitmap(getApplication(), DualEditorActivity.trimmedBitmap);
        if (imageuri == null) {
            return;
        }
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
        startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }

    // Inserts the bitmap into the media store and returns its content uri, or null after a toast
    // when there is no bitmap (the process was restarted since the editor set it) or the insert
    // fails.
    public Uri saveBitmap(Context context, Bitmap bitmap) {
        String url = null;
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
            // insertImage returns null when the insert fails. The title is fixed, so repeated
            // saves create entries with the same title.
            url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        }
        if (url == null) {
            Toast.makeText(this, "Unable to share image", Toast.LENGTH_SHORT).show();
            return null;
        }
        // insertImage gives the new row's uri as a string, and parsing it yields the content uri
        // that goes into EXTRA_STREAM.
        return Uri.parse(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
        // This must run before the findViewById calls below, because they return null until the
        // layout is inflated.
        setContentView(R.layout.activity_share_edited_photo);
        NativeAdLayout bannerContainer = findViewById(R.id.banner_ad_container);
        new Utils().loadNativeBannerAd(this, bannerContainer);



        this.diwaliPictureView = findViewById(R.id.diwali_iv_share_pic);
        this.instagramButton = findViewById(R.id.iv_share_Instagram);
        this.whatsAppButton = findViewById(R.id.iv_share_WhatsApp);
        this.sharePhotoButton = findViewById(R.id.iv_share_photo);
        this.hikeButton = findViewById(R.id.iv_share_Hike);
        this.facebookButton = findViewById(R.id.iv_share_facebook);
        this.mainScreenView = findViewById(R.id.iv_main_screen);
        // If the bitmap is unset, the preview stays empty and every share button ends at the
        // "Unable to share image" toast in saveBitmap.
        this.diwaliPictureView.setImageBitmap(DualEditorActivity.trimmedBitmap);


        instagramButton.setOnClickListener( (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnInstagram();
            }
        }));
        mainScreenView.setOnClickListener( (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the activity below it on the back stack.
                finish();
            }
        }));
        sharePhotoButton.setOnClickListener( (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        }));
        facebookButton.setOnClickListener( (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnFacebook();
            }
        }));
        hikeButton.setOnClickListener( (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path uses no chooser, so the intent goes straight to the named package. As
                // in the other paths, the bitmap is saved only after the package check passes.
                if (isPackageInstalled("com.hike")) {
                    Uri imageuri = saveBitmap(getApplication(), DualEditorActivity.trimmedBitmap);
                    if (imageuri == null) {
                        return;
                    }
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
                    shareIntent.setType("image/jpg");
                    shareIntent.setPackage("com.hike");
                    startActivity(shareIntent);
                    return;
                }
                Toast.makeText(SharePictureActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
            }
        }));
        whatsAppButton.setOnClickListener( (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same steps as the handler above with another package name.
                if (isPackageInstalled("com.whatsapp")) {
                    Uri imageuri = saveBitmap(getApplication(), DualEditorActivity.trimmedBitmap);
                    if (imageuri == null) {
                        return;
                    }
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
                    shareIntent.setType("image/jpg");
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                    return;
                }
                Toast.makeText(SharePictureActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
            }
        }));
        sharePhotoButton.setOnClickListener( (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        }));
        // setCancelable(false) keeps a back press from dismissing the dialog once it is shown.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Ads..");
        progressDialog.setCancelable(false);



    }


    @Override
    protected void onDestroy() {
        // The null check lets this run whether or not an interstitial was ever created.
        if (interstitialAd != null) {
            interstitialAd.destroy();

        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();


    }
}
