// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal player control view.
package com.applovin.exoplayer2.ui;

public class f_2 {
    /** Updates the controls; nothing is shown here. */
    public void nt() {
    }
}
