/*
 * Forwards a banner's load outcome to a result callback: onResult(true, false) when it loads, and
 * onResult(false, false) after logging the error when it fails. Other banner events are ignored.
 */
package com.lanratix.craftmods.ad.manager;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import callback.ResultCallback;

public final class BannerAdListener extends AdListener {

  public BannerAdListener(ResultCallback callback) {
    super();
    this.callback = callback;
  }

  @Override
  public final void onAdClicked() {
  }

  @Override
  public final void onAdClosed() {
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError loadAdError) {
    Log.e(GoogleAdManager.TAG, "Load banner failed: " + loadAdError.getMessage());
    // isAdClosed is passed as false for both outcomes.
    callback.onResult(false, false);
  }

  @Override
  public final void onAdImpression() {
  }

  @Override
  public final void onAdLoaded() {
    callback.onResult(true, false);
  }

  @Override
  public final void onAdOpened() {
  }

  public final CAAdBaseManager.AdResultCallback callback;
}
