/*
 * Handles full-screen events for a GoogleAdManager's rewarded interstitial. A dismissal after a
 * reward records the view and posts a c_2 task after 500 ms, a display failure schedules a backoff
 * retry, and a successful display preloads the next ad.
 */
package com.lanratix.craftmods.ad.manager;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import tasks.RetryRunnable;

import util.MainThreadRunner;

public final class RewardedInterstitialCallback extends FullScreenContentCallback {
  public RewardedInterstitialCallback(GoogleAdManager adManager) {
    super();
    this.adManager = adManager;
  }

  @Override
  public final void onAdDismissedFullScreenContent(){
    Log.d(GoogleAdManager.TAG, "Ad dismissed fullscreen content.");
    // Without an earned reward, dismissal records nothing and posts nothing.
    if (adManager.rewardEarned) {
      CAAdBaseManager.recordAdShown(CAAdBaseManager.AdType.RewardedInterstitial);
      MainThreadRunner.postDelayed(new com.vungle.ads.c_2(1), (long)500);
    }
  }

  @Override
  public final void onAdFailedToShowFullScreenContent(AdError adError) {
    String error = adError.getMessage();

    Log.e(GoogleAdManager.TAG, "Ad failed to show fullscreen content: " + error);
    CAAdBaseManager manager = adManager;
    // retryCount is not raised here, so the delay uses the current count: 2^min(6, retryCount)
    // seconds.
    MainThreadRunner.postDelayedSeconds(new RetryRunnable(manager, 0),
            (float) Math.pow(2.0, Math.min(6, manager.retryCount)));
  }

  @Override
  public final void onAdShowedFullScreenContent() {
    Log.d(GoogleAdManager.TAG, "Ad showed fullscreen content.");
    adManager.loadRewardedInterstitial();
  }

  public final GoogleAdManager adManager;
}
