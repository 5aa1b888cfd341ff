/*
 * Feeds fake store purchase reports into the billing client and checks when premium unlocks.
 * storeReports sets one purchase, built from JSON and a fixed signature string, for a product type
 * ("subs" or "inapp"), then idles so the app can handle it. isUpgraded stays false after a pending
 * report, an unknown product, an unacknowledged subscription, gems and the starter pack. Only the
 * final yearly subscription report, which has no state fields, turns on premium and ad removal.
 */
package com.lanratix.craftmods.iap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.lanratix.craftmods.AppHost;
import com.lanratix.craftmods.activity.CAMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import addon.paths.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class CAIAPManagerTest {
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.finish();
        }
    }

    private static void storeReports(String type, String json) throws Exception {
        CAIAPManager.INSTANCE.billingClient.setPurchases(type, Collections.singletonList(new Purchase(json, "sig")));
        // Idling lets the purchase update run before the assertions read the state.
        AppHost.idle();
    }

    @Test
    public void onlyACompletedPremiumPurchaseUnlocksPremium() throws Exception {
        host = AppHost.start();
        host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertFalse(CAIAPManager.isUpgraded());

        // still pending at the store
        storeReports("subs", "{\"productId\":\"craftmods.premium.weekly\",\"purchaseState\":4}");
        assertFalse(CAIAPManager.isUpgraded());
        // a product the app does not sell
        storeReports("inapp", "{\"productId\":\"other.app.product\"}");
        assertFalse(CAIAPManager.isUpgraded());
        // a subscription not acknowledged yet
        storeReports("subs", "{\"productId\":\"craftmods.premium.weekly\",\"acknowledged\":false}");
        assertFalse(CAIAPManager.isUpgraded());
        // gems and the starter pack are no premium; the starter pack is kept as bought
        storeReports("inapp", "{\"productId\":\"craftmods.gems.large\"}");
        storeReports("inapp", "{\"productId\":\"craftmods.starter.pack\"}");
        assertFalse(CAIAPManager.isUpgraded());
        assertTrue(StoragePaths.getPreferences().getBoolean("kStarterPackPurchasedKey", false));

        // The JSON gives no purchaseState or acknowledged field, unlike the refused subscription
        // reports above.
        storeReports("subs", "{\"productId\":\"craftmods.premium.yearly\"}");
        assertTrue(CAIAPManager.isUpgraded());
        assertTrue(CAIAPManager.isAdsRemoved());
    }
}
