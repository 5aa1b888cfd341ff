// Stand-in for the Unity Ads SCAR adapter's internal dispatch group (DispatchGroup) that the signal collectors are
// given; nothing is collected here.
package com.unity3d.scar.adapter.common;

public class a_2 {
}
