// Stand-in for the IronSource ad SDK (see README): a 320x50 dp banner that shows a plain "Ad"
// placeholder once it is loaded. No network.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView here, whereas the SDK's banner layout is a FrameLayout that holds the ad view.
 */
public class IronSourceBannerLayout extends TextView {

    IronSourceBannerLayout(Activity activity) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setWidth((int) (320 * density));
        setHeight((int) (50 * density));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    void load() {
        setBackgroundColor(Color.DKGRAY);
        setText("Ad");
    }
}
