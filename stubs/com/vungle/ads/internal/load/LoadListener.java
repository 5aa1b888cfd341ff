// Stand-in for the Vungle SDK's internal ad load callback: told how loading an ad ended. No ad network is
// behind it, so nothing ever loads.
package com.vungle.ads.internal.load;

public interface LoadListener {
}
