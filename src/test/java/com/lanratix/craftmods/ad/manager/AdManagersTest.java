/*
 * Checks three ad managers in turn: a rewarded video load and an interstitial load must each end
 * with a single failure callback and cleared loading flags. Each manager is marked initialized by
 * hand and given the main screen as the waiting activity, plus a callback that records the success
 * flag. After 600 ms of idling, the recorded list must be exactly [false].
 */
package com.lanratix.craftmods.ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.lanratix.craftmods.AppHost;
import com.lanratix.craftmods.activity.CAMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.finish();
        }
    }

    @Test
    public void noFillEndsTheLoadAndTellsTheWaitingScreen() throws Exception {
        host = AppHost.start();
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        for (CAAdBaseManager manager : new CAAdBaseManager[]{AppLovinAdManager.INSTANCE, UnityAdManager.INSTANCE, GoogleAdManager.INSTANCE}) {
            List<Boolean> results = new ArrayList<>();
            // Set directly so that the loads proceed as if setup had finished.
            manager.initialized = true;
            manager.pendingRewardedActivity = new WeakReference<>(main);
            manager.pendingRewardedCallback = (success, closed) -> results.add(success);
            manager.loadRewardedVideo();
            AppHost.idleFor(600);
            // The manager's simple class name labels which one failed.
            assertEquals(manager.getClass().getSimpleName(), List.of(false), results);
            assertFalse(manager.rewardedLoading);
            assertFalse(manager.showing);

            results.clear();
            manager.pendingInterstitialActivity = new WeakReference<>(main);
            manager.pendingInterstitialCallback = (success, closed) -> results.add(success);
            manager.loadInterstitial();
            AppHost.idleFor(600);
            assertEquals(manager.getClass().getSimpleName(), List.of(false), results);
            assertFalse(manager.interstitialLoading);
        }
    }
}
