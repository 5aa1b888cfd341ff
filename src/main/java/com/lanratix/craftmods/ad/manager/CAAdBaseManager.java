/*
 * Holds the ad state and rules shared by the ad managers: loading flags, the one request waiting
 * for each format, the retry counter, and frequency caps stored in shared preferences. Subclasses
 * start loads and show ads, then route outcomes through finishLoad, which clears the waiting
 * request, records shown ads and passes the result on after a delay. canShowInterstitial and
 * canShowRewardedInterstitial decide whether a full-screen ad may appear, using the stored
 * counters, the time since the last recorded ad, purchases, and how long ago the current ad
 * finished loading. Failed loads retry after 2^retryCount seconds, at most 64.
 */
package com.lanratix.craftmods.ad.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.applovin.impl.sdk.utils.e0_2;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.iap.CAIAPManager;

import java.lang.ref.WeakReference;
import java.util.Date;

import app.ui2.MainActivityRunnable;

import addon.paths.StoragePaths;

import util.AppConstants;
import util.MainThreadRunner;

import app.download.TemplateRegistry;

import app.task.DisconnectNotifyRunnable;

public class CAAdBaseManager {

  public static final int UNSET_VALUE = 0;

  public enum AdType {
    Splash,
    Interstitial,
    RewardedVideo,
    RewardedInterstitial
  }

  public interface AdResultCallback {
    void onResult(boolean success, boolean isAdClosed);
  }

  public boolean interstitialLoading;
  public boolean rewardedLoading;

  public boolean showing;
  public boolean initialized;
  public boolean rewardEarned;

  /**
   * Counts failures in a row across the formats of one manager. It is the backoff exponent and is
   * reset to 0 by a successful load.
   */
  public int retryCount;

  /**
   * A request waiting for an ad: a callback plus a weak activity reference, so a waiting request
   * does not keep a closed activity alive. The two are set and cleared together.
   */
  public WeakReference<Activity> pendingInterstitialActivity;
  public AdResultCallback pendingInterstitialCallback;
  public WeakReference<Activity> pendingRewardedActivity;
  public AdResultCallback pendingRewardedCallback;

  public boolean rewardedInterstitialLoading;
  /**
   * Epoch milliseconds at which the last load ended, whether it succeeded or failed. The "too old"
   * checks compare against it.
   */
  public long lastInterstitialTime;
  public long lastRewardedInterstitialTime;

  public CAAdBaseManager() {
    showing = false;
    initialized = false;
    interstitialLoading = false;
    rewardedLoading = false;
    rewardedInterstitialLoading = false;
    retryCount = 0;
    rewardEarned = false;
    pendingInterstitialCallback = null;
    pendingInterstitialActivity = null;
    pendingRewardedCallback = null;
    pendingRewardedActivity = null;
    lastInterstitialTime = 0;
    lastRewardedInterstitialTime = 0;
  }

  /**
   * Both subclasses override this; reaching the base version throws NullPointerException, as throw
   * null does.
   */
  public void loadInterstitial() {
    throw null;
  }

  public void loadRewardedVideo() {
    throw null;
  }

  /**
   * Empty here; GoogleAdManager overrides it, and in AppLovinAdManager it stays a no-op.
   */
  public void loadRewardedInterstitial() {
  }

  /**
   * Stamps the time used by the interval caps and restarts the interstitial count. The
   * rewarded-interstitial counter goes up after an interstitial and is reset after a rewarded
   * interstitial. Its default is -1, so the first interstitial stores 0.
   */
  public static void recordAdShown(AdType type) {
    SharedPreferences.Editor editor = StoragePaths.editor();
    int defaultValue = AppConstants.defaultValue;
    editor.putLong("kLastAdTimeIntervalKey", System.currentTimeMillis()).apply();
    StoragePaths.editor().putInt("kInterstitialCounterKey", 0).apply();
    if (AdType.Interstitial == type) {
      int count = 1 + StoragePaths.prefs().getInt("kRewardedInterstitialCounterKey", -1);
      StoragePaths.editor().putInt("kRewardedInterstitialCounterKey", count)
              .apply();
    } else if (AdType.RewardedInterstitial == type) {
      StoragePaths.editor().putInt("kRewardedInterstitialCounterKey", 0).apply();
    }
  }

