// Stand-in for the Unity Ads SDK's UnityAds: loads no ad; every load reports "no fill" to the listener
// and every show reports "not ready", each on the main thread after the call, as in the SDK.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.ads.operation.show.ShowOperationState;

public final class UnityAds {
    private UnityAds() {
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        LoadOperationState state = new LoadOperationState(placementId, listener);
        new Handler(Looper.getMainLooper()).post(() -> LoadOperationState.a(state));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        ShowOperationState state = new ShowOperationState(placementId, listener);
        new Handler(Looper.getMainLooper()).post(() -> ShowOperationState.c(state));
    }

    public enum UnityAdsInitializationError {
        INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED
    }

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT
    }

    public enum UnityAdsShowError {
        NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR,
        TIMEOUT
    }

    public enum UnityAdsShowCompletionState {
        SKIPPED, COMPLETED
    }
}
