// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal audio renderer event dispatcher.
package com.applovin.exoplayer2.b;

public class g_2 {
    public static final class a_2 {
        /** Tells the listener of a new input format; there is none here. */
        public static void h(a_2 dispatcher, com.applovin.exoplayer2.v_2 format, com.applovin.exoplayer2.c.h_2 evaluation) {
        }
    }
}
