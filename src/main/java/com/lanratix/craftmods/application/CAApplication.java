/*
 * Application subclass that sets up the app's shared singletons when the process starts and
 * follows the process and activity lifecycles. onCreate creates the storage directories once and
 * registers and applies the template config. It also registers a receiver for every CABroadcast
 * action, creates the Volley queue and starts OneSignal. Amplify, locale, analytics and billing
 * setup waits for the first activity to be created. Process start, resume and pause events from
 * ProcessLifecycleOwner drive a usage counter for the review and notification prompts, a repeating
 * refresh timer, and saving the cached singletons to storage. Other code reaches the application
 * through the static instance and the current activity through foregroundActivity.
 */
package com.lanratix.craftmods.application;

import app.ads.AdGate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;
import com.applovin.exoplayer2.a.p_2;
import com.applovin.exoplayer2.e0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.ad.manager.AppLovinAdManager;
import com.lanratix.craftmods.ad.manager.GoogleAdManager;
import com.lanratix.craftmods.ad.manager.UnityAdManager;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.locale.CALanguageUtils;
import com.lanratix.craftmods.network.amplify.cache.CADownloaderCacheManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.http.cache.CAServerCacheManager;
import com.lanratix.craftmods.network.socketio.cache.CAChatCacheManager;
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheManager;
import com.lanratix.craftmods.network.socketio.search.CAChatSearchManager;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import util.AppConstants;

import java.lang.ref.WeakReference;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

import request.CommunityRequest;
import com.android.volley.toolbox.Volley;

import com.onesignal.IOneSignal;
import com.onesignal.user.subscriptions.PushSubscriptionChangedState;
import com.onesignal.user.subscriptions.IPushSubscriptionObserver;

import app.ui2.BaseActivity;

import addon.paths.AddonPaths;
import addon.paths.StoragePaths;

import app.analytics.AnalyticsReporter;
import app.download.TemplateRegistry;
import app.review.InAppReviewLauncher;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import network.NetworkRequester;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import listeners.RequestCallbacks;
import billing.BillingConnection;
import app.timer.AppRefreshTask;

public class CAApplication extends Application implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks, IPushSubscriptionObserver {
    /**
     * Period of the refresh timer in milliseconds. onResume also uses it to line a restarted timer
     * up with whole periods counted from startTime.
     */
    public static final long sessionPeriod = 1000L;

    /**
     * Set in onCreate. getInstance dereferences it, so it must not be called before onCreate has
     * run.
     */
    public static WeakReference<CAApplication> instance = null;

    public static CAApplication getInstance() {
        return instance.get();
    }

    public CASkinActivity currentSkinActivity;
    /**
     * Raw-typed list that holds the template registry and the community server, both added in
     * onCreate.
     */
    public final ArrayList resumeCallbacks = new ArrayList<>();

    /**
     * Process start time; the session timer measures elapsed periods from it.
     */
    public final long startTime = System.currentTimeMillis();
    public Timer sessionTimer = null;
    /**
     * Number of session periods; onResume realigns the timer only when this is above zero.
     */
    public int sessionIndex = 0;
    public final AdGate adGate = new AdGate();

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("CAApplication", "onCreate");

        long currentTime = System.currentTimeMillis();
        instance = new WeakReference<>(this);
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        if (d_2.I())
            CAIAPManager.INSTANCE.testMode = true;

        // The preference flag makes directory creation run only until it succeeds once. The flag
        // is written only after every directory has been requested.
        if (!StoragePaths.preferences().getBoolean("CAStorageUtils+kCreateDirKey", false)) {
            AddonPaths.ensureParentDirectories(StoragePaths.getWorksDir(null));
            AddonPaths.ensureParentDirectories(StoragePaths.getBackupDir(null));
            // getInstance() already works here because instance was set a few lines above.
            AddonPaths.ensureParentDirectories(Paths.get(CAApplication.getInstance().getFilesDir().getPath(), "Addon", "resources"));
            AddonPaths.ensureParentDirectories(Paths.get(CAApplication.getInstance().getFilesDir().getPath(), "Addon", "behaviors"));
            AddonPaths.ensureParentDirectories(StoragePaths.getSkinDir(null));
            AddonPaths.ensureParentDirectories(StoragePaths.getSkinDir("Default"));
            AddonPaths.ensureParentDirectories(StoragePaths.getSkinDir("SyviNex"));
            StoragePaths.preferencesEditor().putBoolean("CAStorageUtils+kCreateDirKey", true).apply();
        }

