// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal media format (Format).
package com.applovin.exoplayer2;

public class v_2 {
}
