/*
 * Shows the current account's block list as a vertical pull-to-refresh list under a top bar.
 * isLoginActivity prepares the empty users store, then onCreate builds the bar and list, wires
 * BlockedUsersNavigator to the bar, ActivityHolder to row events and BlockedUsersRefresher to
 * pull-to-refresh, and starts the first load. loadUsers asks CACommunityServer for the block list.
 * On success it replaces users and refills the adapter; on failure it leaves both as they were.
 * Either way it hides the progress and returns both list indicators to idle.
 */
package com.lanratix.craftmods.community.activity.blockedusersactivity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.activity.b_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui2.BaseActivity;
import blockedlist.CommunityUserAdapter;
import blockedlist.CommunityUserSpacingDecoration;
import blockedusers.ActivityHolder;
import blockedusers.BlockedUsersNavigator;
import blockedusers.BlockedUsersRefresher;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.misc.views.recyclerview.refresh.CARefreshCreator;
import com.lanratix.craftmods.misc.views.recyclerview.refresh.DefaultRefreshCreator;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;

import java.util.ArrayList;
import java.util.Arrays;

import util.DisplayUtils;
import navigation.Callbacks;
import refreshlist.LoadMoreRecyclerView;
import listview.ImageRecyclerView;

public class CABlockedUsersActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the last successful result and is replaced whole on each success. It is created in
     * isLoginActivity, not in onCreate.
     */
    public ArrayList users;
    public ImageRecyclerView recyclerView;
    public CommunityUserAdapter adapter;

    public CABlockedUsersActivity() {
        super();
    }

    @Override
    public final boolean isLoginActivity() {
        // loadUsers reads users.size(), so this must run before onCreate calls loadUsers(true), or
        // that call throws a NullPointerException.
        this.applyImmersiveUi();
        this.users = new ArrayList();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class has not set initialized, this returns before any view is built, so
        // recyclerView and adapter stay null.
        if (!this.initialized) {
            return;
        }
        RelativeLayout relativeLayout = new RelativeLayout(this);
        b_2.m(-1, -1, relativeLayout);
        this.rootLayout = relativeLayout;
        relativeLayout.setBackgroundColor(this.getColor(R.color.bg_pageyellow));
        this.setContentView(this.rootLayout);
        Callbacks callbacks = new Callbacks(this);
        callbacks.setText(this.getString(R.string.blocked_accounts));
        callbacks.setShowRigthItem(true);
        callbacks.setIsBack(true);
        BlockedUsersNavigator blockedListener = new BlockedUsersNavigator(this);
        callbacks.listener = blockedListener;
        // The bar is 44dp plus the status bar tall. The list's topMargin below uses the same sum
        // so the list starts just under the bar, so change both together.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(44.0f) + DisplayUtils.getStatusBarHeight(this));
        // Rule 10 is RelativeLayout.ALIGN_PARENT_TOP, which pins the bar to the top edge.
        layoutParams.addRule(10);
        this.rootLayout.addView(callbacks, layoutParams);
        this.recyclerView = new ImageRecyclerView(this);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-1, -1);
        param.topMargin = DisplayUtils.getStatusBarHeight(this) + DisplayUtils.dpToPx(44.0f);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal item order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.headerPadding = DisplayUtils.dpToPx(10.0f);
        CommunityUserAdapter communityUserAdapter = new CommunityUserAdapter();
        this.adapter = communityUserAdapter;
        this.recyclerView.setAdapter(communityUserAdapter);
        this.recyclerView.addItemDecoration(new CommunityUserSpacingDecoration());
        DefaultRefreshCreator refreshCreator = new DefaultRefreshCreator();
        this.recyclerView.setRefreshCreator(refreshCreator);
        this.rootLayout.addView(this.recyclerView, param);
        ActivityHolder activityHolder = new ActivityHolder(this);
        // Row events go to ActivityHolder and pull-to-refresh goes to BlockedUsersRefresher, and
        // both hold this activity. Only the initial load below is started from here.
        this.adapter.itemListener = activityHolder;
        BlockedUsersRefresher blockedRefresher = new BlockedUsersRefresher(this);
        this.recyclerView.refreshListener = blockedRefresher;
        this.loadUsers(true);

    }

    public final void loadUsers(boolean isLoad) {


        // The full-screen progress shows only for an explicit load with nothing listed. For
        // example, the first loadUsers(true) with an empty list shows it. loadUsers(false), or any
        // call once rows exist, relies on the list's own indicator.
        if (isLoad && this.users.size() == 0) {
            this.showProgress(true);
        }
        CACommunityServer.instance.loadBlockList(new CACommunityServer.UsersCallback() {
            @Override
            public void onFailure(final Exception e) {
                // A failed load keeps users and the adapter unchanged, so rows already shown stay
                // visible.
                CABlockedUsersActivity.this.hideProgress();
                if (recyclerView.refreshView != null) {
                    // The status is set to idle before the hide animation and endRefreshing. Both
                    // callbacks repeat this same sequence for the pull view and then for the
                    // load-more view.
                    recyclerView.refreshStatus = CARefreshCreator.CARefreshStatus.CARefreshStatusIdle;
                    recyclerView.animateRefreshViewHide();
                    CARefreshCreator creator = recyclerView.refreshCreator;
                    if (creator != null) {
                        creator.endRefreshing();
                    }
                }
                LoadMoreRecyclerView loadMoreView = CABlockedUsersActivity.this.recyclerView;
                // This guard skips the load-more reset when no load view exists. This activity
                // never attaches one itself.
                if (loadMoreView.loadView != null) {
                    loadMoreView.refreshStatus2 = CARefreshCreator.CARefreshStatus.CARefreshStatusIdle;
                    loadMoreView.animateLoadViewHide();
                    loadMoreView.refreshCreator2.endRefreshing();
                }
            }

            @Override
            public void onUsersLoaded(final CACommunityUser[] communityUsers) {
                // Clearing first makes each result replace the list instead of appending to it. An
                // empty array leaves users empty.
                CABlockedUsersActivity.this.users.clear();
                if (communityUsers.length > 0) {
                    CABlockedUsersActivity.this.users.addAll(Arrays.asList(communityUsers));
                }
                CommunityUserAdapter adapter = CABlockedUsersActivity.this.adapter;
                ArrayList users = CABlockedUsersActivity.this.users;
                // The adapter keeps its own list, refilled here from users. notifyDataSetChanged
                // redraws every row, because the whole content may have changed.
                adapter.users.clear();
                adapter.users.addAll(users);
                adapter.notifyDataSetChanged();
                CABlockedUsersActivity.this.hideProgress();

                if (recyclerView.refreshView != null) {
                    recyclerView.refreshStatus = CARefreshCreator.CARefreshStatus.CARefreshStatusIdle;
                    recyclerView.animateRefreshViewHide();
                    CARefreshCreator creator = recyclerView.refreshCreator;
                    if (creator != null) {
                        creator.endRefreshing();
                    }
                }
                LoadMoreRecyclerView loadMoreView = CABlockedUsersActivity.this.recyclerView;
                if (loadMoreView.loadView != null) {
                    loadMoreView.refreshStatus2 = CARefreshCreator.CARefreshStatus.CARefreshStatusIdle;
                    loadMoreView.animateLoadViewHide();
                    loadMoreView.refreshCreator2.endRefreshing();
                }
            }
        });
    }
}
