/*
 * Vertical layout of a SwipeRefreshLayout wrapping a RecyclerView, with a footer text below both.
 * A pull goes to PullRefreshHandler. A downward scroll that reaches the bottom calls loadMore,
 * which shows the footer and asks the listener for the next page. The isRefresh, isLoadMore and
 * hasMore flags gate loadMore. The owner must call setPullLoadMoreCompleted after each page or
 * refresh, or later load-mores stay blocked, and setHasMore(false) once the data runs out.
 */
package app.community4;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanratix.craftmods.R;

import util.DisplayUtils;

/**
 * A list that refreshes when pulled down and asks for more when scrolled to its end, showing a footer
 * while the next page loads.
 */
public class PullLoadMoreView extends LinearLayout {
    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final TextView footerView;
    public PullLoadMoreListener pullLoadMoreListener;
    public boolean isRefresh;
    public boolean isLoadMore;
    /**
     * Starts true so the first scroll to the end can load.
     */
    public boolean hasMore = true;

    public PullLoadMoreView(Context context) {
        super(context);
        setOrientation(VERTICAL);

        this.swipeRefreshLayout = new SwipeRefreshLayout(context);
        this.swipeRefreshLayout.setOnRefreshListener(new PullRefreshHandler(this));
        // Zero height with weight 1 makes the list take all height the footer leaves.
        addView(this.swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        this.recyclerView = new RecyclerView(context);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only a downward scroll that can go no further counts. Each such scroll event
                // calls loadMore, and its guards stop repeat requests.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        this.swipeRefreshLayout.addView(this.recyclerView, new SwipeRefreshLayout.LayoutParams(
                SwipeRefreshLayout.LayoutParams.MATCH_PARENT, SwipeRefreshLayout.LayoutParams.MATCH_PARENT));

        this.footerView = new TextView(context);
        this.footerView.setGravity(Gravity.CENTER);
        this.footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        this.footerView.setTextColor(context.getColor(R.color.text_b2));
        this.footerView.setVisibility(GONE);
        // The footer sits outside the list, below it, 40dp tall, hidden until a page is loading.
        addView(this.footerView, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(40.0f)));
    }

    final void loadMore() {
        // No page is requested during a refresh, while one is already loading, after the data
        // ended or with no listener.
        if (this.isRefresh || this.isLoadMore || !this.hasMore || this.pullLoadMoreListener == null) {
            return;
        }
        // Set before the listener call, so scroll events during the request cannot start a second
        // one.
        this.isLoadMore = true;
        this.footerView.setVisibility(VISIBLE);
        this.pullLoadMoreListener.onLoadMore();
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final void setGridLayout(int spanCount) {
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public final void setItemAnimator(RecyclerView.ItemAnimator animator) {
        this.recyclerView.setItemAnimator(animator);
    }

    public final void setAdapter(RecyclerView.Adapter adapter) {
        this.recyclerView.setAdapter(adapter);
    }

    public final void setFooterViewText(CharSequence text) {
        this.footerView.setText(text);
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public final void setFooterViewBackgroundColor(int colorResId) {
        this.footerView.setBackgroundColor(getContext().getColor(colorResId));
    }

    public final void setColorSchemeResources(int... colorResIds) {
        this.swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public final void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.pullLoadMoreListener = listener;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final void setIsRefresh(boolean refreshing) {
        // Also drives the spinner; while this is true, loadMore does nothing.
        this.isRefresh = refreshing;
        this.swipeRefreshLayout.setRefreshing(refreshing);
    }

    // the refresh or the next page finished (or failed)
    public final void setPullLoadMoreCompleted() {
        this.isRefresh = false;
        this.swipeRefreshLayout.setRefreshing(false);
        this.isLoadMore = false;
        this.footerView.setVisibility(GONE);
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        // The View constructor calls setOverScrollMode before the recyclerView field is assigned,
        // so it can be null here.
        if (this.recyclerView != null) {
            this.recyclerView.setOverScrollMode(mode);
        }
    }
}
