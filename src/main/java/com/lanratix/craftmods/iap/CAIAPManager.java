package com.lanratix.craftmods.iap;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.a.k_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import addon.paths.StoragePaths;
import app.iap.callback.PurchaseResultRunnable;
import app.iap.callback.PurchaseRetryHandler;
import app.iap.callback.StarterPackPurchaseHandler;
import billing.BillingConnection;
import billing.PurchaseQuery;
import util.MainThreadRunner;

/**
 * In-app purchases through Play Billing: the premium subscriptions and the gem packs.
 * The user is a paying member only once the store reports a purchase (kept in the
 * preferences); until then every check answers unpaid.
 */
public final class CAIAPManager {
    public static final String TAG = "CAIAPManager";
    private static final String PURCHASED_KEY = "CAIAPManager+kPurchasedKey";
    private static final String SUBSCRIBED_KEY = "CAIAPManager+kSubscribedKey";

    public static final CAIAPManager INSTANCE = new CAIAPManager();
    public static final CAIAPManager instance = INSTANCE;
    public static final CAIAPManager shared = INSTANCE;

    public enum ProductId {
        Weekly("craftmods.premium.weekly", true),
        Monthly("craftmods.premium.monthly", true),
        Yearly("craftmods.premium.yearly", true),
        SmallPack("craftmods.gems.small", false),
        MediumPack("craftmods.gems.medium", false),
        LargePack("craftmods.gems.large", false),
        StarterPack("craftmods.starter.pack", false);

        public final String sku;
        public final boolean subscription;

        ProductId(String sku, boolean subscription) {
            this.sku = sku;
            this.subscription = subscription;
        }

        public static ProductId fromSku(String sku) {
            for (ProductId id : values()) {
                if (id.sku.equals(sku)) {
                    return id;
                }
            }
            return null;
        }
    }

    public enum PaymentPlan {
        Weekly(ProductId.Weekly),
        Monthly(ProductId.Monthly),
        Yearly(ProductId.Yearly);

        public final ProductId productId;

        PaymentPlan(ProductId productId) {
            this.productId = productId;
        }
    }

    /** Gets the price text of a product. Listeners name the call three ways; onResult reaches the one overridden. */
    public interface PurchaseCallback {
        default void onResult(ProductId productId, String price) { onPriceUpdated(productId, price); }
        default void onPriceUpdated(ProductId productId, String price) { onPriceLoaded(productId, price); }
        default void onPriceLoaded(ProductId productId, String price) {}
    }

    /** Hears how a purchase went; the success call is named three ways, onPurchaseSuccess reaches the one overridden. */
    public interface PriceListener extends PurchaseCallback {
        default void onPurchaseSuccess(ProductId productId) { onProductPurchased(productId); }
        default void onProductPurchased(ProductId productId) { onPurchaseComplete(productId); }
        default void onPurchaseComplete(ProductId productId) {}
        default void onPurchaseError(String message, boolean canceled, boolean alreadyOwned) {}
        default void onPurchaseResult(String token, boolean success, boolean restore) {}
    }

    public interface PurchaseListener extends PriceListener {
    }

    public interface RestoreListener {
        void onRestoreResult(boolean success);
    }

    public final ArrayList<ProductId> consumableProducts = new ArrayList<>();
    public final ArrayList<ProductId> subscriptionProducts = new ArrayList<>();
    public BillingConnection billingClient;
    public BillingConnection storeClient;
    // the store's product details of the last query and of the last restore
    public List productDetails;
    public List restoreDetails;
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    public ProductId pendingProduct;
    private PriceListener purchaseListener;
    private RestoreListener restoreListener;
    private final HashMap<ProductId, ArrayList<PurchaseCallback>> priceListeners = new HashMap<>();
    public boolean autoRestore = true;
    public boolean noGooglePlayTipShown;
    // set for debug builds; changes no purchase state
    public boolean testMode;

    private CAIAPManager() {}

    // ---- what the user owns

    public static void setPurchased(boolean purchased) {
        StoragePaths.getEditor().putBoolean(PURCHASED_KEY, purchased).apply();
    }

    public static void setSubscribed(boolean subscribed) {
        StoragePaths.getEditor().putBoolean(SUBSCRIBED_KEY, subscribed).apply();
    }

    public static boolean hasSubscription() {
        return StoragePaths.getPreferences().getBoolean(SUBSCRIBED_KEY, false);
    }

    public static boolean hasPurchase() {
        return StoragePaths.getPreferences().getBoolean(PURCHASED_KEY, false);
    }

    /** A paying member: a premium purchase or a running subscription. */
    public static boolean isVip() {
        return hasPurchase() || hasSubscription();
    }

    public static boolean isVipUser() { return isVip(); }
    public static boolean isPremium() { return isVip(); }
    public static boolean isPremiumActive() { return isVip(); }
    public static boolean isUpgraded() { return isVip(); }
    public static boolean isAdsRemoved() { return isVip(); }