        {
            TemplateRegistry registry1 = TemplateRegistry.INSTANCE;

            long currentTime2 = System.currentTimeMillis();
            /* ==================== Core templates register begin ==================== */
            {
                // Names are appended on each onCreate without clearing the list first, so a
                // process start adds each name once.
                registry1.templateNames.add("control");
                registry1.templateNames.add("texture_material_v1");
                registry1.templateNames.add("texture_material_deleted");
                registry1.templateNames.add("texture_material_meta");
                registry1.templateNames.add("banners");
                registry1.templateNames.add("seeds");
                registry1.templateNames.add("texture_material_also_like");
                registry1.templateNames.add("community_users");
                registry1.templateNames.add("skin_decorates");
                registry1.templateNames.add("skin_decorates_hd");
                registry1.templateNames.add("geometry_v2");
                registry1.templateNames.add("geometry_v3");
                registry1.templateNames.add("thumbnails");
                registry1.templateNames.add("search_hints_v1");
                registry1.templateNames.add("templates_v1");
                registry1.templateNames.add("custom_colors");
                registry1.templateNames.add("solid_colors");
                registry1.templateNames.add("theme_colors");
                registry1.templateNames.add("misc");
                registry1.templateNames.add("texture_material_install");
                registry1.templateNames.add("backgrounds");
                registry1.templateNames.add("challenge_rules");
                registry1.templateNames.add("help_skin_v1");
                registry1.templateNames.add("help_model_v1");
                registry1.templateNames.add("help_addon_v2");
                registry1.templateNames.add("help_seed");
                registry1.templateNames.add("guide");
                registry1.templateNames.add("entity");
                registry1.templateNames.add("ranking_list");
                registry1.templateNames.add("notes");
                registry1.templateNames.add("types");
                registry1.templateNames.add("entities");
                registry1.templateNames.add("game_items");
                registry1.templateNames.add("sounds");
                registry1.templateNames.add("spawn_rules");
                registry1.templateNames.add("functions");
                registry1.templateNames.add("biomes");
                registry1.templateNames.add("items");
                registry1.templateNames.add("frames");
                registry1.templateNames.add("sound_files");
                registry1.templateNames.add("blocked_words");
                registry1.templateNames.add("sound_definitions");
                registry1.templateNames.add("animation_controllers");
                registry1.templateNames.add("render_controllers");
                registry1.templateNames.add("gun_animations");
                registry1.templateNames.add("gun_geometry");
                registry1.templateNames.add("animation");
                registry1.templateNames.add("pc_mods_v1");
                registry1.templateNames.add("missions");
                registry1.templateNames.add("achievements");
                registry1.templateNames.add("texture_material_free");
                registry1.templateNames.add("melon_mods_v1");
            }
            /* ==================== Core templates register end ==================== */

            d_2.I();
            // the server addresses set on this machine hold before (or without) the downloaded config
            registry1.config.applyLocalSettings();
            // New config is fetched only when shouldRefresh(false) says it is due. The registry is
            // added to resumeCallbacks either way.
            if (TemplateRegistry.shouldRefresh(false))
                registry1.fetch();
            CAApplication.getInstance().resumeCallbacks.add(registry1);

            AppConstants.logElapsed(currentTime2, "InitTimeConfig");
        }

        /* Register action receiver */ {
            CABroadcast broadcast = CABroadcast.INSTANCE;
            // There is one registration per action, all to the same receiver, so a new enum
            // constant is picked up without changing this loop.
            for (CABroadcast.Action action : CABroadcast.Action.values()) {
                IntentFilter filter = new IntentFilter(action.toString());
                LocalBroadcastManager.getInstance(CAApplication.getInstance()).registerReceiver(broadcast.receiver, filter);
            }
        }

