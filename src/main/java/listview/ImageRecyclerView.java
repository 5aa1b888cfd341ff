package listview;

import android.content.Context;

import com.lanratix.craftmods.misc.views.recyclerview.refresh.CARefreshCreator;

import refreshlist.LoadMoreRecyclerView;

// A list that is pulled to refresh and loads more at its end, with the calls that end both when a load is done
public class ImageRecyclerView extends LoadMoreRecyclerView {
    public ImageRecyclerView(Context context) {
        super(context);
    }

    // the refresh or the next page finished (or failed): hides both loading views
    public final void finishLoading() {
        if (this.refreshView != null) {
            this.refreshStatus = CARefreshCreator.CARefreshStatus.CARefreshStatusIdle;
            animateRefreshViewHide();
            if (this.refreshCreator != null) {
                this.refreshCreator.endRefreshing();
            }
        }
        if (this.loadView != null) {
            this.refreshStatus2 = CARefreshCreator.CARefreshStatus.CARefreshStatusIdle;
            animateLoadViewHide();
            if (this.refreshCreator2 != null) {
                this.refreshCreator2.endRefreshing();
            }
        }
    }

    public final void finishRefresh() {
        finishLoading();
    }

    public final void stopRefreshing() {
        finishLoading();
    }

    public final void endRefresh() {
        finishLoading();
    }

    public final void setHidden(boolean hidden) {
        setVisibility(hidden ? GONE : VISIBLE);
    }
}
