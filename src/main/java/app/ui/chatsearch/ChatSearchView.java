/*
 * A full-screen chat search screen: a top bar holds a search field and a cancel button, and below
 * it a content area shows either recent queries or search results. Text from the bar reaches
 * search() through the listener objects. search() matches the query against cached users and
 * messages of the rooms in the rooms list and hands the grouped results to the result view.
 * Submitted queries are also pushed to the front of a shared history list held by a singleton, and
 * that list feeds the recent view. hideSearch fades the screen out and resets it, and isClosing
 * stops close animations from overlapping.
 */
package app.ui.chatsearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.socketio.search.CAChatSearchManager;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchCacheItem;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchMessageItem;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchUserItem;
import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchContactResult;
import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchGroupChatResult;
import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchHistoryResult;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.chat.title.SearchBarView;
import app.widgets.CenteredLabel;
import app.recent.RecentView;
import searchresult.SearchResults;
import ui.search.SearchResultView;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import util.DisplayUtils;
import app.chat.title.CancelButtonOutlineProvider;
import ui.SearchBarOutlineProvider;

public final class ChatSearchView extends RelativeLayout {
    public RelativeLayout topBar;
    public CenteredLabel cancelButton;

    public app.chat.title.SearchBarView searchInput;
    public RecentView historyView;
    public RelativeLayout contentLayout;

    public SearchResultView resultView;

    /**
     * Set while the fade-out in hideSearch runs and cleared only in its end callback, so a second
     * close request during that time is ignored.
     */
    public boolean isClosing;
    /**
     * Rooms that can be searched. A cached entry whose room ID is not in this list is skipped, and
     * an empty list makes any non-empty search show a null result.
     */
    public ArrayList<CAChatRoom> rooms = new ArrayList<>();

