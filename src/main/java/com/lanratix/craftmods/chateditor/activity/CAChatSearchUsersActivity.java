/*
 * Lets the user pick friends from a searchable list and hands the picks to a listener held in
 * EditorTargets. isLoginActivity reads the chat room and mention flag from the intent and builds
 * allUsers from friend IDs already held in CAUserWorksHolder and CommunityUserCache. onCreate
 * relies on those fields, builds the views, shows allUsers at once and then asks CACommunityServer
 * for the friend list when signed in. filterUsers narrows and reorders allUsers by nickname for a
 * query, and confirmSelection passes adapter.selectedUsers on and closes the screen.
 */
package com.lanratix.craftmods.chateditor.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.devmenu.h_2;
import com.applovin.exoplayer2.a.CallbackDispatcher;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import callback.ActionCallback;
import app.ui2.BaseActivity;
import callback.ResultCallback;
import app.chat.dialog.ChatSearchCallback;
import app.chat.dialog.ChatSearchScrollListener;
import app.chat.dialog.ChatSearchUsersCallback;
import chat.SkinCategoryConfig;
import app.community.users2.SpacingItemDecoration;
import app.chat.members2.ChatSelectedUsersView;
import ui.image.FittedImageView;
import app.chat.title.SearchBarView;
import store.CommunityUserCache;
import app.ui.title.TitleIconView;
import tools.FuzzyMatch;
import network.NetworkRequester;
import app.userlist.CommunityUserAdapter;
import util.DisplayUtils;
import util.EditorTargets;

/**
 * CAChatSearchUsersActivity class
 * Activity used to search among the current user's friends and select users
 * for a new chat, a chat room or a mention.
 */
public class CAChatSearchUsersActivity extends BaseActivity {
    /// The SearchBarView used as textbox.
    public SearchBarView searchBar;

    /// The adapter used to provide users to the list.
    public CommunityUserAdapter adapter;
    /// The recyclerView used to show all the different users on the chat room or the ones
    /// currently filtered by the player.
    public RecyclerView resultsList;
    /// The selected user view used to add or remove users to a chat room.
    public ChatSelectedUsersView selectedUsersView;
    /// The content view holding the search bar and the lists.
    public RelativeLayout contentLayout;

    /// The chat room for which the members are being edited or selected, null if creating new.
    public CAChatRoom chatRoom;
    /// The current user's friends.
    public ArrayList allUsers;
    /// Whether the users are searched to mention one of them.
    public boolean isAtUser;

    /**
     * Shows the friends whose nickname contains the query, ordered by how well they match.
     * A null or empty query shows all friends.
     */
    public static void filterUsers(CAChatSearchUsersActivity activity, String query) {
        // A null or empty query skips filtering and falls through to showing all friends.
        if (query != null) {
            if (query.length() != 0) {
                // Both the query and each nickname are lowercased, so matching ignores case.
                String lowerQuery = query.toLowerCase();
                // names holds each distinct lowercased nickname once, in first-seen order, for
                // ranking; usersByName groups all users sharing that nickname, so two friends
                // named "Alex" and "alex" are ranked once as "alex" and both are shown.
                ArrayList names = new ArrayList<>();
                HashMap usersByName = new HashMap<>();
                for (CACommunityUser user : (ArrayList<CACommunityUser>) activity.allUsers) {
                    String nickname = user.nickname.toLowerCase();
                    // A user is kept when the query occurs anywhere in the lowercased nickname;
                    // for query "ex", "alex" is kept and "bob" is skipped.
                    if (!nickname.equals(lowerQuery) && !nickname.contains(lowerQuery)) {
                        continue;
                    }
                    ArrayList<CACommunityUser> sameName = (ArrayList<CACommunityUser>) usersByName.get(nickname);
                    // The first user with a given nickname creates its group and records the name
                    // for ranking; later users with the same nickname only join the group.
                    if (sameName == null) {
                        sameName = new ArrayList<>();
                        usersByName.put(nickname, sameName);
                        names.add(nickname);
                    }
                    sameName.add(user);
                }
                // The order of the matches returned here becomes the order in which users are
                // shown.
                ArrayList matches = FuzzyMatch.rank(lowerQuery, (String[]) names.toArray(new String[0]));
                ArrayList<CACommunityUser> matchedUsers = new ArrayList<>();
                for (FuzzyMatch match : (ArrayList<FuzzyMatch>) matches) {
                    // Each match's text is used as a key back into usersByName, so all users
                    // sharing that nickname are appended together at that rank.
                    ArrayList<CACommunityUser> sameName = (ArrayList<CACommunityUser>) usersByName.get(match.text);
                    if (sameName != null) {
                        matchedUsers.addAll(sameName);
                    } else {
                        aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                    }
                }
                // Returning here keeps the filtered list from being replaced by the full list
                // below.
                activity.adapter.setUsers(matchedUsers);
                return;
            }
        }
        activity.adapter.setUsers(activity.allUsers);
    }

