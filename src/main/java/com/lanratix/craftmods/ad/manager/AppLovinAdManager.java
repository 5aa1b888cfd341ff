/*
 * Drives AppLovin MAX interstitial and rewarded ads through one shared INSTANCE, which is also the
 * listener for both ad objects. Loads start in loadInterstitial and loadRewardedVideo. The
 * listener callbacks tell the two formats apart by comparing the ad unit id with the rewarded unit
 * string, and treat anything else as interstitial. A request waiting on a load sits in the base
 * class's pending callback and activity fields. onAdLoaded shows the ad for that request, and the
 * display or failure callbacks hand it to finishLoad, which clears it and reports the outcome.
 */
package com.lanratix.craftmods.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.lanratix.craftmods.application.CAApplication;

import java.lang.ref.WeakReference;

import app.ui2.BaseActivity;

import addon.paths.StoragePaths;

public final class AppLovinAdManager extends CAAdBaseManager implements MaxAdListener, MaxRewardedAdListener {

   public AppLovinAdManager() {
      maxInterstitialAd = null;
      maxRewardedAd = null;
   }

   public static final AppLovinAdManager INSTANCE = new AppLovinAdManager();

   /**
    * A new object is created for each interstitial load and set to null once shown, so a shown ad
    * is not reused.
    */
   public MaxInterstitialAd maxInterstitialAd;

   public MaxRewardedAd maxRewardedAd;

   @Override
   public void onUserRewarded(MaxAd ad, MaxReward reward) {
      // finishLoad records a rewarded view only when this is true, and it is reset to false before
      // each rewarded show.
      rewardEarned = true;
   }

   @Override
   public void onRewardedVideoStarted(MaxAd ad) {
   }

   @Override
   public void onRewardedVideoCompleted(MaxAd ad) {
   }

   @Override
   public final void onAdLoaded(MaxAd ad) {
      AdResultCallback callback;
      Activity activity;

      // A successful load ends the failure streak, so the next backoff delay starts again at 1
      // second (2^0).
      retryCount = 0;
      String adUnitId = ad.getAdUnitId();
      final int version = StoragePaths.version;
      if (adUnitId.equals("YOUR_MAX_REWARDED_AD_UNIT_ID")) {
         setRewardedLoading(false);
         // Acts only if a request is waiting and its activity has not been collected. Callback and
         // activity are set together, so a non-null callback is expected to come with a non-null
         // reference.
         if (pendingRewardedCallback != null && pendingRewardedActivity.get() != null) {
            activity = pendingRewardedActivity.get();
            callback = pendingRewardedCallback;

            // The request is taken off the pending fields first, so each branch below decides
            // whether to put it back.
            pendingRewardedCallback = null;
            pendingRewardedActivity = null;
            rewardEarned = false;

            boolean canShow = true;
            // Rewarded shows are gated only on initialization, with no frequency caps.
            if (!initialized) {
               canShow = false;
               Log.i("CAAdBaseManager", "-----[RewardedVideo] Disable by not initialized...");
            }

            if (!canShow) {
               finishLoad(false, callback, true);
            } else if (maxRewardedAd == null || !maxRewardedAd.isReady()) {
               // The request is not put back here, and loadRewardedVideo returns without loading
               // while no rewarded callback is pending.
               loadRewardedVideo();
            } else {
               // The request is restored before showing so onAdDisplayed or onAdDisplayFailed can
               // pass it to finishLoad. The ad reference is then dropped because a shown ad is not
               // reused.
               pendingRewardedCallback = callback;
               pendingRewardedActivity = new WeakReference<>(activity);
               showing = true;
               maxRewardedAd.showAd();
               maxRewardedAd = null;
            }
         }
      } else {
         setInterstitialLoading(false);
         if (pendingInterstitialCallback != null && pendingInterstitialActivity.get() != null) {
            activity = pendingInterstitialActivity.get();
            callback = pendingInterstitialCallback;

            pendingInterstitialCallback = null;
            pendingInterstitialActivity = null;

            // canShowInterstitial applies the count, interval, purchase and age caps, and it
            // stores one more interstitial count on every call.
            if (!canShowInterstitial()) {
               finishLoad(false, callback, false);
            } else if (maxInterstitialAd == null || !maxInterstitialAd.isReady()) {
               loadInterstitial();
            } else {
               pendingInterstitialCallback = callback;
               pendingInterstitialActivity = new WeakReference<>(activity);
               showing = true;
               maxInterstitialAd.showAd();
               maxInterstitialAd = null;
            }
         }
      }
   }

   @Override
   public final void onAdLoadFailed(String adUnitId, MaxError error) {
      // Each failure lengthens the next retry. After three failures in a row the delay is 2^3 = 8
      // seconds, and it is capped at 64 seconds from the sixth failure on.
      retryCount++;
      int version = StoragePaths.version;
      if (adUnitId.equals("YOUR_MAX_REWARDED_AD_UNIT_ID")) {
         setRewardedLoading(false);
         // Reports failure to any waiting request; finishLoad clears the pending fields even when
         // the callback is null.
         finishLoad(false, pendingRewardedCallback, true);
         scheduleRewardedLoad();
      } else {
         setInterstitialLoading(false);
         finishLoad(false, pendingInterstitialCallback, false);
         scheduleInterstitialLoad();
      }
   }

   @Override
   public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
      String adUnitId = ad.getAdUnitId();
      int version = StoragePaths.version;
      if (adUnitId.equals("YOUR_MAX_REWARDED_AD_UNIT_ID")) {
         finishLoad(true, pendingRewardedCallback, true);
         scheduleRewardedLoad();
      } else {
         finishLoad(true, pendingInterstitialCallback, false);
         scheduleInterstitialLoad();
      }
   }

   @Override
   public final void onAdDisplayed(MaxAd ad) {
      String adUnitId = ad.getAdUnitId();
      int version = StoragePaths.version;
      if (adUnitId.equals("YOUR_MAX_REWARDED_AD_UNIT_ID")) {
         // Success is reported as soon as the ad appears, and the next ad is preloaded at once.
         // For rewarded ads a view is recorded only if rewardEarned is already true at this point.
         finishLoad(true, pendingRewardedCallback, true);
         loadRewardedVideo();
      } else {
         finishLoad(true, pendingInterstitialCallback, false);
         loadInterstitial();
      }
   }

   @Override
   public final void onAdClicked(MaxAd ad) {
   }

   @Override
   public final void onAdHidden(MaxAd ad) {
   }

   @Override
   public final void loadInterstitial() {
      // Needs an initialized manager, no load already running, and a current activity to build the
      // ad with.
      if (initialized && !interstitialLoading && CAApplication.requireActivity() != null) {
         setInterstitialLoading(true);
         int version = StoragePaths.version;
         BaseActivity activity = CAApplication.requireActivity();
         maxInterstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", activity);
         maxInterstitialAd.setListener(this);
         maxInterstitialAd.loadAd();
      }
   }

   @Override
   public final void loadRewardedVideo() {
      if (initialized && !rewardedLoading && CAApplication.requireActivity() != null) {
         // Rewarded ads are loaded only on demand, while a request is waiting for one.
         if (pendingRewardedCallback == null) {
            return;
         }

         setRewardedLoading(true);
         int version = StoragePaths.version;
         maxRewardedAd = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID", CAApplication.requireActivity());
         maxRewardedAd.setListener(this);
         maxRewardedAd.loadAd();
      }
   }
}
