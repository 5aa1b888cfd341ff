/*
 * Runs Google Mobile Ads interstitial, rewarded and rewarded interstitial formats for the single
 * INSTANCE built in the static block. Each load method clears the previous ad and picks an ad unit
 * id depending on d_2.I(). It then loads with an anonymous callback that resets or raises
 * retryCount, leaves the loading state and, on failure, schedules a backoff retry. The show
 * methods attach a full-screen callback that reports through finishLoad and drop the ad after
 * showing it. When no ad is loaded, they can park the request so the load callback shows it later.
 * rewardedInterstitialAd is only loaded and stored in this class.
 */
package com.lanratix.craftmods.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.amplifyframework.devmenu.h_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.lanratix.craftmods.application.CAApplication;

import java.lang.ref.WeakReference;
import java.util.Date;

import addon.paths.StoragePaths;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import tasks.RetryRunnable;

import util.MainThreadRunner;

public final class GoogleAdManager extends CAAdBaseManager {
   public static final GoogleAdManager INSTANCE;
   public static final String TAG;

   /**
    * The loaded ad waiting to be shown, or null while none is loaded. showInterstitial sets it
    * back to null after show, so each ad is shown once.
    */
   public InterstitialAd interstitialAd;

   public RewardedAd rewardedAd;

   public RewardedInterstitialAd rewardedInterstitialAd;

