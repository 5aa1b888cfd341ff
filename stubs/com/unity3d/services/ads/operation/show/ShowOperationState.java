// Stand-in for the Unity Ads SDK's internal ShowOperationState: one show request and its listener.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class ShowOperationState {
    public final String placementId;
    public final IUnityAdsShowListener listener;

    public ShowOperationState(String placementId, IUnityAdsShowListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    // Answers the show: nothing was loaded, so the placement is not ready.
    public static void c(ShowOperationState state) {
        d(state, UnityAds.UnityAdsShowError.NOT_READY, "Placement " + state.placementId + " is not ready");
    }

    // Reports a failed show to the listener.
    public static void d(ShowOperationState state, UnityAds.UnityAdsShowError error, String message) {
        if (state.listener != null) {
            state.listener.onUnityAdsShowFailure(state.placementId, error, message);
        }
    }
}
