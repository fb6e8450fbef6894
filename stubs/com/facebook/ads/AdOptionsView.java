// Stand-in for Facebook Audience Network's AdOptionsView (an ad service, not available here):
// an empty view; it shows no ad choices.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, Ad ad, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
