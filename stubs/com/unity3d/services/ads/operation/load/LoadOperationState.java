// Stand-in for the Unity Ads SDK's internal LoadOperationState: one load request and its listener.
package com.unity3d.services.ads.operation.load;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class LoadOperationState {
    public final String placementId;
    public final IUnityAdsLoadListener listener;

    public LoadOperationState(String placementId, IUnityAdsLoadListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    // Answers the load: there is no ad, so "no fill".
    public static void a(LoadOperationState state) {
        if (state.listener != null) {
            state.listener.onUnityAdsFailedToLoad(state.placementId, UnityAds.UnityAdsLoadError.NO_FILL, "No fill");
        }
    }
}
