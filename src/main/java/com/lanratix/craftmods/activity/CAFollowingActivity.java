/*
 * Shows the signed-in user's following list under a status bar strip and a title bar with a back
 * icon. onCreate builds the header, then looks up the current community user. When that user has a
 * user ID, it requests the following list from the community server and parses the response as an
 * array of users. A non-empty array goes to showUsers, which fills the shared users list and
 * creates the RecyclerView on its first call, while showEmptyView adds a placeholder image at most
 * once.
 */
package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.p_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UserAdapter;
import app.community.listener.UserListErrorListener;
import app.community.listener.UserListListener;
import app.decoration.HorizontalInsetDecoration;
import network.NetworkRequester;
import app.ui2.BaseActivity;
import app.ui2.FollowingListCallback;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

public class CAFollowingActivity extends BaseActivity {

    /**
     * Holds either the list or the empty image below the title bar; showUsers and showEmptyView
     * both add into it, so it must be created in onCreate before either of them runs.
     */
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public ImageView emptyImage;
    /**
     * Backing list handed to UserAdapter; showUsers refills this same instance so the adapter
     * keeps its reference and later updates only need a change notification.
     */
    public ArrayList<CACommunityUser> users;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops here when the base class did not finish its setup, leaving no content view at all.
        if (!initialized) {
            return;
        }

        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        setContentView(rootLayout);


        RelativeLayout statebarView = new RelativeLayout(this);
        statebarView.setId(R.id.home_statebar_id);
        statebarView.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams stateBarLp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(35.0f));
        // Rule 10 is ALIGN_PARENT_TOP, pinning the 35dp strip to the top; the title bar is then
        // placed under it with rule 3 (BELOW) and the strip's ID.
        stateBarLp.addRule(10);
        rootLayout.addView(statebarView, stateBarLp);

        RelativeLayout titleView = new RelativeLayout(this);
        titleView.setId(R.id.post_title_id);
        titleView.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(-1, DisplayUtils.scaled(127));
        paramsTitle.addRule(3, R.id.home_statebar_id);
        rootLayout.addView(titleView, paramsTitle);

        ImageView backView = new ImageView(this);
        RelativeLayout.LayoutParams backLP = new RelativeLayout.LayoutParams(-2, -2);
        s0_2.p(29, backLP, DisplayUtils.scaled(29), DisplayUtils.scaled(29), 0, 9);
        backView.setImageResource(R.mipmap.system_icon_back_24);
        titleView.addView(backView, backLP);
        backView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 10));

        TextView title = new TextView(this);
        title.setText(getString(R.string.my_following));
        title.setTextSize(2, s0_2.b(CATypefaceUtils.Font.SafFix, title, 49));
        title.setTextColor(getColor(R.color.text_w1));
        RelativeLayout.LayoutParams paramsTxt = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is CENTER_IN_PARENT, so the title stays centered in the bar whatever the length
        // of the localized text.
        paramsTxt.addRule(13);
        titleView.addView(title, paramsTxt);

        contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams paramsContent = t_2.e(-1, -1, 3, R.id.post_title_id);
        rootLayout.addView(contentLayout, paramsContent);


        CACommunityServer communityServer = CACommunityServer.shared;
        CACommunityUser caCommunityUser = communityServer.getCurrentUser();
        FollowingListCallback callback = new FollowingListCallback(this);
        CACommunityUser[] userList = null;
        //加载关注人列表
        if (caCommunityUser == null || caCommunityUser.userID == null) {
            callback.onError(null);
            d_2.d("Check user sign in");
        } else {
            // The literal query parts carry the current user's ID as follow_id, a location of 0
            // and a length of 100, so only one page of up to 100 entries is asked for.
            String url = p_2.e(p_2.e("ca_user_following?follow_id=" + caCommunityUser.userID, "&location=0"),
                    "&length=100");
            // The requesting user's ID is added to the query only when someone is signed in.
            if (communityServer.isSignedIn()) {
                url = s0_2.e(communityServer, androidx.activity.b_2.l(url, "&user_id="));
            }
            String result = NetworkRequester.shared.request(CACommunityServer.buildUrl(url),
                    new UserListListener(communityServer, callback, 0),
                    new UserListErrorListener(callback, 0)).get();
            // A null response leaves userList null instead of being parsed.
            if (result != null) {
                userList = (CACommunityUser[]) CACommunityServer.fromJson(CACommunityUser[].class, result);
            }
        }

        // Both a null and an empty result show the progress indicator rather than the list or the
        // empty image.
        if (userList == null || userList.length <= 0) {
            showProgress(true);
        } else {
            showUsers(userList);
        }
    }



    /**
     * Hides progress first on every call. For a non-empty array it clears users and copies the new
     * entries in, so a call with 3 users after one with 5 leaves exactly 3. The RecyclerView is
     * built and added only on the first call, and later calls just notify it. An empty array shows
     * the empty image instead.
     */
    public final void showUsers(CACommunityUser[] userList) {
        hideProgress();

        if (userList.length > 0) {
            if (users == null) {
                users = new ArrayList<>();
            } else {
                users.clear();
            }
            Collections.addAll(users, userList);

            if (recyclerView != null) {
                DisplayUtils.notifyDataChanged(recyclerView);
            } else {
                UserAdapter adapter = new UserAdapter(users);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                recyclerView = new RecyclerView(this, null);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                recyclerView.setLayoutManager(layoutManager);
                s0_2.q(recyclerView);
                recyclerView.setAdapter(adapter);
                HorizontalInsetDecoration decoration = new HorizontalInsetDecoration(DisplayUtils.scaled(29), DisplayUtils.scaled(29));
                recyclerView.addItemDecoration(decoration);
                contentLayout.addView(recyclerView, layoutParams);
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public final boolean isLoginActivity() {
        // Applies the immersive UI as a side effect and then reports true to the base class.
        applyImmersiveUi();
        return true;
    }

    /**
     * Guarded by emptyImage, so repeated calls add the placeholder only once; rule 13 centers it
     * in contentLayout.
     */
    public final void showEmptyView() {
        if (emptyImage != null) {
            return;
        }

        emptyImage = new ImageView(this);
        emptyImage.setAdjustViewBounds(true);
        emptyImage.setScaleType(ImageView.ScaleType.FIT_XY);
        emptyImage.setImageResource(R.mipmap.system_empty_following);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13);
        contentLayout.addView(emptyImage, layoutParams);
    }
}