  /**
   * Clears showing and the format's pending request. A rewarded view is recorded only on success
   * with a reward earned, and an interstitial view on any success. Then an e0_2 built from this
   * manager, the callback and success is posted to MainThreadRunner after 500 ms.
   */
  public final void finishLoad(boolean success, AdResultCallback callback, boolean isRewardedVideo) {
    showing = false;
    if (isRewardedVideo) {
      if (success && rewardEarned) {
        recordAdShown(AdType.RewardedVideo);
      }
      pendingRewardedCallback = null;
      pendingRewardedActivity = null;
    } else {
      if (success) {
        recordAdShown(AdType.Interstitial);
      }
      pendingInterstitialCallback = null;
      pendingInterstitialActivity = null;
    }
    MainThreadRunner.postDelayed(new e0_2(this, callback, success), 500L);
  }

  /**
   * The delay in seconds is 2^min(6, retryCount): 0 failures give 1 s, 2 give 4 s, and 6 or more
   * give 64 s.
   */
  public final void scheduleInterstitialLoad() {
    MainThreadRunner.postDelayedSeconds(
            new DisconnectNotifyRunnable(this, 0),
            (float) Math.pow(2.0, Math.min(6, retryCount)));
  }

  /**
   * Uses the same backoff as scheduleInterstitialLoad, posting a MainActivityRunnable for the
   * rewarded format.
   */
  public final void scheduleRewardedLoad() {
    MainThreadRunner.postDelayedSeconds(
            new MainActivityRunnable(this,  1),
            (float) Math.pow(2.0, Math.min(6, retryCount)));
  }

  /**
   * Leaving the loading state stamps lastInterstitialTime after success or failure;
   * canShowInterstitial uses it for its age check.
   */
  public final void setInterstitialLoading(boolean isLoading) {
    interstitialLoading = isLoading;
    if (!interstitialLoading) {
      lastInterstitialTime = new Date().getTime();
    }
  }

  public final void setRewardedLoading(boolean isLoading) {
    rewardedLoading = isLoading;
    if (!rewardedLoading) {
      new Date().getTime();
    }
  }

  /**
   * Checks run in order and the first failing one returns false. The count is stored before the
   * later checks, so a call refused by the count, interval, purchase or age check still counts.
   */
  public final boolean canShowInterstitial() {
    if (!initialized) {
      Log.i("CAAdBaseManager", "-----[Interstitial] Disable by not initialized...");
      return false;
    }

    int moduloForAdFrequencyCapping = TemplateRegistry.INSTANCE.config.moduloForAdFrequencyCappingAndroid;
    // Example: with modulo 3 and a stored count of 0, the first two calls store 1 and 2 and are
    // refused, and the third stores 3 and passes. recordAdShown sets the count back to 0.
    int interstitialCounter = StoragePaths.prefs().getInt("kInterstitialCounterKey", 0) + 1;
    StoragePaths.editor().putInt("kInterstitialCounterKey", interstitialCounter).apply();
    if (interstitialCounter < moduloForAdFrequencyCapping) {
      Log.i("CAAdBaseManager", "-----[Interstitial] Disable by count...");
      return false;
    }

    double minutesForAdFrequencyCapping = TemplateRegistry.INSTANCE.config.minutesForAdFrequencyCappingAndroid;
    int defaultValue = AppConstants.defaultValue;
    long elapsedTime = System.currentTimeMillis() - StoragePaths.prefs().getLong("kLastAdTimeIntervalKey", 0);
    // Example: 1.5 minutes gives 90,000 ms, so an ad within 90 seconds of the last recorded one is
    // refused. The stored time defaults to 0, so with nothing recorded the gap is the whole epoch
    // time and passes.
    if (elapsedTime < (int)(minutesForAdFrequencyCapping * 60L * 1000L)) {
      Log.i("CAAdBaseManager", "-----[Interstitial] Disable by interval...");
      return false;
    }

    if (StoragePaths.prefs().getBoolean("kStarterPackPurchasedKey", false) || CAIAPManager.hasPurchase()) {
      Log.i("CAAdBaseManager", "-----[Interstitial] Disable by IAP...");
      return false;
    }

    // If the loaded ad finished loading cooldownSeconds or more ago, a fresh load starts and this
    // call is refused.
    long diffInMs = (new Date().getTime()) - lastInterstitialTime;
    final long secondsToMills = 1L;
    long cacheExpiredMills = AppConstants.cooldownSeconds * secondsToMills * 1000L;
    if (diffInMs >= cacheExpiredMills) {
      Log.i("CAAdBaseManager", "-----[Interstitial] Disable by too old...");
      loadInterstitial();
      return false;
    }

    return true;
  }

