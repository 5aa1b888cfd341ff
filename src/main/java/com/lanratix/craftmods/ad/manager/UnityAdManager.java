/*
 * Drives Unity Ads for two placements, "Interstitial_Android" and "Rewarded_Android", as a
 * singleton that is also its own load and show listener. A load request sets a loading flag held
 * in CAAdBaseManager and calls UnityAds.load. The load callback clears that flag and marks the
 * placement loaded. If a caller is waiting with a callback and a live activity, the ad is shown at
 * once. Show completion or failure passes the waiting callback to finishLoad, then loads again,
 * either directly or through the base class's scheduled load. The pending callbacks, activity
 * references, showing, rewardEarned and retryCount all live in the base class.
 */
package com.lanratix.craftmods.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;

public final class UnityAdManager extends CAAdBaseManager implements IUnityAdsLoadListener, IUnityAdsShowListener {
    /**
     * The single shared instance; it is passed to UnityAds as the listener for both loading and
     * showing.
     */
    public static final UnityAdManager INSTANCE = new UnityAdManager();

    /**
     * Set true when Unity reports the placement loaded, and false after a show completes or a load
     * fails.
     */
    public boolean interstitialLoaded = false;
    public boolean rewardedLoaded = false;

    @Override
    public final void loadInterstitial() {
        // Nothing loads until the base class marks the SDK initialized. The loading flag stops a
        // second request while one is in flight, and either load callback clears it.
        if (!initialized) return;
        if (interstitialLoading) return;

        setInterstitialLoading(true);
        UnityAds.load("Interstitial_Android", this);
    }

    @Override
    public final void loadRewardedVideo() {
        if (!initialized) return;
        if (rewardedLoading) return;
        // Unlike interstitials, a rewarded load starts only when a caller is waiting in
        // pendingRewardedCallback, so the ad is fetched on demand and shown as soon as it arrives.
        if (pendingRewardedCallback == null) return;

        setRewardedLoading(true);
        UnityAds.load("Rewarded_Android", this);
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        // A successful load puts the failure count back to zero.
        retryCount = 0;

        if (placementId.equals("Rewarded_Android")) {
            setRewardedLoading(false);
            rewardedLoaded = true;

            // Without a waiting caller the ad stays loaded and nothing is shown.
            if (pendingRewardedCallback == null) return;
            if (pendingRewardedActivity.get() == null) return;

            Activity activity = pendingRewardedActivity.get();
            CAAdBaseManager.AdResultCallback callback = pendingRewardedCallback;
            // The pending callback and activity are taken out and cleared, then put back just
            // before showing, so the show callbacks hand finishLoad the same caller.
            pendingRewardedCallback = null;
            pendingRewardedActivity = null;
            // Reset so that this showing's completion state alone decides the reward.
            rewardEarned = false;

            if (!initialized) {
                Log.i("CAAdBaseManager", "-----[RewardedVideo] Disable by not initialized...");
                finishLoad(false, callback, true);
            } else if (!rewardedLoaded) {
                loadRewardedVideo();
            } else {
                pendingRewardedCallback = callback;
                pendingRewardedActivity = new WeakReference<>(activity);
                // CAApplication.onStart checks showing and holds back its review and notification
                // prompts while an ad is up.
                showing = true;
                UnityAds.show(activity, "Rewarded_Android", this);
            }
        } else {
            setInterstitialLoading(false);
            interstitialLoaded = true;

            if (pendingInterstitialCallback == null) return;
            if (pendingInterstitialActivity.get() == null) return;

            Activity activity = pendingInterstitialActivity.get();
            CAAdBaseManager.AdResultCallback callback = pendingInterstitialCallback;
            pendingInterstitialCallback = null;
            pendingInterstitialActivity = null;

            // When the base-class check refuses, the waiting caller gets finishLoad(false) with
            // the rewarded flag false.
            if (!canShowInterstitial()) {
                finishLoad(false, callback, false);
            } else if (!interstitialLoaded) {
                loadInterstitial();
            } else {
                pendingInterstitialCallback = callback;
                pendingInterstitialActivity = new WeakReference<>(activity);
                showing = true;
                UnityAds.show(activity, "Interstitial_Android", this);
            }
        }
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        // Each load failure adds one to retryCount; a successful load resets it.
        retryCount += 1;

        if (placementId.equals("Rewarded_Android")) {
            setRewardedLoading(false);
            rewardedLoaded = false;

            // The waiting caller, if any, is told the load failed. A later reload is then
            // scheduled rather than retried at once.
            finishLoad(false, pendingRewardedCallback, true);
            scheduleRewardedLoad();
        } else {
            setInterstitialLoading(false);
            interstitialLoaded = false;

            finishLoad(false, pendingInterstitialCallback, false);
            scheduleInterstitialLoad();
        }
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {

    }

    @Override
    public void onUnityAdsShowClick(String placementId) {

    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState completionState) {
        if (placementId.equals("Rewarded_Android")) {
            // Only a COMPLETED state grants the reward, so a skipped ad leaves rewardEarned false.
            rewardEarned = completionState.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED);
            rewardedLoaded = false;

            // finishLoad gets true on both show outcomes and false on load failures. Whether a
            // reward was earned travels separately in rewardEarned.
            finishLoad(true, pendingRewardedCallback, true);
            // This reload only starts if a rewarded callback is pending at that point.
            loadRewardedVideo();
        } else {
            interstitialLoaded = false;

            finishLoad(true, pendingInterstitialCallback, false);
            loadInterstitial();
        }
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        if (placementId.equals("Rewarded_Android")) {

            // A failed show reports to finishLoad the same way as a finished one, but reloads
            // through the scheduled path instead of loading at once.
            finishLoad(true, pendingRewardedCallback, true);
            scheduleRewardedLoad();
        } else {

            finishLoad(true, pendingInterstitialCallback, false);
            scheduleInterstitialLoad();
        }
    }
}
