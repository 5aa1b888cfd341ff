// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal playback parameters (PlaybackParameters).
package com.applovin.exoplayer2;

public class ak_2 {
}
