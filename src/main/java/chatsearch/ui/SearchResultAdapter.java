/*
 * Feeds a RecyclerView from one flat list that mixes String group titles with search result
 * objects. getItemViewType sorts each entry by whether it is a String. onCreateViewHolder builds a
 * header view or a result view to match. onBindViewHolder casts the entry back and fills the view.
 * The shared searchString is handed to every result view on bind so that matches get highlighted.
 */
package chatsearch.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchBaseResult;

import java.util.ArrayList;

import ui.search.ResultAdapterListener;
import app.adapter.ClickHandler;

/**
 * 搜索列表adapter
 */
public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // listener
    public ResultAdapterListener listener;

    /**
     * Query text copied into each result view on bind; a change only reaches rows when they are
     * bound again.
     */
    public String searchString;

    /**
     * Raw list: Strings become headers and every other entry is cast to CAChatSearchBaseResult
     * when bound, so only those two kinds may be added.
     */
    public final ArrayList items = new ArrayList();

    // 搜索结果(CAChatSearchBaseResult)
    private static final int VIEW_TYPE_YES_CHECK = 1;
    // 分组标题(String)
    private static final int VIEW_TYPE_NO_CHECK = 0;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(final int position) {
        // Strings map to type 0 (header) and anything else to type 1 (result); onCreateViewHolder
        // and onBindViewHolder rely on this split.
        if (items.get(position) instanceof String) {
            return VIEW_TYPE_NO_CHECK;
        }

        return VIEW_TYPE_YES_CHECK;
    }

    @Override
    public final void onBindViewHolder(
            final RecyclerView.ViewHolder holder, int i
    ) {
        if (holder instanceof HeaderViewHolder) {
            final String title = (String) items.get(i);
            final HeaderViewHolder vh = (HeaderViewHolder) holder;
            vh.textView.setText(title);
        } else if (holder instanceof ResultViewHolder) {
            final CAChatSearchBaseResult result = (CAChatSearchBaseResult) items.get(i);
            final ResultViewHolder vh = (ResultViewHolder) holder;
            final SearchResultView v = vh.resultView;
            // The search string must be set before setResult, since setResult reads it while
            // building the highlighted title and subtitle.
            v.setSearchString(searchString);
            v.setResult(result);
            v.setOnClickListener(new ClickHandler(2, this, result));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent, int viewType
    ) {
        // Any view type other than 0 gets a result view, which matches getItemViewType returning
        // only 0 or 1.
        if (VIEW_TYPE_NO_CHECK == viewType) {
            final SearchHeaderView view = new SearchHeaderView(parent.getContext());
            return new HeaderViewHolder(view);
        } else {
            final SearchResultView result = new SearchResultView(parent.getContext());
            return new ResultViewHolder(result);
        }
    }

    /**
     * 标题
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final SearchHeaderView textView;

        public HeaderViewHolder(final SearchHeaderView view) {
            super(view);
            this.textView = view;
        }
    }

    /**
     * 结果
     */
    public static final class ResultViewHolder extends RecyclerView.ViewHolder {
        public final SearchResultView resultView;

        public ResultViewHolder(final SearchResultView view) {
            super(view);
            this.resultView = view;
        }
    }
}
