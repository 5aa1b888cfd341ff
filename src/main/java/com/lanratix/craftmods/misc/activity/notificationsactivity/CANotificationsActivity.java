/*
 * Notification settings screen. isLoginActivity reads the push opt-in state from OneSignal and a
 * notification bitmask from the signed-in community profile, or from the device's
 * CAUserWorksHolder copy when there is no profile. It then builds the rows: a push-notifications
 * heading followed by seven notification types. onCreate lays out a header and a vertical list
 * over those rows, with a NotificationsCallback as the adapter host. syncNotifications writes the
 * current mask to the profile and the local copy and calls updateUserProfile, while
 * onPushSubscriptionChange handles one push subscription change.
 */
package com.lanratix.craftmods.misc.activity.notificationsactivity;

import app.notifications.CommunityCallbackAdapter;
import app.notifications.NotificationsActions;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.SerializedName;

import app.ui2.BaseActivity;

import com.onesignal.OneSignal;
import com.onesignal.user.subscriptions.IPushSubscriptionObserver;
import com.onesignal.user.subscriptions.PushSubscriptionChangedState;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import settings.cells.SpacingItemDecoration;

import flags.NotificationFlags;

import java.util.ArrayList;

import app.notifications.settings.NotificationAdapter;

import navigation.Callbacks;

import util.DisplayUtils;

public class CANotificationsActivity extends BaseActivity implements IPushSubscriptionObserver {
    public static final int INITIAL_STATE;
    /**
     * Snapshot taken once in isLoginActivity; nothing in this class refreshes it.
     */
    public boolean optedIn;
    public NotificationFlags notificationState;
    /**
     * Mixed list in display order: a String heading first, then CANotificationType values. The
     * adapter receives these same entries.
     */
    public ArrayList items;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Gson maps each type to its quoted SerializedName value, "0" to "6". The row order in
     * isLoginActivity, with Follow first, is independent of these values.
     */
    public enum CANotificationType {
        @SerializedName("0")
        CANotificationTypeLikeWork,
        @SerializedName("1")
        CANotificationTypeLikeComment,
        @SerializedName("2")
        CANotificationTypeComment,
        @SerializedName("3")
        CANotificationTypeReplyComment,
        @SerializedName("4")
        CANotificationTypeAtMe,
        @SerializedName("5")
        CANotificationTypeFollow,
        @SerializedName("6")
        CANotificationTypeChat
    }

    @Override
    public final boolean isLoginActivity() {
        this.applyImmersiveUi();
        this.optedIn = OneSignal.getUser().getPushSubscription().getOptedIn();
        CACommunityServer communityServer = CACommunityServer.instance;
        // signed out, the settings kept on this device are shown
        CACommunityUser profile = communityServer.getUserProfile();
        long notifications = profile != null ? profile.notifications : CAUserWorksHolder.getInstance().notifications;
        // Wraps the long mask. syncNotifications reads its mask field back, so whatever this
        // object holds is what gets saved.
        this.notificationState = new NotificationFlags(notifications);
        this.items = new ArrayList<>();
        this.items.add(this.getString(R.string.push_notifications));
        this.items.add(CANotificationType.CANotificationTypeFollow);
        this.items.add(CANotificationType.CANotificationTypeLikeWork);
        this.items.add(CANotificationType.CANotificationTypeLikeComment);
        this.items.add(CANotificationType.CANotificationTypeComment);
        this.items.add(CANotificationType.CANotificationTypeReplyComment);
        this.items.add(CANotificationType.CANotificationTypeAtMe);
        this.items.add(CANotificationType.CANotificationTypeChat);
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!initialized) {
            return;
        }

        this.rootLayout = new RelativeLayout(this);
        androidx.activity.b_2.m(-1, -1, this.rootLayout);
        this.rootLayout.setBackgroundColor(getColor(R.color.bg_pageyellow));
        this.setContentView(this.rootLayout);


        Callbacks titleHeader = new Callbacks(this);
        titleHeader.setText(this.getString(R.string.notifications));
        titleHeader.setShowRigthItem(true);
        titleHeader.setIsBack(true);
        titleHeader.listener = new NotificationsActions(this);


        int titleBarHeight = DisplayUtils.dpToPx(44.0f);
        int titleHeight = titleBarHeight + DisplayUtils.getStatusBarHeight(this);

        RelativeLayout.LayoutParams titleHeaderParam = new RelativeLayout.LayoutParams(-1, titleHeight);
        titleHeaderParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.rootLayout.addView(titleHeader, titleHeaderParam);


        RecyclerView recyclerView = new RecyclerView(this, null);
        RelativeLayout.LayoutParams recyclerViewParam = new RelativeLayout.LayoutParams(-1, -1);
        int titleMargin = DisplayUtils.dpToPx(44.0f);
        recyclerViewParam.topMargin = titleMargin + DisplayUtils.getStatusBarHeight(this);
        // Orientation 1 is vertical.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        NotificationAdapter adapter = new NotificationAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setOverScrollMode(2);
        ArrayList adapterItems = adapter.items;
        adapterItems.clear();
        adapterItems.addAll(this.items);
        adapter.notifyDataSetChanged();

        this.rootLayout.addView(recyclerView, recyclerViewParam);
        // The host is set after the items are loaded; NotificationsCallback only holds a reference
        // to this activity.
        adapter.host = new NotificationsCallback(this);

    }

    /**
     * Updates the in-memory profile only when signed in, but always updates the local
     * CAUserWorksHolder value, so the device copy and the profile carry the same mask.
     * updateUserProfile is then called in both cases.
     */
    public static void syncNotifications(CANotificationsActivity hostActivity) {
        CACommunityServer communityServer = CACommunityServer.instance;
        if (communityServer.getUserProfile() != null) {
            communityServer.getUserProfile().notifications = hostActivity.notificationState.mask;
        }

        CAUserWorksHolder.getInstance().notifications = hostActivity.notificationState.mask;

        communityServer.updateUserProfile(new CommunityCallbackAdapter());
    }

    // Opens the system notification settings when push was turned off, then stops observing.
    @Override
    public void onPushSubscriptionChange(PushSubscriptionChangedState event) {
        if (!event.getCurrent().getOptedIn()) {
            // If requireActivity returns null, no settings screen opens, but the observer is still
            // removed below.
            BaseActivity activity = CAApplication.requireActivity();
            if(activity != null) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456);
                // Tells the system settings screen which app's notification page to show.
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                activity.startActivity(intent);
            }
        }
        // Runs on opt-in changes too, so only one change is handled per registration.
        OneSignal.getUser().getPushSubscription().removeObserver(this);
    }
}
