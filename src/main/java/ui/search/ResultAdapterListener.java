/*
 * Holds the owning result view; it is installed as the adapter's listener.
 */
package ui.search;

/**
 * 搜索结果适配器回调
 */
public final class ResultAdapterListener {
    public final SearchResultView owner;

    public ResultAdapterListener(SearchResultView v) {
        this.owner = v;
    }

}