  /**
   * Follows the same order as canShowInterstitial but reads the counters without storing them. It
   * adds the rewarded-interstitial count check and the current-activity check.
   */
  public final boolean canShowRewardedInterstitial() {
    if (!initialized) {
      Log.i("CAAdBaseManager", "-----[RewardedInterstitial] Disable by not initialized...");
      return false;
    }

    int moduloForAdFrequencyCapping = TemplateRegistry.INSTANCE.config.moduloForAdFrequencyCappingAndroid;
    int interstitialCounter = StoragePaths.prefs().getInt("kInterstitialCounterKey", 0);

    // Adds 1 to match the count canShowInterstitial would store, so both checks agree at the same
    // stored value.
    if (interstitialCounter + 1 < moduloForAdFrequencyCapping) {
      Log.i("CAAdBaseManager", "-----[RewardedInterstitial] Disable by interstitial count...");
      return false;
    }

    int rewardedInterstitialCounter =
        StoragePaths.prefs().getInt("kRewardedInterstitialCounterKey", -1);
    int moduloForRewardedInterstitialAd = TemplateRegistry.INSTANCE.config.moduloForRewardedInterstitialAndroid;
    // A counter still at its default of -1 gives 0 and skips this cap. Example: with modulo 4,
    // stored values 0 to 2 are refused and 3 passes.
    if (rewardedInterstitialCounter + 1 > 0 && rewardedInterstitialCounter + 1 < moduloForRewardedInterstitialAd) {
      Log.i("CAAdBaseManager", "-----[RewardedInterstitial] Disable by rewarded interstitial count...");
      return false;
    }

    double minutesForAdFrequencyCapping = TemplateRegistry.INSTANCE.config.minutesForAdFrequencyCappingAndroid;
    int defaultValue = AppConstants.defaultValue;
    long elapsedTime = System.currentTimeMillis() - StoragePaths.prefs().getLong("kLastAdTimeIntervalKey", 0);
    if (elapsedTime < (int)(minutesForAdFrequencyCapping * 60L * 1000L)) {
      Log.i("CAAdBaseManager", "-----[RewardedInterstitial] Disable by interval...");
      return false;
    }

    // d_2.e() is called before logging.
    if (CAApplication.requireActivity() == null) {
      aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
      Log.i("CAAdBaseManager", "-----[RewardedInterstitial] Disable by no activity...");
      return false;
    }

    if (StoragePaths.prefs().getBoolean("kStarterPackPurchasedKey", false) || CAIAPManager.hasPurchase()) {
      Log.i("CAAdBaseManager", "-----[RewardedInterstitial] Disable by IAP...");
      return false;
    }

    // Measures from lastRewardedInterstitialTime, which GoogleAdManager sets when a rewarded
    // interstitial load ends.
    long diffInMs = (new Date().getTime()) - lastRewardedInterstitialTime;
    final long secondToMilli = 1L;
    long cacheExpiredMills =  AppConstants.cooldownSeconds * secondToMilli * 1000L;
    if (diffInMs >= cacheExpiredMills) {
      // Check if need re-load Async Ad resource
      Log.i("CAAdBaseManager", "-----[RewardedInterstitial] Disable by too old...");
      loadRewardedInterstitial();
      return false;
    }

    return true;
  }
}
