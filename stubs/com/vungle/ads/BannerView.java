// Stand-in for the Vungle SDK's BannerView: an empty view; no banner is ever loaded into it.
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {
    public BannerView(Context context) {
        super(context);
    }

    // Called when the banner's view is seen on screen: with no ad in it there is no impression to log.
    public static void a(BannerView bannerView, View view) {
    }
}