    /**
     * Method used to replace the friends list with the given users and show them.
     *
     * @param users The current user's friends.
     */
    public final void onFriendUsersLoaded(CACommunityUser[] users) {
        // Both the shared friend-ID collection and allUsers are cleared first, so the new response
        // replaces the old entries instead of being added after them.
        CAUserWorksHolder.getInstance().friendUserIDs.clear();
        this.allUsers.clear();

        // Each friend is recorded by ID in CAUserWorksHolder and stored in CommunityUserCache, the
        // same two stores isLoginActivity reads to build the list without a network reply.
        for (CACommunityUser serializable_ca_community_user : users) {
            this.allUsers.add(serializable_ca_community_user);
            CAUserWorksHolder.getInstance().friendUserIDs.add(serializable_ca_community_user.userID);
            CommunityUserCache.INSTANCE.put(serializable_ca_community_user);
        }

        // Shows the full friend list, so any filter that was active is dropped.
        this.adapter.setUsers(this.allUsers);
    }

    /**
     * Method used to pass the selected users to the waiting listener, if any,
     * and close the activity.
     */
    public final void confirmSelection() {
        // The listener is read from EditorTargets and then replaced with an empty WeakReference
        // before being called, so a second confirm finds nothing and cannot deliver the same
        // selection twice.
        EditorTargets weakHolder = EditorTargets.INSTANCE;
        Reference reference = weakHolder.listenerRef;
        // The reference is weak, so the listener may be null; the selection is then dropped but
        // the screen still closes.
        ChatSearchUsersActivityRef chatSearchUsersActivityRef = reference != null ? (ChatSearchUsersActivityRef) reference.get() : null;
        weakHolder.listenerRef = new WeakReference(null);
        if (chatSearchUsersActivityRef != null)
            chatSearchUsersActivityRef.onUsersChosen(this.adapter.selectedUsers);

        this.searchBar.setSearching(false);
        // -1 is Activity.RESULT_OK.
        setResult(-1, BaseActivity.createExtraIntent(null));
        finish();
    }

