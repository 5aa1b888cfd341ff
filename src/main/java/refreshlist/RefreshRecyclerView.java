/*
 * Pull-to-refresh built on HeaderRecyclerView. A refresh view from refreshCreator is added as a
 * header whose top margin rests at -refreshViewHeight+1, leaving one pixel showing. At the top of
 * the list, a downward drag in onTouchEvent sets the margin to 0.35 of the drag minus
 * refreshViewHeight, and updateRefreshStatus picks idle, pull-down or will-refresh. The next down
 * or up event in dispatchTouchEvent runs animateRefreshViewHide. That method collapses the header,
 * or, past the threshold, switches to refreshing, calls onRefresh and animates the margin to zero.
 * startRefreshing runs the same sequence without a drag, and refreshRequested defers it to the
 * next layout.
 */
package refreshlist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.lanratix.craftmods.misc.views.recyclerview.refresh.CARefreshCreator;
import com.lanratix.craftmods.misc.views.recyclerview.refresh.DefaultRefreshCreator;

import util.DisplayUtils;

import app.loading.LoadingDotsView;

import headerfooter.HeaderFooterAdapter;

public class RefreshRecyclerView extends HeaderRecyclerView {
    /**
     * A downward drag of 200 px becomes a 70 px pull.
     */
    public final float pullRatio = 0.35f;
    public int touchStartY;
    public View refreshView;
    /**
     * Zero until the first layout measures the header.
     */
    public int refreshViewHeight;
    public CARefreshCreator.CARefreshStatus refreshStatus = CARefreshCreator.CARefreshStatus.CARefreshStatusIdle;
    public CARefreshCreator refreshCreator;
    /**
     * refreshRequested starts a refresh after the next layout; pendingRefresh marks a pull in
     * progress until the settle animation starts.
     */
    public boolean refreshRequested, pendingRefresh;
    public RefreshListener refreshListener;

    /**
     * onLoadMore is called by LoadMoreRecyclerView on the same listener.
     */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public static void applyRefreshViewMarginTop(final RefreshRecyclerView owner, int height) {
        owner.setRefreshViewMarginTop(height);
    }

    /**
     * Clamps to the resting position, e.g. a height of 100 keeps the margin at -99 or above.
     */
    private void setRefreshViewMarginTop(int height) {
        MarginLayoutParams params = (MarginLayoutParams) refreshView.getLayoutParams();
        if (height < (-refreshViewHeight + 1)) {
            height = -refreshViewHeight + 1;
        }
        params.topMargin = height;
        refreshView.setLayoutParams(params);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (dy < 0) {
            if (lastDy < 0) {
                return;
            }
            lastDy = dy;
            if (refreshStatus == CARefreshCreator.CARefreshStatus.CARefreshStatusRefreshing) {
                refreshCreator.onRefreshing();
            }
        } else {
            lastDy = dy;
        }
    }

