/*
 * Shows the current user's followers. onCreate builds a top strip, a titled header and an empty
 * container, then requests followers of the current user with length=100 and either lists the
 * result or shows progress. showFollowers fills the shared followers list and creates the
 * RecyclerView only once; later calls clear, refill and refresh it. A zero-length result shows a
 * single placeholder image instead. On finish, the follow message type is cleared locally and
 * reported to the server, and LookMessageCallback logs the outcome.
 */
package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.p_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UserAdapter;
import app.decoration.HorizontalInsetDecoration;
import network.NetworkRequester;
import app.ui2.BaseActivity;
import app.ui2.FollowerListCallback;
import util.DisplayUtils;

import com.applovin.exoplayer2.a.v_2;
import com.applovin.exoplayer2.a.w_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.ArrayList;
import java.util.Collections;

public class CAFollowerActivity extends BaseActivity {
    public ArrayList<CACommunityUser> followers;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds either the follower list or the placeholder image and fills the area below the header.
     */
    public RelativeLayout container;
    /**
     * Created on the first non-empty result and reused after that.
     */
    public RecyclerView list;
    /**
     * Created at most once; while it is set, showEmptyView returns without doing anything.
     */
    public ImageView emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!this.initialized) return;

        // root
        this.rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, this.rootLayout);
        this.rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        setContentView(this.rootLayout);

        // state bar
        RelativeLayout stateBar = new RelativeLayout(this);
        stateBar.setId(R.id.home_statebar_id);
        stateBar.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(35));
        params.addRule(10);
        this.rootLayout.addView(stateBar, params);

        // header
        RelativeLayout header = new RelativeLayout(this);
        header.setId(R.id.post_title_id);
        header.setBackgroundColor(getColor(R.color.bg_nav));
        params = new RelativeLayout.LayoutParams(-1, DisplayUtils.px(127));
        params.addRule(3, R.id.home_statebar_id);
        this.rootLayout.addView(header, params);

        ImageView backIcon = new ImageView(this);
        params = new RelativeLayout.LayoutParams(-2, -2);
        s0_2.p(29, params, DisplayUtils.px(29), DisplayUtils.px(29), 0, 9);
        backIcon.setImageResource(R.mipmap.system_icon_back_24);
        header.addView(backIcon, params);
        backIcon.setOnClickListener(new com.amplifyframework.devmenu.a_2(this, 9));

        TextView title = new TextView(this);
        title.setText(getString(R.string.followers));
        title.setTextSize(2, s0_2.b(CATypefaceUtils.Font.SafFix, title, 49));
        title.setTextColor(getColor(R.color.text_w1));
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(13);
        header.addView(title, params);

        // container
        this.container = new RelativeLayout(this);
        // The container sits below the header through the header's ID and takes the remaining
        // space.
        params = t_2.e(-1, -1, 3, R.id.post_title_id);
        this.rootLayout.addView(this.container, params);

        // begin loading
        CACommunityServer server = CACommunityServer.INSTANCE;
        CACommunityUser user = server.getCurrentUser();
        FollowerListCallback callback = new FollowerListCallback(this);

        CACommunityUser[] follows = null;
        // Without a current user or user ID, no request is made and the callback's error path runs
        // with a null exception. follows then stays null.
        if (user == null || user.userID == null) {
            callback.onError(null);
        } else {
            // The request path combines the user's ID as follow_id with the location=0 and
            // length=100 fragments.
            String capi = "ca_user_followers?follow_id=" + user.userID;
            capi = p_2.e(capi, "&location=0");
            capi = p_2.e(capi, "&length=100");

            // A user_id fragment is added only when the server reports a logged-in session.
            if (server.isLoggedIn()) {
                capi = s0_2.e(server, androidx.activity.b_2.l(capi, "&user_id="));
            }

            // When execute() returns a non-null string, it is parsed below as a JSON array of
            // users. The two handlers are built around the server and FollowerListCallback.
            String content = NetworkRequester.requester.request(
                    CACommunityServer.buildUrl(capi),
                    new v_2(9, server, callback),
                    new w_2(callback, 19)
            ).execute();

            if (content != null) {
                follows = (CACommunityUser[]) CACommunityServer.fromJson(CACommunityUser[].class, content);
            }
        }

        // A null or empty array shows progress rather than the placeholder. Only a non-empty array
        // is displayed from here, so a response of [] leaves progress showing.
        if (follows == null || follows.length <= 0) {
            this.showProgress(true);
        } else {
            this.showFollowers(follows);
        }
    }

    @Override
    public final boolean loadData() {
        // Nothing is read from the intent, so loading always succeeds.
        this.applyImmersiveUi();

        return true;
    }

    @Override
    public final void finish() {
        // The follow message type is cleared only after the activity is finished, then reported to
        // the server. The callback only logs success or failure under the CAFollowerActivity tag.
        super.finish();

        CACommunityServer.CAServerMessageType type = CACommunityServer.CAServerMessageType.CAServerMessageTypeFollow;

        CACommunityServer server = CACommunityServer.INSTANCE;

        CACommunityServer.clearMessageType(type);

        server.lookMessage(type, new LookMessageCallback(type));
    }

    public final void showFollowers(CACommunityUser[] follows) {
        // Progress is hidden on every call, including the zero-length case.
        this.hideProgress();

        // follows must be non-null because its length is read directly.
        int count = follows.length;

        if (count > 0) {
            // The same ArrayList instance is kept across calls, so the adapter created with it on
            // the first call is never handed a new list. For example, a second result of 5 users
            // clears and refills this instance before refreshList.
            if (this.followers == null) {
                this.followers = new ArrayList<CACommunityUser>();
            } else {
                this.followers.clear();
            }

            Collections.addAll(this.followers, follows);

            // The RecyclerView is built only once; later results just refresh it.
            if (this.list != null) {
                DisplayUtils.refreshList(this.list);
            } else {
                UserAdapter adapter = new UserAdapter(this.followers);

                // Orientation 1 is VERTICAL, and the layout is not reversed.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);

                this.list = new RecyclerView(this, null);
                this.list.setOverScrollMode(2);
                this.list.setLayoutManager(layoutManager);
                s0_2.q(this.list);
                this.list.setAdapter(adapter);

                // The decoration uses DisplayUtils.px(29) on both sides, the same value as the
                // back icon's margins.
                this.list.addItemDecoration(new HorizontalInsetDecoration(DisplayUtils.px(29), DisplayUtils.px(29)));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);

                this.container.addView(this.list, params);
            }
        } else {
            // A zero-length array leaves any earlier followers and list as they were and adds the
            // placeholder.
            showEmptyView();
        }
    }

    public final void showEmptyView() {
        // Returning early stops repeated calls from stacking several placeholder images in the
        // container.
        if (this.emptyView != null) {
            return;
        }

        this.emptyView = new ImageView(this);
        this.emptyView.setAdjustViewBounds(true);
        this.emptyView.setScaleType(ImageView.ScaleType.FIT_XY);
        emptyView.setImageResource(R.mipmap.system_empty_follower);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 (CENTER_IN_PARENT) centres the placeholder in the container.
        params.addRule(13);

        this.container.addView(emptyView, params);
    }
}
