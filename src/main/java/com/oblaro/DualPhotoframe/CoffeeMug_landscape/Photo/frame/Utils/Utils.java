/*
 * Supplies app-wide constants (app name, server address, ad unit ids), font loaders that build
 * Typefaces from the app's font assets, a lookup of a content Uri's file path, and a native banner
 * ad with an AdMob fallback. The ad part is instance state: loadNativeBannerAd creates a request,
 * stores it in nativeBannerAd and starts loading. On success the listener calls
 * populateNativeBannerAd to inflate the ad into the given container; on error it adds an AdMob
 * banner to that same container instead. The listener captures the context and container and uses
 * them when the callbacks fire.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    public static String serverUrl="http://203.0.113.10/appsserv/check.php";
    public static String appName="Coffeemug Dual Photo Frame";

    /**
     * Each call builds a new Typeface from the asset file with no caching; callers that reuse a
     * font should keep the returned object.
     */
    public static Typeface getLoveFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/love_font.ttf");
    }


    /**
     * The URI must resolve to a cursor. Only the first row is used; null is returned when there
     * is no row or no DATA column.
     */
    public static String getPathFromUri(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int columnIndex = cursor.getColumnIndex(proj[0]);
        String imagePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        cursor.close();
        return imagePath;
    }
    public static String facebookPlacementId1="YOUR_FACEBOOK_PLACEMENT_ID_1";
    public static String facebookPlacementId2="YOUR_FACEBOOK_PLACEMENT_ID_2";
    /**
     * Placement used for the native banner request in loadNativeBannerAd.
     */
    public static String facebookBannerPlacementId="YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    /**
     * Unit id given to the AdMob banner that onError adds as the fallback.
     */
    public static String adMobBannerUnitId="YOUR_ADMOB_BANNER_UNIT_ID";
    public static String adMobUnitId="YOUR_ADMOB_UNIT_ID";
    /**
     * Holds the most recent request. onAdLoaded and onError compare against it, so a late callback
     * from an earlier load is ignored.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Renders a loaded ad into adContainer. unregisterView first detaches the ad from any view it
     * was bound to before registerViewForInteraction binds it again at the end. Each call adds a
     * freshly inflated layout to the container without removing earlier children.
     */
    private void populateNativeBannerAd(Context context, NativeBannerAd ad, NativeAdLayout adContainer) {
        // Unregister last ad
        ad.unregisterView();

        // Create native UI using the ad metadata.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the container supplies layout params, then added
        // explicitly on the next line.
        LinearLayout adView = (LinearLayout) inflater
                .inflate(R.layout.native_banner_ad_layout, adContainer, false);
        adContainer.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, ad, adContainer);
        // Clearing first keeps exactly one AdOptionsView in the choices slot even if the layout
        // already held a view there.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button are registered as clickable; the icon view is
        // passed separately to display the ad icon.
        ad.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }
    public void loadNativeBannerAd(Context context, NativeAdLayout mNativeAdLayout) {
        // Each call replaces the stored request, so callbacks still pending from an earlier
        // request fail the identity checks below and are ignored.
        nativeBannerAd = new NativeBannerAd(context, facebookBannerPlacementId);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // When the current native banner fails, an AdMob banner is added to the same
                // container instead.
                if (nativeBannerAd != ad) {
                    return;
                }
                // The fallback banner is created with the captured context and loaded with a
                // request built with no extra options.
                AdView mAdView = new AdView(context);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(adMobBannerUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                mNativeAdLayout.addView(mAdView);
                mAdView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad belonging to the current request
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                populateNativeBannerAd(context, nativeBannerAd, mNativeAdLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }
    /**
     * Follows the same pattern as getLoveFont: one asset file per method, each call creating a new
     * Typeface.
     */
    public static Typeface getVantileFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/vantile_font.ttf");
    }

    public static Typeface getVantilesFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/vantiles_font.ttf");
    }
    public static Typeface getDecorationsFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/decorations_font.ttf");
    }
    /**
     * The festival loaders differ only in the asset file name they read.
     */
    public static Typeface getFestivalFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/festival_fornt.ttf");
    }

    public static Typeface getFestivalFont1(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/festival_fornt1.ttf");
    }

    public static Typeface getFestivalFont2(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/festival_fornt2.ttf");
    }

    public static Typeface getFestivalFont3(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/festival_fornt3.ttf");
    }

    public static Typeface getFestivalFont4(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/festival_fornt4.ttf");
    }

    public static Typeface getFestivalFont5(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/festival_fornt5.ttf");
    }
    public static Typeface getFestivalFont6(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/festival_fornt6.ttf");
    }


    public static Typeface getPremFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/prem_font.ttf");
    }

    public static Typeface getLoveriaFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/loveria_font.ttf");
    }
    public static Typeface getKalichaudasFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/kalichaudas_font.ttf");
    }

    public static Typeface getNewYearFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/newyear_font.ttf");
    }

}