    public int lastDy;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Down and up fall through to the pending check; other actions go straight to the parent.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartY = (int) e.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP:
                break;
            default:
                return super.dispatchTouchEvent(e);
        }
        if (pendingRefresh) {
            animateRefreshViewHide();
        }
        return super.dispatchTouchEvent(e);
    }

    public final void attachRefreshView() {
        if (getAdapter() != null && refreshCreator != null) {
            LoadingDotsView view = refreshCreator.createRefreshView(getContext());
            if (view != null) {
                HeaderFooterAdapter adapter = wrapperAdapter;
                SparseArray<View> headers = adapter.headerViews;
                // The refresh view is kept under a fixed header key
                if (headers.indexOfValue(view) < 0) {
                    // The indexOfValue test keeps the same view instance from being added twice.
                    headers.put(1999999, view);
                }
                adapter.notifyDataSetChanged();
                refreshView = view;
            }
        }
    }

    /**
     * Attaches the header at once when an adapter is set; otherwise setAdapter attaches it later.
     */
    public final void setRefreshCreator(DefaultRefreshCreator creator) {
        refreshCreator = creator;
        attachRefreshView();
    }

    public final void animateRefreshViewHide() {
        if (refreshView == null) {
            return;
        }
        int startHeight = ((MarginLayoutParams) refreshView.getLayoutParams()).topMargin;
        int toHeight = -refreshViewHeight + 1;
        if (refreshStatus == CARefreshCreator.CARefreshStatus.CARefreshStatusWillRefresh) {
            refreshStatus = CARefreshCreator.CARefreshStatus.CARefreshStatusRefreshing;
            refreshCreator.onRefreshing();
            toHeight = 0;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
        // Duration in ms equals the pixel distance, e.g. from margin 40 to -99 takes 139 ms.
        final int duration = startHeight - toHeight;

        ValueAnimator animator = ValueAnimator.ofFloat((float) startHeight, (float) toHeight);
        animator.setDuration(Math.max(0, duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                applyRefreshViewMarginTop(RefreshRecyclerView.this, (int) x);
            }
        });
        animator.start();
        pendingRefresh = false;
    }

    public final void startRefreshing() {
        int rHeight = refreshViewHeight;
        // The extra 50 dp puts the simulated pull past refreshViewHeight, so the status becomes
        // will-refresh and the hide step starts the refresh.
        float extraY = DisplayUtils.dpToPx(50.0F);

        scrollToPosition(0);
        final float height = rHeight + extraY;

        scrollTo(0, -(int) height);
        final float extra = height - refreshViewHeight;
        setRefreshViewMarginTop((int) extra);
        updateRefreshStatus(height);
        animateRefreshViewHide();
    }

    public final void updateRefreshStatus(float height) {
        // With refreshViewHeight 100, a pull of 60 is pull-down and 120 is will-refresh.
        if (height <= 0) {
            refreshStatus = CARefreshCreator.CARefreshStatus.CARefreshStatusIdle;
        } else if (height < refreshViewHeight) {
            refreshStatus = CARefreshCreator.CARefreshStatus.CARefreshStatusPullDown;
        } else {
            refreshStatus = CARefreshCreator.CARefreshStatus.CARefreshStatusWillRefresh;
        }
        if (refreshCreator != null) {
            refreshCreator.onStatusChanged();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (refreshView != null) {
            // Measured only while the height is not yet positive; the header padding is included,
            // and the header is then parked at its resting margin.
            if (refreshViewHeight <= 0) {
                MarginLayoutParams params = (MarginLayoutParams) refreshView.getLayoutParams();
                refreshViewHeight = refreshView.getMeasuredHeight() + headerPadding;
                if (refreshViewHeight > 0) {
                    setRefreshViewMarginTop(-refreshViewHeight + 1);
                }
            }
        }
        if (refreshRequested) {
            // Cleared first, so the layout requests made by startRefreshing do not start it again.
            refreshRequested = false;
            startRefreshing();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (refreshView != null && refreshView.getVisibility() == View.VISIBLE) {
                    // Pulling begins only when the list is at its top.
                    if (canScrollVertically(-1) || getScrollY() > 0) {
                        break;
                    }
                    if (refreshStatus == CARefreshCreator.CARefreshStatus.CARefreshStatusRefreshing) {
                        break;
                    }
                    if (refreshView == null || refreshCreator == null) {
                        break;
                    }
                    if (pendingRefresh) {
                        // Keeps the first item in view while a pull is under way.
                        scrollToPosition(0);
                    }
                    // A 300 px drag gives 105; with refreshViewHeight 100, the margin becomes 5
                    // and the status becomes will-refresh.
                    float height = pullRatio * (e.getRawY() - touchStartY);
                    if (height > 0) {
                        setRefreshViewMarginTop(((int) (height - refreshViewHeight)));
                        updateRefreshStatus(height);
                        pendingRefresh = true;
                        // Skips the RecyclerView's own handling, so the list does not scroll
                        // during the pull.
                        return false;
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        // The parent wraps the adapter and attaches the footer; the header is added afterwards.
        super.setAdapter(adapter);
        attachRefreshView();
    }
}
