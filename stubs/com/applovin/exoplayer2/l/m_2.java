// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal flag set (FlagSet).
package com.applovin.exoplayer2.l;

public class m_2 {
}
