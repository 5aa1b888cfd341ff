// Stand-in for the Unity Ads SDK's internal UnityAdsImplementation.
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public final class UnityAdsImplementation {
    // Answers a token request: the SDK is not initialized here, so the token is null, as the SDK answers then.
    public static void a(IUnityAdsTokenListener listener) {
        listener.onUnityAdsTokenReady(null);
    }
}
