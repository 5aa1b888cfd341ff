/*
 * Lists the rewards given to one community work. It first shows the rewards passed in the intent,
 * then requests page 0 from the server. isLoginActivity copies the intent's work reward into
 * workReward and rewards, and returns false when the intent has none. onCreate builds the header
 * and a paged list, fills the adapter from that copy, and calls loadWorkRewards with the
 * configured page size. Row events go to ThanksActivityHolder and refresh or paging goes to
 * ThanksPagingListener; both receive this activity.
 */
package com.lanratix.craftmods.community.activity.thanksuseractivity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.misc.views.recyclerview.refresh.DefaultLoadMoreCreator;
import com.lanratix.craftmods.misc.views.recyclerview.refresh.DefaultRefreshCreator;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWorkReward;

import java.util.ArrayList;

import app.download.TemplateRegistry;

import app.ui2.BaseActivity;

import listview.ImageRecyclerView;

import navigation.Callbacks;

import app.community.rewards2.RewardAdapter;
import app.community.rewards2.RewardItemDecoration;

import app.community.thanks.ThanksActivityHolder;
import app.community.thanks.ThanksFinishListener;
import app.community.thanks.ThanksPagingListener;
import app.community.thanks.ThanksRewardsCallback;

import util.DisplayUtils;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

public class CAThanksUsersActivity extends BaseActivity {
    /**
     * Matches the page index 0 that onCreate passes to its first loadWorkRewards call.
     */
    public static final int initialPage = 0;
    public ImageRecyclerView rewardList;
    public RewardAdapter rewardAdapter;
    /**
     * A copy of workReward.rewards taken in isLoginActivity; onCreate moves it into the adapter
     * before any server data arrives.
     */
    public ArrayList rewards;
    public CACommunityWorkReward workReward;

    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();

        // 从意图中获取社区作品奖励
        CACommunityWorkReward workReward = intentExtra.workReward;
        // With no work reward in the intent, this returns false and leaves workReward and rewards
        // null.
        if (workReward == null) {
            d_2.e();
            return false;
        } else {
            this.workReward = workReward;
            this.rewards = new ArrayList();
            // The elements are copied into a new list, so adding or removing entries in rewards
            // does not change workReward.rewards.
            this.rewards.addAll(workReward.rewards);
            return true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!initialized) {
            return;
        }

        // 初始化主容器并设置背景颜色
        rootLayout = new RelativeLayout(this);
        // The -1, -1 pair matches MATCH_PARENT, as in the root layout of the sign-in list.
        androidx.activity.b_2.m(-1, -1, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.bg_pageyellow));
        setContentView(rootLayout);

        // 初始化头部视图
        Callbacks header = new Callbacks(this);
        header.setText(getString(R.string.thanks_list));
        header.setIsBack(true);

        ThanksFinishListener finishListener = new ThanksFinishListener(this);
        header.listener = finishListener;

        // 添加头部视图到主容器
        RelativeLayout.LayoutParams headerParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(44.0F) + DisplayUtils.statusBarHeight(this));
        headerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(header, headerParam);

        // 初始化奖励列表视图
        this.rewardList = new ImageRecyclerView(this);

        RelativeLayout.LayoutParams listParamLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin equals the header height, 44dp plus the status bar, so the list begins
        // below the header.
        listParamLayout.topMargin = DisplayUtils.dpToPx(44.0F) + DisplayUtils.statusBarHeight(this);

        // 设置布局管理器、间距和动画
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.rewardList.setLayoutManager(layoutManager);
        this.rewardList.setItemAnimator(new DefaultItemAnimator());
        this.rewardList.headerPadding = DisplayUtils.dpToPx(10);

        // 设置下拉刷新和加载视图
        this.rewardList.setRefreshCreator(new DefaultRefreshCreator());
        DefaultLoadMoreCreator loadMoreCreator = new DefaultLoadMoreCreator();
        // Unlike the sign-in list, this list also gets a load-more creator and load view for
        // paging, besides pull-to-refresh.
        this.rewardList.refreshCreator2 = loadMoreCreator;
        this.rewardList.attachLoadView();

        // 设置适配器
        this.rewardAdapter = new RewardAdapter();
        this.rewardList.setAdapter(this.rewardAdapter);

        // 添加分隔符
        this.rewardList.addItemDecoration(new RewardItemDecoration());

        // 将列表视图添加到主容器
        rootLayout.addView(this.rewardList, listParamLayout);

        // 设置适配器监听器
        RewardAdapter adapter = this.rewardAdapter;
        ThanksActivityHolder holderListener = new ThanksActivityHolder(this);
        // The adapter's row events go to a holder object that keeps this activity.
        adapter.listener = holderListener;

        // 设置刷新监听器
        ThanksPagingListener pagingListener = new ThanksPagingListener(this);
        this.rewardList.refreshListener = pagingListener;

        // 更新奖励数据
        ArrayList items = adapter.rewards;
        // The list is filled immediately from the intent copy, so the screen shows known rewards
        // while the request runs.
        items.clear();
        items.addAll(this.rewards);
        adapter.notifyDataSetChanged();

        // 异步加载奖励数据
        int defaultCount = TemplateRegistry.shared.config.countOfCommentsPerPage;
        CACommunityServer.shared.loadWorkRewards(this.workReward.workID, 0, defaultCount, new ThanksRewardsCallback(this, false));

        // The progress indicator is shown only when the intent supplied no rewards; otherwise the
        // existing rows stay visible during loading.
        if (this.rewards.size() == 0) {
            showProgress(true);
        }
    }

}
