// Stand-in for the AppLovin SDK's internal activity lifecycle helper.
package com.applovin.impl.sdk.utils;

public class b_2 {
    /** Told when an activity is created. */
    public interface a_2 {
        void onActivityCreated(android.app.Activity activity);
    }
}