        CACommunityServer communityServer = CACommunityServer.INSTANCE;

        // The shared queue is set before the OneSignal observer is added below, so a token update
        // sent through NetworkRequester finds it in place.
        NetworkRequester.INSTANCE.requestQueue = Volley.newRequestQueue(CAApplication.getInstance());

        CAApplication.getInstance().resumeCallbacks.add(communityServer);

        ((IOneSignal) OneSignal.a.getValue()).initWithContext(this, "YOUR_ONESIGNAL_APP_ID");
        // Registering this object sends every push subscription change to onPushSubscriptionChange
        // and so to updateDeviceToken.
        OneSignal.b().getPushSubscription().addObserver(this);

        AppConstants.logElapsed(currentTime, "InitTimeApp");
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("CAApplication", "onConfigurationChanged");
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        Log.i("CAApplication", "onLowMemory");
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        Log.i("CAApplication", "onStart");
        // Both counters grow before the early returns below, so a start hidden behind an ad still
        // counts. totalUses only ever grows, while currentUses is reset when the review prompt
        // fires.
        CAUserWorksHolder.getInstance().currentUses += 1;
        CAUserWorksHolder.getInstance().totalUses += 1;

        // Prompts need an activity on screen; only onActivityStarted and onActivityResumed set
        // this field.
        if (foregroundActivity == null) return;
        // Skip prompts while an ad or the main activity's overlay is on screen
        if (AppLovinAdManager.INSTANCE.showing || GoogleAdManager.INSTANCE.showing || UnityAdManager.INSTANCE.showing
                || CAMainActivity.overlayShowing) return;

        // With no ad showing, starts one and two fall through to the branches below and start
        // three opens the review flow. Because it tests >= rather than ==, a third start that was
        // blocked by an ad lets the prompt fire on the next eligible start.
        if (CAUserWorksHolder.getInstance().currentUses >= 3) {
            CAUserWorksHolder.getInstance().currentUses = 0;
            InAppReviewLauncher.launch(CAApplication.this.foregroundActivity);
        } else if (StoragePaths.preferences().getBoolean("kRequestNotificationKey", true)) {
            StoragePaths.preferencesEditor().putBoolean("kRequestNotificationKey", false).apply();

            // If the user already opted in, only the token is sent. Otherwise optIn asks, and any
            // change it causes reaches onPushSubscriptionChange.
            if (OneSignal.b().getPushSubscription().getOptedIn()) {
                updateDeviceToken();
            } else {
                OneSignal.b().getPushSubscription().optIn();
            }
        } else {
            CACrystalObject.getInstance().refresh(false);
        }
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        Log.i("CAApplication", "onStop");
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        Log.i("CAApplication", "onResume");

        // The timer is null on the first resume and after onPause cancels it; a running timer is
        // left alone.
        if (sessionTimer == null) {
            long delay = 0;

            long elapsed = System.currentTimeMillis() - startTime;
            // Example with sessionIndex above zero and elapsed 2500 ms: index = 2, previous
            // sessions = 2000, current = 500, delay = min(max(0, 1000 - 500), 1000) = 500 and
            // sessionIndex becomes 3. The first tick then lands on the 3000 ms boundary after
            // startTime.
            if (sessionIndex > 0 && elapsed > 0) {
                int index = (int) (elapsed / sessionPeriod);
                long durationForPreviousSessions = index * sessionPeriod;
                long durationForCurrentSession = elapsed - durationForPreviousSessions;

                long maximal_delay = sessionPeriod;
                delay = Math.min(Math.max(0, sessionPeriod - durationForCurrentSession), maximal_delay);

                sessionIndex = index + 1;
            }

            sessionTimer = new Timer();
            // java.util.Timer runs the task on its own background thread, not on the main thread.
            sessionTimer.schedule(new AppRefreshTask(this), delay, sessionPeriod);
        }

