// Stand-in for Facebook Audience Network's banner AdView (an ad service, not available here):
// an empty FrameLayout; destroy() does nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}
