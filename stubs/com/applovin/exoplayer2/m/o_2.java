// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal video size (VideoSize).
package com.applovin.exoplayer2.m;

public class o_2 {
}