   @Override
   public final void loadInterstitial() {
      if (super.initialized && !super.interstitialLoading) {
         super.setInterstitialLoading(true);
         // Drops any earlier ad, so showInterstitial waits on this load instead of using the old
         // one.
         this.interstitialAd = null;
         CAApplication application = CAApplication.getInstance();
         int version = StoragePaths.version;
         String adUnitId = d_2.I() ? "ca-app-pub-3940256099942544/1033173712" : "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
         AdRequest request = new AdRequest.Builder().build();
         InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
               Log.e(TAG, "Load interstitial failed: " + loadAdError.getMessage());
               GoogleAdManager manager = GoogleAdManager.this;
               // On failure the backoff grows, any waiting request is told it failed, and a retry
               // is scheduled.
               manager.retryCount++;
               manager.setInterstitialLoading(false);
               manager.finishLoad(false, manager.pendingInterstitialCallback, false);
               manager.scheduleInterstitialLoad();
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
               Log.i(GoogleAdManager.TAG, "Load interstitial success");
               GoogleAdManager manager = GoogleAdManager.this;
               manager.retryCount = 0;
               manager.setInterstitialLoading(false);
               manager.interstitialAd = ad;
               // A waiting request is shown now with isPending false. canShowInterstitial runs
               // again inside showInterstitial and stores one more count.
               if (manager.pendingInterstitialCallback != null && manager.pendingInterstitialActivity.get() != null) {
                  manager.showInterstitial(manager.pendingInterstitialActivity.get(), manager.pendingInterstitialCallback, false);
               }

            }
         };
         InterstitialAd.load(application, adUnitId, request, loadCallback);
      }

   }

   @Override
   public final void loadRewardedInterstitial() {
      if (super.initialized && !super.rewardedInterstitialLoading) {
         // This format has no setter for its flag, so lastRewardedInterstitialTime is stamped
         // separately in each callback below.
         super.rewardedInterstitialLoading = true;
         this.rewardedInterstitialAd = null;
         CAApplication application = CAApplication.getInstance();
         int version = StoragePaths.version;
         String adUnitId = d_2.I() ? "ca-app-pub-3940256099942544/5354046379" : "YOUR_ADMOB_REWARDED_INTERSTITIAL_AD_UNIT_ID";
         AdRequest request = new AdRequest.Builder().build();
         RewardedInterstitialAdLoadCallback loadCallback = new RewardedInterstitialAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
               Log.e(TAG, "Load rewarded interstitial failed: " + loadAdError.getMessage());
               GoogleAdManager manager = GoogleAdManager.this;
               manager.retryCount++;
               manager.rewardedInterstitialLoading = false;
               // The time is stamped on failure too, so canShowRewardedInterstitial's age check
               // measures from this attempt.
               manager.lastRewardedInterstitialTime = (new Date()).getTime();
               // No finishLoad here, because no request waits on this format. Only a retry is
               // scheduled, after 2^min(6, retryCount) seconds.
               MainThreadRunner.postDelayedSeconds(new RetryRunnable(manager, 0),
                       (float) Math.pow(2.0, Math.min(6, manager.retryCount)));
            }

            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
               Log.i(GoogleAdManager.TAG, "Load rewarded interstitial success");
               GoogleAdManager manager = GoogleAdManager.this;
               manager.retryCount = 0;
               manager.rewardedInterstitialLoading = false;
               manager.lastRewardedInterstitialTime = (new Date()).getTime();
               manager.rewardedInterstitialAd = ad;
            }
         };
         RewardedInterstitialAd.load(application, adUnitId, request, loadCallback);
      }

   }

   @Override
   public final void loadRewardedVideo() {
      // Loads only while a rewarded request is pending, so callers must set the pending fields
      // before calling this.
      if (this.initialized && !this.rewardedLoading && this.pendingRewardedCallback != null) {
         this.setRewardedLoading(true);
         this.rewardedAd = null;

         CAApplication application = CAApplication.getInstance();
         int version = StoragePaths.version;
         String adUnitId = d_2.I() ? "ca-app-pub-3940256099942544/5224354917" : "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
         AdRequest request = new AdRequest.Builder().build();
         RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
               Log.e(TAG, "Load rewarded video failed: " + loadAdError.getMessage());
               GoogleAdManager manager = GoogleAdManager.this;
               manager.retryCount++;
               manager.setRewardedLoading(false);
               manager.finishLoad(false, manager.pendingRewardedCallback, true);
               manager.scheduleRewardedLoad();
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
               Log.i(GoogleAdManager.TAG, "Load rewarded video success");
               GoogleAdManager manager = GoogleAdManager.this;
               manager.retryCount = 0;
               manager.setRewardedLoading(false);
               manager.rewardedAd = ad;
               if (manager.pendingRewardedCallback != null && manager.pendingRewardedActivity.get() != null) {
                  manager.showRewardedVideo(manager.pendingRewardedActivity.get(), manager.pendingRewardedCallback, false);
               }

            }
         };
         RewardedAd.load(application, adUnitId, request, loadCallback);
      }

   }

   /**
    * Clears any earlier pending request first; only this call's request can be parked, and only
    * when isPending is true.
    */
   public final void showInterstitial(Activity activity, AdResultCallback callback, boolean isPending) {
      this.pendingInterstitialCallback = null;
      this.pendingInterstitialActivity = null;
      // Besides refusing, canShowInterstitial starts a reload when the loaded ad is stale, and it
      // stores one more count.
      if (!this.canShowInterstitial()) {
         this.finishLoad(false, callback, false);
      } else if (this.interstitialAd == null) {
         if (isPending) {
            this.pendingInterstitialCallback = callback;
            this.pendingInterstitialActivity = new WeakReference<>(activity);
         }

         // With isPending true the request is parked and the load callback later shows it. With
         // isPending false the load still runs, but this callback is not called.
         this.loadInterstitial();
      } else {
         this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
               Log.i(TAG, "Ad dismissed fullscreen content.");
               GoogleAdManager manager = GoogleAdManager.this;
               // A dismissed interstitial counts as success, and the next one is preloaded.
               manager.finishLoad(true, callback, false);
               manager.loadInterstitial();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
               Log.e(TAG, "Ad failed to show fullscreen content.");
               GoogleAdManager manager = GoogleAdManager.this;
               manager.finishLoad(false, callback, false);
               manager.scheduleInterstitialLoad();
            }
         });
         // showing stays true until finishLoad clears it.
         this.showing = true;
         this.interstitialAd.show(activity);
         this.interstitialAd = null;
      }

   }

   public final void showRewardedVideo(Activity activity, AdResultCallback callback, boolean isPending) {
      this.pendingRewardedCallback = null;
      this.pendingRewardedActivity = null;
      // Cleared before each attempt, so only a reward earned during this show counts.
      this.rewardEarned = false;
      boolean canShow;
      if (!this.initialized) {
         Log.i("CAAdBaseManager", "-----[RewardedVideo] Disable by not initialized...");
         canShow = false;
      } else {
         canShow = true;
      }
      if (!canShow) {
         this.finishLoad(false, callback, true);
      } else if (this.rewardedAd == null) {
         if (isPending) {
            this.pendingRewardedCallback = callback;
            this.pendingRewardedActivity = new WeakReference<>(activity);
         }

         this.loadRewardedVideo();
      } else {
         this.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
               Log.d(TAG, "Ad dismissed fullscreen content.");
               GoogleAdManager manager = GoogleAdManager.this;
               // Success means a reward was earned. Closing without one reports failure, and
               // finishLoad records the view only on success.
               boolean earned = manager.rewardEarned;
               manager.finishLoad(earned, callback, true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
               Log.e(TAG, "Ad failed to show fullscreen content: " + adError.getMessage());
               GoogleAdManager manager = GoogleAdManager.this;
               manager.finishLoad(false, callback, true);
               manager.scheduleRewardedLoad();
            }

            @Override
            public void onAdShowedFullScreenContent() {
               Log.d(TAG, "Ad showed fullscreen content.");
               // Preloads while the ad is on screen; loadRewardedVideo proceeds only if a rewarded
               // request is pending at that point.
               GoogleAdManager.this.loadRewardedVideo();
            }
         });
         this.showing = true;
         // An h_2 built from this manager is passed as the reward listener argument of
         // RewardedAd.show.
         this.rewardedAd.show(activity, new h_2(this, 13));
         this.rewardedAd = null;
      }

   }

   static {
      GoogleAdManager instance = new GoogleAdManager();
      INSTANCE = instance;
      TAG = GoogleAdManager.class.getSimpleName();
   }
}