    public ChatSearchView(Context context) {
        super(context);
        setBackgroundColor(getContext().getColor(R.color.bg_pageyellow));
        {
            this.topBar = new RelativeLayout(getContext());
            this.topBar.setBackgroundColor(getContext().getColor(R.color.bg_nav));
            {
                // The bar covers the status bar plus a 64dp band. contentLayout uses the same sum
                // as its top margin, so content starts right below the bar.
                int top = DisplayUtils.getStatusBarHeight(getContext()) + (int) DisplayUtils.dpToPx(64);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, top);
                this.addView(topBar, lp);
            }

        }
        {
            this.cancelButton = new CenteredLabel(getContext());
            CATypefaceUtils.Font font = CATypefaceUtils.Font.Baloo2Bold;
            this.cancelButton.label.setTextSize(2, 13);
            this.cancelButton.label.setTypeface(CATypefaceUtils.getTypeface(font));
            this.cancelButton.setTextColor(getContext().getColor(R.color.text_w1));
            this.cancelButton.setText(getContext().getString(R.string.cancel));
            this.cancelButton.setBackgroundColor(getContext().getColor(R.color.system_syan));
            // The ID must be set before the search field is laid out, because the field's LEFT_OF
            // rule refers to it.
            this.cancelButton.setId(R.id.chat_search_view_cancel_id);

            this.cancelButton.setClipToOutline(true);
            this.cancelButton.setOutlineProvider(new CancelButtonOutlineProvider());
            // Kind 0 of ClickHandler sends the tap to hideSearch.
            this.cancelButton.setOnClickListener(new ClickHandler(this, 0));
            {
                RelativeLayout.LayoutParams lp = o0_2.a(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) DisplayUtils.dpToPx(40), 21);
                lp.rightMargin = (int) DisplayUtils.dpToPx(10);
                // A 12dp top margin with a 40dp height centers the button in the 64dp band: 12 +
                // 40 + 12 = 64.
                lp.topMargin = DisplayUtils.getStatusBarHeight(getContext()) + (int) DisplayUtils.dpToPx(12);
                this.topBar.addView(cancelButton, lp);
            }

        }

        {
            this.searchInput = new SearchBarView(getContext());
            this.searchInput.setBackgroundColor(getContext().getColor(R.color.text_w1));

            this.searchInput.setClipToOutline(true);
            this.searchInput.setPlaceholder(getContext().getString(R.string.search_chat));
            this.searchInput.setOutlineProvider(new SearchBarOutlineProvider());
            {
                // Typing, submitting, clearing and focus changes in the field are handled by
                // SearchFieldListener, which switches the two content views and calls search().
                this.searchInput.listener = new SearchFieldListener(this);
            }
            {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) DisplayUtils.dpToPx(40));
                // The width is MATCH_PARENT, but this rule makes the field end left of the cancel
                // button, with 10dp gaps on both sides.
                lp.addRule(RelativeLayout.LEFT_OF, R.id.chat_search_view_cancel_id);
                lp.topMargin = DisplayUtils.getStatusBarHeight(getContext()) + (int) DisplayUtils.dpToPx(12);
                lp.leftMargin = (int) DisplayUtils.dpToPx(10);
                lp.rightMargin = (int) DisplayUtils.dpToPx(10);
                this.topBar.addView(searchInput, lp);
            }

        }
        {
            this.contentLayout = new RelativeLayout(getContext());
            {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.topMargin = DisplayUtils.getStatusBarHeight(getContext()) + (int) DisplayUtils.dpToPx(64);
                this.addView(contentLayout, lp);
            }
        }

        {
            this.historyView = new RecentView(getContext());
            this.historyView.listener = new SearchHistoryListener(this);
            // Hidden at first when no past queries are stored.
            this.historyView.setVisibility(historyVisibility());
            {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = (int) DisplayUtils.dpToPx(10);
                this.contentLayout.addView(historyView, lp);
            }
            // The recent view is filled from the shared history list, and submitQuery calls
            // setTexts again after each change to that list.
            this.historyView.setTexts(CAUserWorksHolder.getInstance().historyChatSearchs);
        }

        {
            // Added after historyView to the same container at full size, so it draws on top of
            // it; the two are switched by visibility.
            this.resultView = new SearchResultView(getContext());
            {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                this.contentLayout.addView(resultView, lp);
            }
            {
                this.resultView.searchPanel = new SearchResultListener(this);
            }
        }

    }

    /**
     * Runs a search for a submitted query and then records the query in history. If the query is
     * null or empty, search() switches back to the history view and the history is left unchanged.
     */
    public static void submitQuery(ChatSearchView view, final String query) {
        ChatSearchView owner = view;
        {
            owner.historyView.setVisibility(View.GONE);
            owner.resultView.setVisibility(View.VISIBLE);
            owner.search(query);
        }
        CAUserWorksHolder holder = CAUserWorksHolder.getInstance();
        if (query != null && query.length() != 0) {
            // Removing an existing copy first moves a repeated query to the front instead of
            // adding a duplicate: searching "b" with history [a, b, c] gives [b, a, c].
            holder.historyChatSearchs.remove(query);
            // Drop the oldest entry once the history has grown past 20
            if (holder.historyChatSearchs.size() > 20) {
                List<String> historyChatSearchs = holder.historyChatSearchs;
                historyChatSearchs.remove(historyChatSearchs.size() - 1);
            }
            holder.historyChatSearchs.add(0, query);
        }
        {
            owner.historyView.setTexts(CAUserWorksHolder.getInstance().historyChatSearchs);
        }
    }

    /**
     * Shows the recent view only when at least one past query is stored; every path that returns
     * the screen to its idle state uses it.
     */
    public final static int historyVisibility() {
        return CAUserWorksHolder.getInstance().historyChatSearchs.size() > 0 ? View.VISIBLE : View.GONE;
    }

    /**
     * Fades the whole view from opaque to transparent over 250 ms. It then hides the view and
     * resets it to the idle state: an empty field, history shown when non-empty, and results
     * hidden.
     */
    public final void hideSearch() {
        if (isClosing)
            return;

        isClosing = true;
        // Searching mode is switched off at once, before the fade starts; SearchShowListener
        // switches it back on when the view is shown.
        this.searchInput.setSearching(false);
        ObjectAnimator opacity = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        AnimatorSet setter = new AnimatorSet();
        setter.play(opacity);
        setter.setDuration(250);
        setter.start();
        {
            final ChatSearchView owner = this;
            setter.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);
                    ChatSearchView chatSearchView = owner;
                    {
                        // Alpha stays at 0, so a later show must restore it; SearchShowListener
                        // sets it to 1 when its animation ends.
                        chatSearchView.setAlpha(0);
                        chatSearchView.setVisibility(View.GONE);
                    }
                    {
                        SearchBarView sbv = chatSearchView.searchInput;
                        sbv.setText("");
                    }
                    chatSearchView.historyView.setVisibility(ChatSearchView.historyVisibility());
                    chatSearchView.resultView.setVisibility(View.GONE);
                    // Because the flag is cleared only here, taps during the 250 ms fade do not
                    // restart it.
                    chatSearchView.isClosing = false;
                }
            });
        }
    }

    /**
     * Filters the cached data of the rooms in rooms against key and shows the outcome in the
     * result view. An empty key returns to the history state. An empty room list or a logged-out
     * session shows a null result.
     */
    public final void search(String key) {
        if (key == null || key.length() == 0) {
            this.historyView.setVisibility(historyVisibility());
            this.resultView.setVisibility(View.GONE);
            return;
        }
        if (rooms.size() == 0) {
            resultView.setSearchResult(null);
            return;
        }
        CAChatSearchManager searchManager = CAChatSearchManager.getInstance();
        ArrayList<CAChatRoom> roomIds = this.rooms;
        SearchResults results = null;
        {
            if (CACommunityServer.shared.isLoggedIn()) {
                if (key.length() == 0) {
                    d_2.e();
                } else {
                    // Matching ignores case because both sides are lowercased: key "Al" matches
                    // user name "Alex", since "alex" contains "al".
                    String lowerKey = key.toLowerCase();

                    // Rooms are indexed by ID so each cache entry can be tied to its room. Rooms
                    // with a null ID are left out and so never match.
                    HashMap roomsById = new HashMap();
                    Iterator it = roomIds.iterator();
                    while (it.hasNext()) {
                        CAChatRoom room = (CAChatRoom) it.next();
                        String roomId = room.roomID;
                        if (roomId == null) {
                            d_2.e();
                        } else {
                            roomsById.put(roomId, room);
                        }
                    }
                    results = new SearchResults();

                    // Only cached rooms that are in the current room list are searched
                    for (Map.Entry<String, CAChatSearchCacheItem> entry : searchManager.getCacheItems().entrySet()) {
                        if (roomsById.get(entry.getKey()) == null) continue;
                        CAChatRoom chatRoom = (CAChatRoom) roomsById.get(entry.getKey());
                        CAChatSearchCacheItem cacheItem = (CAChatSearchCacheItem) searchManager.getCacheItems().get(entry.getKey());
                        // A non-group room is matched only on its first cached user and gives a
                        // contact result; a room with no cached users gives none.
                        if (!chatRoom.isGroup) {
                            if (cacheItem.users.size() > 0) {
                                if (cacheItem.users.get(0).userName.toLowerCase().contains(lowerKey)) {
                                    CAChatSearchContactResult contactResult = new CAChatSearchContactResult();
                                    contactResult.setRoom(chatRoom);
                                    contactResult.user = cacheItem.users.get(0);
                                    results.contacts.add(contactResult);
                                }
                            }
                        } else {
                            // For a group, every member whose name matches is collected, and the
                            // group is added only if at least one member matched.
                            CAChatSearchGroupChatResult groupChatResult = new CAChatSearchGroupChatResult();
                            groupChatResult.setRoom(chatRoom);
                            for (CAChatSearchUserItem user : cacheItem.users) {
                                if (user.userName.toLowerCase().contains(lowerKey)) {
                                    groupChatResult.users.add(user);
                                }
                            }
                            if (groupChatResult.users.size() > 0) {
                                results.groupChats.add(groupChatResult);
                            }
                        }
                        // Messages are checked for every matched room whether or not a user
                        // matched. One room can therefore appear as a contact or group and also as
                        // a history entry with its matching messages.
                        CAChatSearchHistoryResult historyResult = new CAChatSearchHistoryResult();
                        historyResult.setRoom(chatRoom);
                        for (CAChatSearchMessageItem message : cacheItem.messages) {
                            if (message.content.toLowerCase().contains(lowerKey)) {
                                historyResult.messages.add(message);
                            }
                        }
                        if (historyResult.messages.size() > 0) {
                            results.histories.add(historyResult);
                        }
                    }
                }
            }
        }
        {
            // The lowercased key is set on the result view before the results are handed over.
            this.resultView.setSearchText(key.toLowerCase());
            this.resultView.setSearchResult(results);
        }
    }
}
