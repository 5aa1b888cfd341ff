/*
 * Shows search results as one vertical list. setSearchResult flattens the contacts, group chats
 * and histories into the adapter's item list, puts a header string before each non-empty section,
 * then refreshes the list. The search text is handed to the adapter. Drags on the list are watched
 * by SearchScrollListener, which reaches back through searchPanel.
 */
package ui.search;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;

import app.ui.chatsearch.SearchResultListener;

import chatsearch.ui.SearchResultAdapter;
import chatsearch.ui.SpacingItemDecoration;

import searchresult.SearchResults;

/**
 * 搜索结果视图，展示用户、群聊、聊天记录三类搜索结果列表
 */
public final class SearchResultView extends RelativeLayout {
    public SearchResultAdapter resultAdapter;
    /**
     * May stay null; SearchScrollListener checks it before use.
     */
    public SearchResultListener searchPanel;
    public RecyclerView resultList;
    public SearchResults searchResult;
    public String searchText;

    public SearchResultView(Context context) {
        super(context);
        setBackgroundColor(getContext().getColor(R.color.bg_pagebrown));
        RecyclerView recyclerView = new RecyclerView(getContext(), null);
        this.resultList = recyclerView;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // 1 is VERTICAL, with items in normal order.
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), 1, false);
        this.resultList.setLayoutManager(linearLayout);
        this.resultList.setItemAnimator(new DefaultItemAnimator());
        SearchResultAdapter chatSearchResultAdapter = new SearchResultAdapter();
        this.resultAdapter = chatSearchResultAdapter;
        this.resultList.setAdapter(chatSearchResultAdapter);
        this.resultList.addItemDecoration(new SpacingItemDecoration());
        // 2 is OVER_SCROLL_NEVER.
        this.resultList.setOverScrollMode(2);
        this.resultList.addOnScrollListener(new SearchScrollListener(this));
        this.resultAdapter.listener = new ResultAdapterListener(this);
        addView(this.resultList, layoutParams);
    }

    public SearchResults getSearchResult() {
        return this.searchResult;
    }

    public void setSearchResult(SearchResults result) {
        this.searchResult = result;
        SearchResultAdapter chatSearchResultAdapter = this.resultAdapter;
        Context context = getContext();
        // Items are rebuilt from scratch on each call, and a null result leaves the list empty.
        chatSearchResultAdapter.items.clear();
        if (result != null) {
            // Headers are plain strings mixed with result objects in one list, and a section with
            // no entries gets no header. Two contacts, no groups and one history give [user
            // header, c1, c2, history header, h1], five items.
            if (result.contacts.size() > 0) {
                chatSearchResultAdapter.items.add(context.getString(R.string.chat_user));
                chatSearchResultAdapter.items.addAll(result.contacts);
            }
            if (result.groupChats.size() > 0) {
                chatSearchResultAdapter.items.add(context.getString(R.string.chat_group));
                chatSearchResultAdapter.items.addAll(result.groupChats);
            }
            if (result.histories.size() > 0) {
                chatSearchResultAdapter.items.add(context.getString(R.string.chat_history));
                chatSearchResultAdapter.items.addAll(result.histories);
            }
        }
        chatSearchResultAdapter.notifyDataSetChanged();
    }

    public String getSearchText() {
        return this.searchText;
    }

    public void setSearchText(String text) {
        this.searchText = text;
        // No refresh happens here; setting the text before setSearchResult lets that method's
        // notifyDataSetChanged rebind rows with it.
        this.resultAdapter.searchString = text;
    }
}
