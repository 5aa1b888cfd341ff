// Stand-in for the AppLovin SDK's AppLovinFullscreenActivity: there is never an ad to show in it.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
    // The activity's deferred close: with no ad on screen it just finishes.
    public static void a(AppLovinFullscreenActivity activity) {
        activity.finish();
    }
}
