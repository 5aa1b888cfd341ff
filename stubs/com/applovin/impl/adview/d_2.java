// Stand-in for the AppLovin SDK's internal ad web view.
package com.applovin.impl.adview;

public class d_2 {
    public void stopLoading() {
    }
}
