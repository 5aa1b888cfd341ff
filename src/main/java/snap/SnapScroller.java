/*
 * Turns a horizontal RecyclerView into a pager whose pages are one list-width wide. ScrollListener
 * keeps scrollOffsetX as a running sum of scroll deltas and, when scrolling stops, feeds
 * FlingListener a synthetic velocity. FlingListener picks the page one step away from the last
 * settled page, tells the callback and drives a reused ValueAnimator that scrolls by the gap
 * between the animated value and scrollOffsetX. settledOffset records where the last animation
 * ended. recyclerView and flingListener are not assigned here, so the owner must set them before
 * snapToPage or any scroll event.
 */
package snap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SnapScroller {
    public SnapCallback callback;
    public FlingListener flingListener;
    public ScrollListener scrollListener;
    public TouchListener touchListener;
    public RecyclerView recyclerView;
    public ValueAnimator animator;
    /**
     * Running horizontal offset, increased by every onScrolled delta, including the scrolls the
     * animator causes.
     */
    public float scrollOffsetX;
    public float scrollOffsetY;
    /**
     * Offset of the page last snapped to; onFling divides it by the width and truncates, so 2500
     * at a width of 1000 counts as page 2.
     */
    public float settledOffset;

    // the page the list snaps to
    public interface SnapCallback {
        void onPageSnapped(int page);
    }

    public final void snapToPage(int i) {
        float fComputeHorizontalScrollOffset = this.recyclerView.computeHorizontalScrollOffset();
        this.scrollOffsetX = fComputeHorizontalScrollOffset;
        this.settledOffset = fComputeHorizontalScrollOffset;
        if (this.animator == null) {
            // At zero width, before layout, nothing is changed and no animation starts.
            if (this.recyclerView.getWidth() != 0) {
                // With no animator yet, the jump goes through onFling with zero velocity, which
                // snaps to the page derived from this settledOffset and creates the animator.
                this.settledOffset = this.recyclerView.getWidth() * i;
                this.flingListener.onFling(0, 0);
            }
            return;
        }
        float width = this.recyclerView.getWidth() * i;
        // Skips the animation when the list already sits exactly at the target offset.
        if (this.scrollOffsetX != width) {
            this.animator.setIntValues((int) fComputeHorizontalScrollOffset, (int) width);
            this.animator.start();
        }
    }

    public final class FlingListener extends RecyclerView.OnFlingListener {
        @Override
        public final boolean onFling(int velocityX, int velocityY) {
            // Example: width 1080 and settledOffset 2160 give page 2; velocityX -500 with
            // velocityY 100 is mostly horizontal, so the target becomes page 1 at offset 1080.
            int width = (int) (outerScroller().settledOffset / outerScroller().recyclerView.getWidth());
            float offsetX = outerScroller().scrollOffsetX;
            if (Math.abs(velocityY) < Math.abs(velocityX)) {
                if (velocityX < 0) {
                    width--;
                } else if (velocityX > 0) {
                    width++;
                }
            }
            float width2 = outerScroller().recyclerView.getWidth() * width;
            // Clamps at page 0, so a backward fling from the first page stays there.
            if (width2 < 0.0f) {
                width2 = 0.0f;
                width = 0;
            }
            if (outerScroller().animator == null) {
                outerScroller().animator = ValueAnimator.ofInt((int) offsetX, (int) width2);
                outerScroller().animator.setDuration(200L);
                outerScroller().animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override 
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int intValue = (Integer) animation.getAnimatedValue();
                        // scrollBy triggers onScrolled, which adds dx to scrollOffsetX, so each
                        // frame scrolls only the remainder between the animated value and the
                        // current offset.
                        recyclerView.scrollBy((int) (intValue - scrollOffsetX), 0);
                    }
                });
                outerScroller().animator.addListener(new AnimatorListenerAdapter() {
                    @Override 
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        FlingListener.this.outerScroller().settledOffset = FlingListener.this.outerScroller().scrollOffsetX;
                        float f = FlingListener.this.outerScroller().scrollOffsetY;
                        if (FlingListener.this.outerScroller().callback != null) {
                            float f2 = FlingListener.this.outerScroller().scrollOffsetX;
                            FlingListener.this.outerScroller().recyclerView.getWidth();
                        }
                    }
                });
            } else {
                // Reuses the single animator; cancelling first stops the running scroll so the new
                // range starts from the current offset.
                outerScroller().animator.cancel();
                outerScroller().animator.setIntValues((int) offsetX, (int) width2);
            }
            // The callback receives the target page before the animation starts, not when it ends.
            if (outerScroller().callback != null) {
                outerScroller().callback.onPageSnapped(width);
            }
            outerScroller().animator.start();
            return true;
        }

        final SnapScroller outerScroller() {
            return SnapScroller.this;
        }
    }

    public final class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 0 is SCROLL_STATE_IDLE. A stop more than half a width from settledOffset becomes a
            // velocity of plus or minus 1000, which moves one page; anything less becomes 0 and
            // snaps back. With width 1000, settled 2000 and offset 2600, the gap is 600, so the
            // list moves to page 3.
            if (newState == 0) {
                float pageOffset = 0.0f;
                if (Math.abs(SnapScroller.this.scrollOffsetX - SnapScroller.this.settledOffset) > (recyclerView.getWidth()*1.0)/2.0) {
                    pageOffset = SnapScroller.this.scrollOffsetX - SnapScroller.this.settledOffset < 0 ? -1000.0f : 1000.0f;
                }
                SnapScroller.this.flingListener.onFling((int) pageOffset, 0);
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            SnapScroller.this.scrollOffsetX += dx;
            SnapScroller.this.scrollOffsetY += dy;
        }
    }

    public final class TouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override 
        public final boolean onTouch(View view, MotionEvent event) {
            SnapScroller.this.getClass();
            // Returns false for every event, so touches always pass through to the list.
            if (event == null || 1 == event.getAction()) {
                return false;
            }
            event.getAction();
            return false;
        }

    }
}
