/*
 * Home screen with three actions, routed through onClick by view id. The gallery button opens
 * PhotoPicker limited to two images and, once two are checked, sends their paths to
 * DualEditorActivity. The creation button checks runtime permissions and then reaches
 * MyWorkActivity, with an interstitial ad first when a network is present. The rate button opens
 * the store listing. At startup the screen also loads a native ad and fetches a JSON list of apps
 * on a background thread, appending it to a list it shares with ServiceAdapter and passing it to
 * the adapter on the UI thread. onDestroy releases both ad objects.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.PhotoPicker;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Utils;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter.ServiceAdapter;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ServiceModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoFrameActivity extends AppCompatActivity implements View.OnClickListener, PhotoPicker.PickListener {
    LinearLayout galleryButton, creationButton;
    /**
     * Holds only the interstitial created by the latest openCreation call.
     */
    private InterstitialAd interstitialAd;
    ProgressDialog progressDialog;
    SharedPreferences preferences;
    private NativeAd nativeAd;
    private RecyclerView serviceRecyclerView;
    private ServiceAdapter serviceAdapter;
    /**
     * The same list object is given to ServiceAdapter in onCreate and appended to from the network
     * callback thread; the adapter is only told about the change on the UI thread afterwards.
     */
    private List<ServiceModel> services = new ArrayList<>();
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Unregisters any earlier binding of the ad, inflates a fresh ad layout into the container,
     * rebuilds the ad-choices view, fills in the text fields and then registers the views for
     * interaction. Only the title and the call-to-action button are listed as clickable.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.layout_fb_native, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView adIcon = adView.findViewById(R.id.native_ad_icon);
        TextView tvTitle = adView.findViewById(R.id.native_ad_title);
        MediaView mediaView = adView.findViewById(R.id.native_ad_media);
        TextView tvSubtitle = adView.findViewById(R.id.native_ad_social_context);
        TextView tvBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button btnCTA = adView.findViewById(R.id.native_ad_call_to_action);

        tvTitle.setText(nativeAd.getAdvertiserName());
        tvBody.setText(nativeAd.getAdBodyText());
        tvSubtitle.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button's space stays reserved when the ad has no call
        // to action.
        btnCTA.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        btnCTA.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(tvTitle);
        clickableViews.add(btnCTA);

        nativeAd.registerViewForInteraction(adView, mediaView, adIcon, clickableViews);
    }
    /**
     * Runs the request asynchronously; both callbacks arrive on the client's background thread,
     * not the UI thread. On failure nothing happens, so the services list stays as it was.
     */
    private void loadServices(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Handle failure if needed (e.g., display an error message)
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory at once.
                    String responseData = response.body().string();
                    if (responseData != null) {
                        try {
                            JSONObject json = new JSONObject(responseData);
                            // Expects an object shaped like
                            // {"Apps":[{"app_name":..,"app_logo":..,"app_link":..}]}. A missing
                            // key throws JSONException part way through: entries parsed before it
                            // stay in services, but the UI update below is skipped because it
                            // comes after the loop.
                            JSONArray apps = json.getJSONArray("Apps");
                            for (int i = 0; i < apps.length(); i++) {
                                JSONObject app = apps.getJSONObject(i);
                                String appName = app.getString("app_name");
                                String appLogo = app.getString("app_logo");
                                String appLink = app.getString("app_link");
                                ServiceModel serviceModel = new ServiceModel(appName, appLogo, appLink);
                                services.add(serviceModel);
                            }
                            // Views may only be touched on the UI thread, so the adapter update is
                            // posted there from the network thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Update the adapter when services are loaded
                                    if (serviceAdapter != null) {
                                        // serviceAdapter is assigned in onCreate before
                                        // loadServices starts the request, so it is normally set
                                        // by the time this runs.
                                        serviceAdapter.setServices(services); // Update the adapter's services
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // string() closes a successful body; an unread one is closed here.
                    response.close();
                }
            }
        });
    }

    private void loadNativeAd() {
        // Uses the second placement id; the interstitial in openCreation uses the first.
        nativeAd = new NativeAd(this, Utils.facebookPlacementId2);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    // Ignore ads other than the current one
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

// Request an ad
        nativeAd.loadAd();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave straight away: only the "Yes" button finishes the activity, and "No"
        // just closes the dialog.
        new AlertDialog.Builder(this).setTitle("Exit").setMessage("Are you sure to exit?").setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PhotoFrameActivity.this.finish();
            }
        }).create().show();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BtnCreation:
                // Below Android M, permissions are granted at install, so no runtime check is
                // done. On M and later, checkPermissions requests any missing permissions and
                // returns false, so the tap ends there and the user taps again once they are
                // granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openCreation();
                    return;
                } else if (checkPermissions()) {
                    openCreation();
                    return;
                } else {
                    return;
                }
            case R.id.Btngallery:
                // This activity is passed as the pick listener, so the picker's result arrives in
                // onPickFinished. The limit of 2 matches the two pictures the dual editor takes.
                new PhotoPicker.Builder(this, this, R.style.MIP_theme).setPickMode(PhotoPicker.PickMode.MULTIPLE_IMAGES).setLimit(2).build().startActivity();
                return;
            case R.id.Btnrate:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, " Unable to find market app", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The window flags are set before super.onCreate. The permission request runs once at startup,
     * and the adapter is attached before loadServices starts, so that the network callback finds
     * it set.
     */
    protected void onCreate(Bundle savedInstanceState) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame_dual);
        loadNativeAd();
        checkPermissions();
        this.galleryButton = findViewById(R.id.Btngallery);
        this.galleryButton.setOnClickListener(this);
        this.creationButton = findViewById(R.id.BtnCreation);
        this.creationButton.setOnClickListener(this);
        findViewById(R.id.Btnrate).setOnClickListener(this);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Loading Ads..");
        this.progressDialog.setCancelable(false);
        serviceRecyclerView = findViewById(R.id.rv_service);
        serviceRecyclerView.setNestedScrollingEnabled(false);
        serviceAdapter = new ServiceAdapter(this, services);
        // Lays out the fetched app entries in three columns.
        serviceRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        serviceRecyclerView.setAdapter(serviceAdapter);
        loadServices(Utils.serverUrl);
    }

    protected void onDestroy() {
        // Only the interstitial from the most recent openCreation call is held here and destroyed;
        // openCreation destroys the earlier ones.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.nativeAd != null) {
            // The native ad is created once in onCreate, so this releases that single instance.
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Returns false when there is no active network (a null info) and true when the active one is
     * connected or still connecting.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        return isConnected;
    }


    @Override
    public void onPickFinished() {
        // sCheckedImages is a static list in PhotoPickerActivity. Fewer than two checked images
        // does nothing; with more, only the first two are used.
        if (PhotoPickerActivity.sCheckedImages.size() < 2) {
            return;
        }
        Intent intent = new Intent(this, DualEditorActivity.class);
        intent.putExtra("pic1", PhotoPickerActivity.sCheckedImages.get(0).path);
        intent.putExtra("pic2", PhotoPickerActivity.sCheckedImages.get(1).path);
        intent.putExtra("index", 0);
        startActivity(intent);
    }

    /**
     * Online: shows the progress dialog and loads a new interstitial. If the load succeeds, the
     * dialog closes and the ad is shown, and MyWorkActivity opens when the ad is dismissed. If the
     * load fails, the dialog closes and MyWorkActivity opens at once. Offline: MyWorkActivity
     * opens directly with no ad.
     */
    private void openCreation() {
        if (isNetworkAvailable()) {
            progressDialog.show();
            // A new interstitial is created on every tap; the previous one is destroyed first.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(this, Utils.facebookPlacementId1);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial ad dismissed callback
                    startActivity(new Intent(PhotoFrameActivity.this, MyWorkActivity.class));
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    PhotoFrameActivity.this.progressDialog.dismiss();
                    PhotoFrameActivity.this.startActivity(new Intent(PhotoFrameActivity.this, MyWorkActivity.class));
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    PhotoFrameActivity.this.progressDialog.dismiss();
                    // Shown as soon as it loads, so the user sees the ad right after the progress
                    // dialog.
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
            interstitialAd.loadAd();
        } else {
            startActivity(new Intent(this, MyWorkActivity.class));
        }
    }

    /**
     * Collects only the permissions that are not yet granted and requests them together. Example:
     * storage granted and camera denied gives [CAMERA], which is requested, and the method returns
     * false. With both granted it returns true and makes no request.
     */
    private boolean checkPermissions() {
        int writeStoragePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList();
        // Any check result other than PERMISSION_GRANTED counts as not granted.
        if (writeStoragePermissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        // Request code 4. Nothing in this class reads the result, so the caller's false return is
        // the only signal it gets.
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