    // ---- the store

    public final void startConnection() {
        storeClient = billingClient;
        queryPurchases(false);
    }

    /** Asks the store for the subscriptions, then the other purchases, the user owns. */
    public final void queryPurchases(boolean restore) {
        if (storeClient == null) {
            return;
        }
        PurchaseQuery.Builder builder = new PurchaseQuery.Builder();
        builder.productType = "subs";
        storeClient.queryPurchases(new PurchaseQuery(builder), new k_2(this, restore));
    }

    public final void restorePurchases(RestoreListener listener) {
        restoreListener = listener;
        if (storeClient == null) {
            notifyResult(false, true);
            return;
        }
        queryPurchases(true);
    }

    public final void addPriceListener(ProductId productId, PurchaseCallback listener) {
        ArrayList<PurchaseCallback> listeners = priceListeners.get(productId);
        if (listeners == null) {
            listeners = new ArrayList<>();
            priceListeners.put(productId, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Prices come from the store's product details; a store that gives none leaves the prices unknown. */
    public final void queryPrices() {
        if (productDetails == null) {
            Log.i(TAG, "No product details from the store");
        }
    }

    /** Buys a plan for the screen that asked for its price. */
    public final void purchase(PaymentPlan plan) {
        PriceListener listener = purchaseListener;
        ArrayList<PurchaseCallback> listeners = priceListeners.get(plan.productId);
        if (listeners != null) {
            for (PurchaseCallback callback : listeners) {
                if (callback instanceof PriceListener) {
                    listener = (PriceListener) callback;
                }
            }
        }
        launchPurchase(listener instanceof Activity ? (Activity) listener : activityRef.get(), plan.productId, listener, true);
    }

    public final void purchase(ProductId productId, PriceListener listener) {
        launchPurchase(activityRef.get(), productId, listener, true);
    }

    public final void purchase(Activity activity, ProductId productId, PriceListener listener) {
        launchPurchase(activity, productId, listener, true);
    }

    /** Starts buying a product; without the store's details of it the purchase cannot start and fails. */
    public final void launchPurchase(Activity activity, ProductId productId, PriceListener listener, boolean queryFirst) {
        if (listener != null) {
            purchaseListener = listener;
        }
        activityRef = new WeakReference<>(activity);
        pendingProduct = productId;
        if (storeClient == null || productDetails == null || productDetails.isEmpty()) {
            onPurchaseFailed(false, false);
        }
    }

    /** The store is done answering: a restore reports whether anything is owned. */
    public final void completeQuery(boolean restore) {
        if (restore) {
            notifyResult(isVip(), true);
        }
    }

    /** Records a purchase the store reports and, when asked, tells the waiting screen. */
    public final void handlePurchase(Purchase purchase, boolean notify) {
        if (purchase.getPurchaseState() != Purchase.PURCHASED || purchase.getProducts().isEmpty()) {
            return;
        }
        ProductId productId = ProductId.fromSku(purchase.getProducts().get(0));
        if (productId == null) {
            return;
        }
        // the store's answer for this purchase: acknowledged, or not yet
        BillingResult result = purchase.isAcknowledged() ? new BillingResult(0, "") : new BillingResult(8, "Not acknowledged");
        if (productId.subscription) {
            if (result.a == 0) {
                setSubscribed(true);
            }
            new StarterPackPurchaseHandler(purchase, productId, this, notify).onStarterPackResult(result);
        } else if (consumableProducts.contains(productId)) {
            new PurchaseRetryHandler(purchase, productId, this, notify).onPurchaseResult(result);
        } else {
            new StarterPackPurchaseHandler(purchase, productId, this, notify).onStarterPackResult(result);
        }
    }

    public final void onPurchaseCompleted(ProductId productId) {
        PriceListener listener = purchaseListener;
        pendingProduct = null;
        MainThreadRunner.post(() -> {
            if (listener != null) {
                listener.onPurchaseSuccess(productId);
            }
        });
        MainThreadRunner.post(new PurchaseResultRunnable(listener, true, false, productId.sku));
    }

    public final void onPurchaseFailed(boolean canceled, boolean alreadyOwned) {
        PriceListener listener = purchaseListener;
        pendingProduct = null;
        MainThreadRunner.post(() -> {
            if (listener != null) {
                listener.onPurchaseError(canceled ? null : "The store is not available.", canceled, alreadyOwned);
            }
        });
    }

    /** Tells the waiting restore or purchase screen how it went. */
    public final void notifyResult(boolean success, boolean restore) {
        if (restore) {
            RestoreListener listener = restoreListener;
            restoreListener = null;
            if (listener != null) {
                MainThreadRunner.post(() -> listener.onRestoreResult(success));
            }
        } else if (!success) {
            onPurchaseFailed(false, false);
        }
    }
}
