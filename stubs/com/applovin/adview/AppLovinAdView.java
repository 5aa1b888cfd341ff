// Stand-in for the AppLovin SDK's AppLovinAdView: an empty view; no ad is shown in it.
package com.applovin.adview;

import android.content.Context;
import android.widget.RelativeLayout;

public class AppLovinAdView extends RelativeLayout {
    public AppLovinAdView(Context context) {
        super(context);
    }
}
