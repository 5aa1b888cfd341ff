// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal video frame release helper.
package com.applovin.exoplayer2.m;

public class m_2 {
    /** Told when the default display changes. */
    public static final class b_2 {
        public interface a_2 {
            void onDefaultDisplayChanged(android.view.Display display);
        }
    }

    /** Reads the refresh rate of the new default display; no video plays here. */
    public static void a(m_2 helper, android.view.Display display) {
    }
}
