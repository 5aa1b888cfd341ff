// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal media load data (MediaLoadData).
package com.applovin.exoplayer2.h;

public class m_2 {
}
