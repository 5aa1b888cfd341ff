/*
 * Scroll callback for the search result list. It ignores scroll deltas and acts only on
 * scroll-state changes.
 */
package ui.search;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 搜索结果列表滚动监听器，开始拖动时取消搜索状态
 */
public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchResultView owner;

    public SearchScrollListener(SearchResultView v) {
        this.owner = v;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {

    }

    // 滚动状态变化；状态 1 为拖动
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // searchPanel may be unset, so a drag before a panel is attached does nothing.
        if (1 == i && this.owner.searchPanel != null) {
            this.owner.searchPanel.owner.searchInput.setSearching(false);
        }
    }
}
