// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal decoder reuse evaluation (DecoderReuseEvaluation).
package com.applovin.exoplayer2.c;

public class h_2 {
}
