// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal load event information (LoadEventInfo).
package com.applovin.exoplayer2.h;

public class j_2 {
}