        // Counted on every process resume, even when the timer was already running.
        CAUserWorksHolder.getInstance().totalSessions += 1;
        CAIAPManager.INSTANCE.queryPurchases(false);
        CAServerCacheManager.getInstance().sync();
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        Log.i("CAApplication", "onPause");
        // Cancelling and nulling the timer lets the next onResume start a fresh, realigned one.
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer = null;
        }

        // Each cache singleton is written on every pause under its own key, so renaming a key
        // writes to a different storage entry.
        StoragePaths.saveObject(CAAchievementManager.getInstance(), "CAAchievementManager6833572009");
        StoragePaths.saveObject(CAChatCacheManager.getInstance(), "CAChatCacheManager1833570001");
        StoragePaths.saveObject(CAChatRoomCacheManager.getInstance(), "CAChatRoomCacheManager1833570003");
        StoragePaths.saveObject(CAChatSearchManager.getInstance(), "CAChatSearchManager1833570004");
        StoragePaths.saveObject(CACrystalObject.getInstance(), "CACrystalObject6833571024");
        StoragePaths.saveObject(CADownloaderCacheManager.getInstance(), "CADownloaderCacheManager6833570001");
        StoragePaths.saveObject(CAServerCacheManager.getInstance(), "CAServerCacheManager6833570005");
        StoragePaths.saveObject(CAUserWorksHolder.getInstance(), "CAUserWorksHolder6833570002");
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // The flag makes this block run only for the first activity created in the process, so
        // Amplify plugins are added and configured once.
        if (!amplifyConfigured) {
            amplifyConfigured = true;
            try {
                Amplify.addPlugin(new AWSCognitoAuthPlugin());
                Amplify.addPlugin(new AWSS3StoragePlugin());
                Amplify.configure(this);
            } catch (AmplifyException exception) {
                exception.printStackTrace();
                d_2.e();
            }

            /* Init language */ {
                CALanguageUtils languageUtils = CALanguageUtils.instance;

                // Each missing preference falls back to the matching part of the default locale.
                String savedLang = StoragePaths.preferences().getString("Language", Locale.getDefault().getLanguage());
                String savedCountry = StoragePaths.preferences().getString("country", Locale.getDefault().getCountry());
                String savedScript = StoragePaths.preferences().getString("script", Locale.getDefault().getScript());

                Locale currentLocale;
                if (savedLang == null || savedCountry == null || savedScript == null) {
                    currentLocale = CAApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
                } else {
                    // Example: saved "zh", "TW" and "Hant" build a Chinese, Taiwan,
                    // Traditional-script locale, which the switch below maps to
                    // ChineseTraditional.
                    currentLocale = new Locale.Builder().setLocale(new Locale(savedLang, savedCountry)).setScript(savedScript).build();
                }

                // True only when the locale's country is CN; the flag then marks in-app purchases
                // as unsupported below.
                languageUtils.initialized = "cn".equals(currentLocale.getCountry().toLowerCase());

                // Languages not listed keep whatever language CALanguageUtils already holds.
                switch (currentLocale.getLanguage().toLowerCase()) {
                    case "zh" -> {
                        languageUtils.language = CALanguageUtils.Language.ChineseSimple;

                        switch (currentLocale.getCountry().toLowerCase()) {
                            // Chinese defaults to simplified and switches to traditional only for
                            // HK, MO or TW.
                            case "hk", "mo", "tw" -> languageUtils.language = CALanguageUtils.Language.ChineseTraditional;
                        }
                    }
                    case "es" -> languageUtils.language = CALanguageUtils.Language.Spanish;
                    case "pt" -> languageUtils.language = CALanguageUtils.Language.Portuguese;
                    case "in" -> languageUtils.language = CALanguageUtils.Language.BahasaIndonesia;
                    case "tl" -> languageUtils.language = CALanguageUtils.Language.Tagalog;
                }

                // Written only when not already set. Nothing in this block ever sets the flag back
                // to false.
                if (languageUtils.initialized && !CAUserWorksHolder.getInstance().isIapNotSupported()) {
                    CAUserWorksHolder.getInstance().setIapNotSupported(true);
                }
            }

            /* Init analytics */ {
                AnalyticsReporter reporter = AnalyticsReporter.INSTANCE;
                reporter.analytics = FirebaseAnalytics.getInstance(CAApplication.getInstance());

                reporter.country = "unknown";

                TelephonyManager telephonyManager = ((TelephonyManager) CAApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE));
                // Without a telephony service or a network country code the country stays
                // "unknown". Otherwise it becomes the country's display name in the default
                // locale.
                if (telephonyManager != null && telephonyManager.getNetworkCountryIso() != null) {
                    Locale locale = new Locale("", telephonyManager.getNetworkCountryIso());
                    reporter.country = locale.getDisplayCountry();
                }
            }

            /* Product init */ {
                CAIAPManager iapManager = CAIAPManager.INSTANCE;
                // Both lists are cleared before they are filled, so each ends with exactly three
                // products.
                iapManager.consumableProducts.clear();
                iapManager.consumableProducts.add(CAIAPManager.ProductId.SmallPack);
                iapManager.consumableProducts.add(CAIAPManager.ProductId.MediumPack);
                iapManager.consumableProducts.add(CAIAPManager.ProductId.LargePack);

                iapManager.subscriptionProducts.clear();
                iapManager.subscriptionProducts.add(CAIAPManager.ProductId.Weekly);
                iapManager.subscriptionProducts.add(CAIAPManager.ProductId.Monthly);
                iapManager.subscriptionProducts.add(CAIAPManager.ProductId.Yearly);

                p_2 purchasesListener = new p_2(iapManager, 21);
                CAApplication application = CAApplication.getInstance();
                // BillingConnection is built with the application as its Context, so a missing
                // instance stops setup here with an exception.
                if (application == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                iapManager.billingClient = new BillingConnection(application, purchasesListener);
                // The connection starts right after the new billing client is assigned to the
                // manager.
                iapManager.startConnection();
            }
        }
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // Only BaseActivity instances are tracked; any other activity leaves the previous
        // reference in place.
        if (activity instanceof BaseActivity) {
            foregroundActivity = (BaseActivity) activity;
        }
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        if (activity instanceof BaseActivity) {
            foregroundActivity = (BaseActivity) activity;
        }
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onPushSubscriptionChange(@NonNull PushSubscriptionChangedState event) {
        updateDeviceToken();
    }

    public final void updateDeviceToken() {
        String pushToken = OneSignal.b().getPushSubscription().getToken();
        // The token is sent only when it differs from the stored one. The stored token is replaced
        // before the login check, so a later call with the same token sends nothing even if this
        // call sent no request.
        if (pushToken.equals(CAUserWorksHolder.getInstance().deviceToken)) return;

        CAUserWorksHolder.getInstance().deviceToken = pushToken;
        CACommunityServer communityServer = CACommunityServer.INSTANCE;
        String deviceToken = CAUserWorksHolder.getInstance().deviceToken;
        // The server is told about the new token only when the community user is logged in.
        if (communityServer.isLoggedIn() && deviceToken != null) {
            String path = s0_2.r(s0_2.e(communityServer, new StringBuilder("ca_update_device_token?user_id=")), "&device_token=",
                    deviceToken);
            NetworkRequester.INSTANCE.addRequest(new CommunityRequest(CACommunityServer.buildUrl(path), new e0_2(14), new RequestCallbacks(8)));
        }
    }

    /**
     * None of the lifecycle callbacks here clear this field, so it can still point to an activity
     * that has stopped or been destroyed.
     */
    public BaseActivity foregroundActivity = null;

    // Logs an event the user set off (such as a premium purchase being started) to analytics.
    public final void setSpecialEvent(String event) {
        AnalyticsReporter.INSTANCE.logEvent(new Bundle(), AnalyticsReporter.toSnakeCase(event));
    }

    public boolean amplifyConfigured = false;

    /**
     * Returns foregroundActivity, which is null until a BaseActivity has started.
     */
    public static BaseActivity requireActivity() {
        BaseActivity activity = CAApplication.getInstance().foregroundActivity;
        if (activity == null) d_2.e();
        return activity;
    }

    public interface IntCallback {
        void onResult(int result);
    }
}
