// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal player (Player).
package com.applovin.exoplayer2;

public interface an_2 {
    /** A playback position (PositionInfo). */
    final class e_2 {
    }
}
