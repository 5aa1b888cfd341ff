// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal decoder counters (DecoderCounters).
package com.applovin.exoplayer2.c;

public class e_2 {
}