    /**
     * Method used to show the selected users view while users are selected
     * and to move the results list below it.
     */
    public final void updateListTopMargin() {
        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) this.resultsList.getLayoutParams();
        // The selected-users strip is 140dp tall at a 64dp top margin, so the list moves to 214dp,
        // leaving a 10dp gap below it; with nothing selected the list sits at 54dp, just under the
        // 40dp search bar placed 12dp from the top.
        if (this.adapter.selectedUsers.size() > 0) {
            this.selectedUsersView.setVisibility(View.VISIBLE);
            listParams.topMargin = DisplayUtils.dpIntToPx(214);
        } else {
            this.selectedUsersView.setVisibility(View.GONE);
            listParams.topMargin = DisplayUtils.dpIntToPx(54);
        }
    }

    @Override
    public final boolean isLoginActivity() {
        // Reads the room being edited, if any, and whether users are searched for a mention;
        // onCreate uses both to pick the title and to set up the adapter.
        this.chatRoom = (CAChatRoom) getIntent().getSerializableExtra("chatroom_details_screen");
        this.isAtUser = getIntent().getBooleanExtra("search_user_is_at_user", false);

        applyImmersiveUi();

        // allUsers is created here, so onCreate must not run its setup before this method has run.
        this.allUsers = new ArrayList();

        if (CAUserWorksHolder.getInstance().friendUserIDs.size() > 0) {
            for (String userID : CAUserWorksHolder.getInstance().friendUserIDs) {
                CommunityUserCache userCache = CommunityUserCache.INSTANCE;
                CACommunityUser user;
                // A null ID is treated as a missing user instead of being looked up; IDs whose
                // user is not in the cache are skipped as well.
                if (userID == null) {
                    user = null;
                } else {
                    user = (CACommunityUser) userCache.usersById.get(userID);
                }
                if (user != null) {
                    this.allUsers.add(user);
                }
            }
        }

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

        final TitleIconView titleView = new TitleIconView(this);
        // The "create chat" title is used only when there is no chat room and no mention search.
        if (this.chatRoom == null && !this.isAtUser)
            titleView.setText(getString(R.string.create_chat));
        else
            titleView.setText(getString(R.string.search_friends));
        navigationBar.addView(titleView, new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(44f)) {
            {
                topMargin = DisplayUtils.getStatusBarHeight(CAChatSearchUsersActivity.this);
                leftMargin = DisplayUtils.dpToPx(50f);
                rightMargin = DisplayUtils.dpToPx(50f);
                addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        });

        /// Close button.
        FittedImageView closeButton = new FittedImageView(this, new Size(24, 24), 10);
        this.rootLayout.addView(closeButton, new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(44f), DisplayUtils.dpToPx(44f)) {
            {
                topMargin = DisplayUtils.getStatusBarHeight(CAChatSearchUsersActivity.this);
                leftMargin = 0;
            }
        });
        closeButton.setImageResource(R.mipmap.system_icon_close_24);
        closeButton.setTintColor(getColor(R.color.text_w1));
        closeButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 26));

        /// Done button.
        FittedImageView doneButton = new FittedImageView(this, new Size(24, 24), 10);
        this.rootLayout.addView(doneButton, new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(44f), DisplayUtils.dpToPx(44f)) {
            {
                topMargin = DisplayUtils.getStatusBarHeight(CAChatSearchUsersActivity.this);
                addRule(RelativeLayout.ALIGN_PARENT_END);
            }
        });
        doneButton.setImageResource(R.mipmap.system_icon_done_24);
        doneButton.setTintColor(getColor(R.color.text_w1));
        doneButton.setOnClickListener(new com.amplifyframework.devmenu.c_2(this, 25));

        /// Initialize the content holder layout.
        this.contentLayout = new RelativeLayout(this);
        this.rootLayout.addView(this.contentLayout, new RelativeLayout.LayoutParams(-1, -1) {
            {
                // Content starts below the navigation bar, at status bar height plus 44dp.
                topMargin = DisplayUtils.getStatusBarHeight(CAChatSearchUsersActivity.this) + DisplayUtils.dpToPx(44f);
            }
        });

        /// Main search bar.
        this.searchBar = new SearchBarView(this);
        this.searchBar.setBackgroundColor(getColor(R.color.text_w1));
        this.searchBar.setClipToOutline(true);
        this.searchBar.setPlaceholder(getString(R.string.search_users));
        this.searchBar.setOutlineProvider(new SkinCategoryConfig());

        this.searchBar.listener = new ChatSearchCallback(this);

        this.contentLayout.addView(this.searchBar, new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(40f)) {
            {
                topMargin = DisplayUtils.dpToPx(12f);
                leftMargin = DisplayUtils.dpToPx(10f);
                rightMargin = DisplayUtils.dpToPx(10f);
            }
        });

        /// Initialize the added users holder view.
        this.selectedUsersView = new ChatSelectedUsersView(this);
        this.selectedUsersView.setVisibility(View.GONE);
        this.selectedUsersView.setChatSelectedUserListener(new ResultCallback(this, 20));
        this.contentLayout.addView(this.selectedUsersView, new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(140f)) {
            {
                topMargin = DisplayUtils.dpToPx(64f);
            }
        });

        /// Initialize the results recycler view that will hold the different searched users.
        this.resultsList = new RecyclerView(this, null);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, -1) {
            {
                // 54dp matches the no-selection value in updateListTopMargin, so the two must be
                // kept in step.
                topMargin = DisplayUtils.dpToPx(54f);
            }
        };
        this.resultsList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.resultsList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        this.adapter = new CommunityUserAdapter();
        // With a chat room, its current members are handed to the adapter as existingUsers.
        if (this.chatRoom != null)
            this.adapter.existingUsers = this.chatRoom.users;

        this.resultsList.setAdapter(this.adapter);
        this.resultsList.addItemDecoration(new SpacingItemDecoration(new Rect(10, 10, 10, 10)));
        // 2 is View.OVER_SCROLL_NEVER.
        this.resultsList.setOverScrollMode(2);

        this.resultsList.addOnScrollListener(new ChatSearchScrollListener(this));

        // The adapter's checked flag follows the mention mode.
        this.adapter.checked = this.isAtUser;
        // Cached friends are shown at once, before the network reply.
        this.adapter.setUsers(this.allUsers);

        this.adapter.callback = new ActionCallback(this, 12);

        /// Load the friends of the signed in user.
        CACommunityUser[] result = null;
        CACommunityServer server = CACommunityServer.INSTANCE;
        ChatSearchUsersCallback callback = new ChatSearchUsersCallback(this);
        // When not signed in, no request is made and the callback gets onFailure with a null
        // exception.
        if (!server.isSignedIn()) {
            callback.onFailure(null);
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
        } else {
            String url = s0_2.e(server, new StringBuilder("ca_user_friends?user_id="));
            // The response body is read straight away; a null body leaves result null and the
            // cached list stays.
            String json = NetworkRequester.INSTANCE.request(CACommunityServer.buildRequest(url), new CallbackDispatcher(18, server, callback), new h_2(callback, 26)).getResponse();
            if (json != null) {
                result = (CACommunityUser[]) CACommunityServer.parseJson(CACommunityUser[].class, json);
            }
        }
        // Fetched friends replace the list only when the response has users and the adapter's
        // users list is still empty; if three cached friends are already shown, this response is
        // not applied here.
        if (result != null && result.length > 0 && this.adapter.users.size() == 0) {
            onFriendUsersLoaded(result);
        }
        // The progress indicator is shown only when no friends are known yet.
        if (this.allUsers.size() == 0) {
            showProgress(true);
        }
        // The list is added after the search bar and selected-users strip, so it draws above them
        // where they overlap.
        this.contentLayout.addView(this.resultsList, listParams);
    }

    /**
     * Listener receiving the users chosen in this activity.
     */
    public interface ChatSearchUsersActivityRef {
        /**
         * Receives the adapter's selectedUsers when the selection is confirmed.
         */
        void onUsersChosen(ArrayList selectedUsers);
    }

    /**
     * Adds no methods to ChatSearchUsersActivityRef.
     */
    public interface UserSelectionListener extends ChatSearchUsersActivityRef {
    }
}
