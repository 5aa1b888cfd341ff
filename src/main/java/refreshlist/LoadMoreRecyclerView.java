/*
 * Adds pull-up-to-load-more at the end of the list on top of pull-to-refresh. A loading view from
 * refreshCreator2 is kept as a footer. When the list cannot scroll further down and the finger
 * moves up, onTouchEvent sets the footer's bottom margin to a quarter of the drag and moves
 * refreshStatus2 through idle, pull-down and will-refresh against loadTriggerHeight. On the next
 * down or up event dispatchTouchEvent calls animateLoadViewHide. That method either animates the
 * margin back to -loadTriggerHeight, or, past the threshold, enters the refreshing state, calls
 * onLoadMore and animates the margin to zero.
 */
package refreshlist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.lanratix.craftmods.misc.views.recyclerview.refresh.CARefreshCreator;

import util.DisplayUtils;

import app.loading.LoadingDotsView;

import headerfooter.HeaderFooterAdapter;

public class LoadMoreRecyclerView extends RefreshRecyclerView {
    @SuppressWarnings("all")
    public final float pullRatio2 = 0.25f;
    public int touchStartY2;
    /**
     * Pull distance that arms a load; set in onLayout, where it only ever grows.
     */
    public int loadTriggerHeight;
    public CARefreshCreator.CARefreshStatus refreshStatus2 = CARefreshCreator.CARefreshStatus.CARefreshStatusIdle;
    public CARefreshCreator refreshCreator2;
    public View loadView;
    /**
     * Set while a pull has moved the footer; cleared once the settle animation starts.
     */
    public boolean loadPending;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public static void applyLoadViewMarginBottom(LoadMoreRecyclerView owner, float extra) {
        owner.setLoadViewMarginBottom(extra);
    }

    /**
     * Requires loadView to be set and to carry MarginLayoutParams.
     */
    private void setLoadViewMarginBottom(float extra) {
        MarginLayoutParams params = (MarginLayoutParams) loadView.getLayoutParams();
        params.bottomMargin = (int) extra;
        loadView.setLayoutParams(params);
    }

    @Override
    public final void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            if (lastDy2 > 0) {
                return;
            }
            lastDy2 = dy;
            if (refreshStatus2 == CARefreshCreator.CARefreshStatus.CARefreshStatusRefreshing) {
                refreshCreator2.onRefreshing();
            }
        } else {
            lastDy2 = dy;
        }
    }

    public int lastDy2;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        // Down and up fall through to the pending check; every other action goes straight to the
        // parent. On down, the start position is recorded before that check.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartY2 = (int) e.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP:
                break;
            default:
                return super.dispatchTouchEvent(e);
        }
        if (loadPending) {
            animateLoadViewHide();
        }
        return super.dispatchTouchEvent(e);
    }

    public final void attachLoadView() {
        if (this.getAdapter() != null && this.refreshCreator2 != null) {
            LoadingDotsView view = this.refreshCreator2.createRefreshView(this.getContext());
            if (view != null) {
                HeaderFooterAdapter adapter = this.wrapperAdapter;
                SparseArray<View> footers = adapter.footerViews;
                // The load view is kept under a fixed footer key
                if (footers.indexOfValue(view) < 0) {
                    // The indexOfValue test keeps the same view instance from being added twice; a
                    // different view replaces the old one under this key.
                    footers.put(2999999, view);
                }

                adapter.notifyDataSetChanged();
                this.loadView = view;
            }
        }
    }

    public final void animateLoadViewHide() {
        if (this.loadView == null) {
            return;
        }

        // Default target hides the footer by the full trigger height.
        int toVal = (-loadTriggerHeight);
        int bottomMargin = ((MarginLayoutParams) this.loadView.getLayoutParams()).bottomMargin;
        if (refreshStatus2 == CARefreshCreator.CARefreshStatus.CARefreshStatusWillRefresh) {
            refreshStatus2 = CARefreshCreator.CARefreshStatus.CARefreshStatusRefreshing;
            this.refreshCreator2.onRefreshing();
            toVal = 0;
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        }

        // Duration in ms equals the pixel distance, e.g. margin 120 to target 0 takes 120 ms;
        // clamped at zero when the margin is already below the target.
        final int duration = (bottomMargin - toVal);

        ValueAnimator animator = ValueAnimator.ofFloat((float) bottomMargin, (float) toVal);
        animator.setDuration((long) Math.max(0, duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                float newBottomMargin = (float) animation.getAnimatedValue();
                LoadMoreRecyclerView.applyLoadViewMarginBottom(LoadMoreRecyclerView.this, newBottomMargin);
            }
        });
        animator.start();
        this.loadPending = false;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.refreshCreator2 != null) {
            View view = this.loadView;
            if (view != null) {
                final int viewHeight = view.getMeasuredHeight();
                final int budgetHeight = DisplayUtils.dpToPx(8.0F);
                // Trigger height is the footer's height plus footer padding plus an 8 dp
                // allowance.
                final int viewHeightDifference = viewHeight + this.footerPadding + budgetHeight;
                this.loadTriggerHeight = Math.max(viewHeightDifference, this.loadTriggerHeight);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Action 2 is ACTION_MOVE; all other actions use the normal handling.
        if (action != 2) {
            return super.onTouchEvent(event);
        } else {
            if (this.loadView != null) {
                if (this.loadView.getVisibility() != View.VISIBLE) {
                    return super.onTouchEvent(event);
                }

                // Pulling starts only once the list cannot scroll further toward its end.
                if (this.canScrollVertically(1)) {
                    return super.onTouchEvent(event);
                }

                if (this.refreshStatus2 == CARefreshCreator.CARefreshStatus.CARefreshStatusRefreshing) {
                    return super.onTouchEvent(event);
                }

                if (this.loadPending) {
                    // Keeps the last item in view while a pull is under way.
                    this.scrollToPosition(this.getAdapter().getItemCount() - 1);
                }

                // An upward drag gives a negative value: a finger moving from 800 to 600 gives
                // -50, so the margin becomes 50.
                float pull = this.pullRatio2 * (event.getRawY() - (float) this.touchStartY2);
                if (pull < 0.0F) {
                    float height = -pull;
                    this.setLoadViewMarginBottom(height);
                    if (height <= 0.0F) {
                        this.refreshStatus2 = CARefreshCreator.CARefreshStatus.CARefreshStatusIdle;
                    } else if (height < this.loadTriggerHeight) {
                        this.refreshStatus2 = CARefreshCreator.CARefreshStatus.CARefreshStatusPullDown;
                    } else {
                        this.refreshStatus2 = CARefreshCreator.CARefreshStatus.CARefreshStatusWillRefresh;
                    }

                    CARefreshCreator creator = this.refreshCreator2;
                    // Not null here, because loadView is only set in attachLoadView after
                    // refreshCreator2 was checked.
                    creator.onStatusChanged();
                    this.loadPending = true;
                    // Consuming the move keeps the list itself from scrolling during the pull.
                    return true;
                }
            }

            return super.onTouchEvent(event);
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        // The parent first wraps the adapter and attaches the refresh header; the footer is added
        // afterwards.
        super.setAdapter(adapter);
        attachLoadView();
    }

    @Override
    public void setLoadingViewHidden(boolean hidden) {
        super.setLoadingViewHidden(hidden);
        // Requires the footer to have been attached.
        loadView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
