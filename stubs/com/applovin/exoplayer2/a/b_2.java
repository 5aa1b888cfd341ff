// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal analytics listener (AnalyticsListener).
package com.applovin.exoplayer2.a;

public interface b_2 {
    /** The time of an analytics event (EventTime). */
    final class a_2 {
    }
}
