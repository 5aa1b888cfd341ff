// Stand-in for the Vungle SDK's internal ad loader.
package com.vungle.ads.internal.load;

public class b_2 {
}
