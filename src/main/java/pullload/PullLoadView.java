/*
 * The loading flag gates both paths: a pull and a scroll to the end each set it before calling the
 * listener, and only finishLoading clears it, so no second request starts until the owner reports
 * the first one done. hasMore gates only loading more; a refresh still runs after the last page.
 */
package pullload;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import util.DisplayUtils;

// A list that reloads when pulled down and asks for the next page when scrolled to its end; the footer shows
// while a page loads. The owner calls setHasMore after each page and finishLoading when a load ends.
public class PullLoadView extends LinearLayout {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout footerView;
    public final TextView footerText;
    public OnLoadListener listener;
    /**
     * True at the start, so the first scroll to the end asks for a page before any setHasMore
     * call.
     */
    public boolean hasMore = true;
    public boolean loading;

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    public PullLoadView(Context context) {
        super(context);
        setOrientation(VERTICAL);

        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull while a load runs, or with no listener, is refused and its spinner stopped at
            // once.
            if (loading || listener == null) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            loading = true;
            listener.onRefresh();
        });
        // Height 0 with weight 1: the list takes all the height the footer leaves.
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        listParams.weight = 1;
        addView(swipeRefreshLayout, listParams);

        recyclerView = new RecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 with no room to scroll further down means the end was reached; repeated
                // events there are dropped by loadMore's checks.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        footerView = new LinearLayout(context);
        footerView.setOrientation(HORIZONTAL);
        footerView.setGravity(Gravity.CENTER);
        // Shown only by loadMore; a refresh shows the pull spinner instead.
        footerView.setVisibility(GONE);
        int size = DisplayUtils.dpToPx(20.0f);
        footerView.addView(new ProgressBar(context), new LayoutParams(size, size));
        footerText = new TextView(context);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DisplayUtils.dpToPx(8.0f);
        footerView.addView(footerText, textParams);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(40.0f)));
    }

    public final void loadMore() {
        if (loading || !hasMore || listener == null) {
            return;
        }
        loading = true;
        footerView.setVisibility(VISIBLE);
        listener.onLoadMore();
    }

    public final void finishLoading() {
        loading = false;
        // Ends either kind of load, so it stops the spinner and hides the footer whichever one
        // ran.
        swipeRefreshLayout.setRefreshing(false);
        footerView.setVisibility(GONE);
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final void setGridLayout(int spanCount) {
        // The only place a layout manager is set; RecyclerView lays out no items without one.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public final void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public final void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void setFooterViewText(CharSequence text) {
        footerText.setText(text);
    }

    /**
     * Takes a color resource id, resolved through the context, not a color value.
     */
    public final void setFooterViewBackgroundColor(int colorResId) {
        footerView.setBackgroundColor(getContext().getColor(colorResId));
    }

    public final void setColorSchemeResources(int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    /**
     * A null listener is allowed; pulls and scrolls to the end then start nothing.
     */
    public final void setOnPullLoadMoreListener(OnLoadListener listener) {
        this.listener = listener;
    }
}
