/*
 * Shows the members of one chat room in a scrolling list under a titled navigation bar with a back
 * button. isLoginActivity takes the room from the "chatroom_details_screen" intent extra, and
 * onCreate depends on it being set, since it reads the room's userID and users to fill the
 * adapter. The adapter's listener is a ChatUsersActivityRef built around this activity.
 */
package com.lanratix.craftmods.chateditor.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Size;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAChatRoom;

import app.ui2.BaseActivity;
import app.chat.dialog.ChatUsersActivityRef;
import app.community.users2.CommunityUserAdapter;
import app.community.users2.SpacingItemDecoration;
import ui.image.FittedImageView;
import app.ui.title.TitleIconView;
import util.DisplayUtils;

/**
 * CAChatUsersActivity class showing the members of a chat room.
 */
public class CAChatUsersActivity extends BaseActivity {
    public interface ChatRoomListener {
        /**
         * Receives a chat room whose details have changed.
         */
        void onChatRoomChanged(CAChatRoom chatRoom);
    }

    /**
     * Set from the intent extra in isLoginActivity; onCreate reads its userID and users.
     */
    public CAChatRoom chatRoom;
    public RecyclerView membersList;
    public CommunityUserAdapter membersAdapter;

    @Override
    public final boolean isLoginActivity() {
        if ((this.chatRoom = (CAChatRoom) getIntent().getSerializableExtra("chatroom_details_screen")) == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }

        applyImmersiveUi();
        // Always returns true.
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When initialized is false, no views are built.
        if (!this.initialized)
            return;

        /// Root view setup.
        androidx.activity.b_2.m(-1, -1, this.rootLayout = new RelativeLayout(this));
        this.rootLayout.setBackgroundColor(getColor(R.color.bg_pageyellow));
        setContentView(this.rootLayout);

        /// Navigation bar and title view.
        RelativeLayout navigationBar = new RelativeLayout(this);
        navigationBar.setBackgroundColor(getColor(R.color.bg_nav));
        // The bar is the status bar height plus 44dp, so the title row sits below the status bar.
        this.rootLayout.addView(navigationBar, new RelativeLayout.LayoutParams(-1, DisplayUtils.getStatusBarHeight(this) + DisplayUtils.dpToPx(44f)) {
            {
                this.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
        });
        TitleIconView titleView = new TitleIconView(this);
        titleView.setText(getString(R.string.group_members));
        navigationBar.addView(titleView, new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(44f)) {
            {
                topMargin = DisplayUtils.getStatusBarHeight(CAChatUsersActivity.this);
                leftMargin = DisplayUtils.dpToPx(50f);
                rightMargin = DisplayUtils.dpToPx(50f);
                addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        });

        /// Back button.
        FittedImageView backButton = new FittedImageView(this, new Size(24, 24), 10);
        this.rootLayout.addView(backButton, new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(44f), DisplayUtils.dpToPx(44f)) {
            {
                topMargin = DisplayUtils.getStatusBarHeight(CAChatUsersActivity.this);
                leftMargin = 0;
            }
        });
        backButton.setImageResource(R.mipmap.system_icon_back_center_24);
        backButton.setTintColor(getColor(R.color.text_w1));
        backButton.setOnClickListener(new k_2(this, 27));

        /// Recycler view listing the members of the chat room.
        this.membersList = new RecyclerView(this, null);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, -1) {
            {
                // The list starts below the navigation bar, at status bar height plus 44dp.
                topMargin = DisplayUtils.getStatusBarHeight(CAChatUsersActivity.this) + DisplayUtils.dpToPx(44f);
            }
        };
        this.membersList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.membersList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        this.membersAdapter = new CommunityUserAdapter();
        // The room's userID is given to the adapter as currentUserId.
        this.membersAdapter.currentUserId = this.chatRoom.userID;
        this.membersList.setAdapter(this.membersAdapter);
        this.membersList.addItemDecoration(new SpacingItemDecoration(new Rect(10, 10, 10, 10)));
        // 2 is View.OVER_SCROLL_NEVER.
        this.membersList.setOverScrollMode(2);
        CommunityUserAdapter adapterRef = this.membersAdapter;
        // The adapter's users list is edited in place, so notifyDataSetChanged is needed for the
        // RecyclerView to show the members.
        adapterRef.users.clear();
        adapterRef.users.addAll(this.chatRoom.users);
        adapterRef.notifyDataSetChanged();

        this.membersAdapter.listener = new ChatUsersActivityRef(this);
        // The list is added after the navigation bar and back button.
        this.rootLayout.addView(this.membersList, listParams);
    }
}
