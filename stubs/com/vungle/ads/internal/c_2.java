// Stand-in for the Vungle SDK's internal impression tracker.
package com.vungle.ads.internal;

public class c_2 {
    /** Told when the view makes an impression. */
    public interface b_2 {
        void onImpression(android.view.View view);
    }
}
