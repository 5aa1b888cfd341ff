// Stand-in for the Unity Ads SDK's BannerView: an empty view; no banner is ever loaded into it.
package com.unity3d.services.banners;

import android.content.Context;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {
    public BannerView(Context context) {
        super(context);
    }

    // The banner's deferred clean-up: takes out whatever the view holds.
    public static void a(BannerView bannerView) {
        bannerView.removeAllViews();
    }
}
