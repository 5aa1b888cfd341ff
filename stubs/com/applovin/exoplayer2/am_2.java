// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal track information (TracksInfo).
package com.applovin.exoplayer2;

public class am_2 {
}
