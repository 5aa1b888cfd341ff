/*
 * Shows a list of community users fetched from the "ca_operation_users" endpoint, under a fixed
 * header bar and inside a pull-to-refresh list. onCreate builds the layout only once the base
 * class has set initialized. It wires the adapter and refresh listeners and then schedules the
 * first load. loadSignInUsers sends the request with listeners built around a UserCallback. On
 * success that callback replaces the adapter's users; on success or failure it ends the refresh
 * and hides the progress indicator.
 */
package com.lanratix.craftmods.community.activity.signinactivity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.misc.views.alertview.CAAlertView;
import com.lanratix.craftmods.misc.views.recyclerview.refresh.DefaultRefreshCreator;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui2.BaseActivity;

import blockedlist.CommunityUserSpacingDecoration;

import network.NetworkRequester;

import listview.ImageRecyclerView;

import navigation.Callbacks;

import app.community.listener.UserListErrorListener;
import app.community.listener.UserListListener;

import app.signin.SignInActivityListener;
import app.signin.SignInCallback;

import app.chat.memberlist.CommunityUserAdapter;

import util.DisplayUtils;
import util.MainThreadRunner;

public class CASignInActivity extends BaseActivity {
    public ImageRecyclerView userList;
    public CommunityUserAdapter userAdapter;
    public static final int defaultCount = 0;

    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When base setup did not complete, no views are built and the first load is never
        // scheduled.
        if (!initialized) {
            return;
        }

        // 初始化主容器并设置背景颜色
        rootLayout = new RelativeLayout(this);
        // The -1, -1 pair matches the MATCH_PARENT constant, which is -1.
        androidx.activity.b_2.m(-1, -1, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.bg_pageyellow));
        setContentView(rootLayout);

        // 初始化头部视图
        Callbacks header = new Callbacks(this);
        header.setText("");


        SignInActivityListener signInListener = new SignInActivityListener(this);
        // Header events go to a SignInActivityListener that is given this activity.
        header.listener = signInListener;

        // 添加头部视图到主容器
        RelativeLayout.LayoutParams headerParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(44.0F) + DisplayUtils.statusBarHeight(this));
        // The header height is 44dp plus the status bar height, so the bar extends under an
        // immersive status bar; for example, 88px plus 48px gives 136px at density 2.
        headerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(header, headerParam);

        // 初始化内容列表
        userList = new ImageRecyclerView(this);

        RelativeLayout.LayoutParams listParamLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This uses the same sum as the header height, so the list starts exactly below the
        // header; change both together.
        listParamLayout.topMargin = DisplayUtils.dpToPx(44.0F) + DisplayUtils.statusBarHeight(this);

        // 设置布局管理器、间距和动画
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        userList.setLayoutManager(layoutManager);
        userList.setItemAnimator(new DefaultItemAnimator());
        userList.headerPadding = DisplayUtils.dpToPx(10);
        userList.footerPadding = DisplayUtils.dpToPx(20);

        // 设置适配器
        userAdapter = new CommunityUserAdapter();
        // The list shows the adapter's users collection, which UserCallback replaces on each load.
        userList.setAdapter(userAdapter);

        // 添加分隔符和下拉刷新视图
        userList.addItemDecoration(new CommunityUserSpacingDecoration());
        userList.setRefreshCreator(new DefaultRefreshCreator());

        // 将列表视图添加到主容器
        rootLayout.addView(userList, listParamLayout);

        // 设置刷新监听器
        userList.refreshListener = new SignInCallback(this);

        // 设置用户列表适配器监听器
        userAdapter.listener = (Integer  type) -> {
            // Only event type 1 from the adapter triggers a reload with the progress indicator;
            // every other type is ignored.
            if (type == 1){
                loadSignInUsers(true);
            }
        };

        // 延迟加载签到用户数据
        MainThreadRunner.runDelayed(() -> loadSignInUsers(true), 0.1F);
    }

    /**
     * needLoading only decides whether the progress indicator is shown. Both UserCallback outcomes
     * call hideProgress, so a call with false leaves nothing to hide.
     */
    public final void loadSignInUsers(boolean needLoading) {
        if (needLoading) {
            showProgress(true);
        }

        // 异步加载社区用户
        CACommunityServer server = CACommunityServer.shared;
        CACommunityServer.UsersCallback callback = new UserCallback();
        String response = NetworkRequester.shared.request(CACommunityServer.buildUrl("ca_operation_users"),
                new UserListListener(server, callback, 2), new UserListErrorListener(callback, 2)).getResponse();
        // Parsing happens only when getResponse returned a body; a null response skips it.
        if (response != null) {
            CACommunityUser[] users = (CACommunityUser[]) CACommunityServer.parseJson(CACommunityUser[].class, response);
        }
    }

    /**
     * Inner class, so it reaches userAdapter and userList of the activity that started the
     * request.
     */
    private class UserCallback implements CACommunityServer.UsersCallback  {
        @Override
        public final void onUsersLoaded(CACommunityUser[] users) {
            CommunityUserAdapter adapter = userAdapter;
            // users must not be null, because Arrays.asList throws NullPointerException on a null
            // array.
            List list = Arrays.asList(users);
            ArrayList items = adapter.users;
            // Clearing before addAll replaces the list, so repeated refreshes do not append
            // duplicates.
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
            userList.endRefresh();
            hideProgress();
        }

        @Override
        public final void onFailure(Exception e) {
            // The refresh is ended and the progress hidden before the alert, so a failed load does
            // not leave the list spinning.
            CASignInActivity.this.userList.endRefresh();
            CASignInActivity.this.hideProgress();
            CAAlertView.showAlert(getString(R.string.sign_in_fail), null);
        }
    }
}
