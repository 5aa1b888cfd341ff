// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal media metadata (MediaMetadata).
package com.applovin.exoplayer2;

public class ac_2 {
}
