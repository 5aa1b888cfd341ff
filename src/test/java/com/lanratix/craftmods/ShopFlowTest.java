/*
 * Drives premium upgrade, gem packs, purchase restore and the rewarded ad from the main screen
 * under Robolectric, with purchases injected into the billing client. Each test calls start()
 * itself, which starts the host, opens the main activity and closes the launch guide. tearDown
 * finishes the host only if start got far enough to set it. Premium state is read through
 * CAIAPManager.isUpgraded(), and one test restarts the host to check that premium is read again
 * from the store on the next start.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;
import com.lanratix.craftmods.activity.iap.CAUpgradeActivity;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.misc.activity.settingactivity.CASettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import settings.cells.SettingCellView;

@RunWith(RobolectricTestRunner.class)
public class ShopFlowTest {
    /**
     * Stays null until start() runs; tearDown checks for that.
     */
    private AppHost host;
    private CAMainActivity main;

    @After
    public void tearDown() {
        if (host != null) {
            host.finish();
        }
    }

    /**
     * The host must exist before the main activity opens, and the guide is closed before any test
     * clicks the home screen.
     */
    private void start() throws Exception {
        host = AppHost.start();
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.closeLaunchGuide(main);
    }

    /**
     * Switches to the projects tab and idles so the page is drawn, then returns the screen text
     * for tests to search, for example for the upgrade banner.
     */
    private String projects() {
        main.findViewById(R.id.home_bottombar_icon_projects_id).performClick();
        AppHost.idle();
        return AppHost.screen(main);
    }

    // what the store stand-in reports as bought, through its test setter
    private static void storeReports(String type, String sku) throws Exception {
        // The purchase is built as purchased and acknowledged, and its token is derived from the
        // sku: "craftmods.gems.medium" gives "t-craftmods.gems.medium".
        Purchase purchase = new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":0,\"acknowledged\":true,\"purchaseToken\":\"t-" + sku + "\"}", "sig");
        // The type follows the Play Billing product types, "subs" for subscriptions and "inapp"
        // for one-time products; the list holds only this purchase.
        CAIAPManager.INSTANCE.billingClient.setPurchases(type, Collections.singletonList(purchase));
        // Idles so the app handles the reported purchase before the test asserts on it.
        AppHost.idle();
    }

    @Test
    public void premiumStaysLockedWithoutAPurchase() throws Exception {
        start();
        // Without premium the projects page shows the upgrade banner.
        assertTrue(projects().contains("Upgrade to Premium"));
        main.findViewById(R.id.home_upgrade_layer_id).performClick();
        CAUpgradeActivity upgrade = host.openNext(main, CAUpgradeActivity.class);
        upgrade.findViewById(R.id.upgrade_bottom_continue_id).performClick();
        AppHost.idle();
        // the store has no products on this machine: the purchase cannot start
        assertEquals("The store is not available.", ShadowToast.getTextOfLatestToast());
        // The failed start leaves the upgrade screen open and premium locked.
        assertFalse(upgrade.isFinishing());
        assertFalse(CAIAPManager.isUpgraded());

        // the gem packs neither
        main.findViewById(R.id.home_title_upgrade_id).performClick();
        CADiamondShopActivity shop = host.openNext(main, CADiamondShopActivity.class);
        // Clears the toast left by the upgrade screen, so the next assertion sees only the shop's
        // own toast.
        ShadowToast.reset();
        shop.findViewById(R.id.diamond_shop_small_package_id).performClick();
        AppHost.idle();
        assertEquals("The store is not available.", ShadowToast.getTextOfLatestToast());
        // No gem screen opens, and the loading bar is hidden again.
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertEquals(View.GONE, shop.loadingBar.getVisibility());
    }

    @Test
    public void aPremiumPurchaseUnlocksPremiumAndIsKept() throws Exception {
        start();
        projects();
        main.findViewById(R.id.home_upgrade_layer_id).performClick();
        CAUpgradeActivity upgrade = host.openNext(main, CAUpgradeActivity.class);
        // The monthly plan is chosen before continue, and the store then reports that same sku as
        // a subscription.
        upgrade.findViewById(R.id.upgrade_monthly_price_id).performClick();
        upgrade.findViewById(R.id.upgrade_bottom_continue_id).performClick();
        AppHost.idle();

        storeReports("subs", "craftmods.premium.monthly");
        assertTrue(CAIAPManager.isUpgraded());
        // A reported subscription unlocks premium and closes the upgrade screen with RESULT_OK.
        assertTrue(upgrade.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());
        // The first host is finished before a new one starts.
        host.finish();

        // the next start asks the store again: still premium, no upgrade offered
        host = AppHost.start();
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.idle();
        assertTrue(CAIAPManager.isUpgraded());
        // After the restart, premium holds and the projects page no longer offers the upgrade.
        assertFalse(projects().contains("Upgrade to Premium"));
    }

    @Test
    public void aGemPackPurchaseOpensItsGemsAndUnlocksNoPremium() throws Exception {
        start();
        main.findViewById(R.id.home_title_upgrade_id).performClick();
        CADiamondShopActivity shop = host.openNext(main, CADiamondShopActivity.class);
        shop.findViewById(R.id.diamond_shop_middle_package_id).performClick();
        AppHost.idle();

        // Reported as a one-time product, the medium pack opens the claim screen from the shop.
        storeReports("inapp", "craftmods.gems.medium");
        CAClaimDiamondActivity gems = host.openNext(shop, CAClaimDiamondActivity.class);
        // The screen text is the failure message; the medium pack shows "x 800" gems.
        assertTrue(AppHost.screen(gems), AppHost.screen(gems).contains("x 800"));
        // A gem pack leaves premium locked.
        assertFalse(CAIAPManager.isUpgraded());
    }

    @Test
    public void restorePurchasesTellsWhatTheStoreHas() throws Exception {
        start();
        main.findViewById(R.id.home_title_setting_id).performClick();
        CASettingActivity settings = host.openNext(main, CASettingActivity.class);
        // Finds the "Restore Purchases" text in the settings list and climbs to its
        // SettingCellView, the view that receives the click.
        SettingCellView restore = AppHost.ancestor(AppHost.text(settings.recyclerView, "Restore Purchases"), SettingCellView.class);
        restore.performClick();
        AppHost.idle();
        // With nothing reported by the store, restore says so and premium stays locked.
        assertEquals("No purchases to restore.", ShadowToast.getTextOfLatestToast());
        assertFalse(CAIAPManager.isUpgraded());

        // Once a yearly subscription is reported, the same restore cell unlocks premium.
        storeReports("subs", "craftmods.premium.yearly");
        restore.performClick();
        AppHost.idle();
        assertEquals("Purchases restored.", ShadowToast.getTextOfLatestToast());
        assertTrue(CAIAPManager.isUpgraded());
    }

    @Test
    public void aRewardedAdWithNoFillLeavesTheShopAsItWas() throws Exception {
        start();
        // Idles before opening the shop.
        AppHost.idle();
        main.findViewById(R.id.home_title_upgrade_id).performClick();
        CADiamondShopActivity shop = host.openNext(main, CADiamondShopActivity.class);
        // The ad item is found by its background image.
        AppHost.imageWithResource(shop.getWindow().getDecorView(), R.mipmap.store_item_ad_bg).performClick();
        // The loading bar shows while the shop waits for the ad.
        assertEquals(View.VISIBLE, shop.loadingBar.getVisibility());
        // the ad network reports no fill: the shop stops waiting and opens no gems
        AppHost.idleFor(600);
        assertEquals(View.GONE, shop.loadingBar.getVisibility());
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertFalse(shop.isFinishing());
    }
}
