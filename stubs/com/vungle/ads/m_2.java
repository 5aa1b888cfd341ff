// Stand-in for the Vungle SDK's internal rewarded ad.
package com.vungle.ads;

public class m_2 {
}
