/*
 * Page changes reach the step listeners through the one SimpleOnPageChangeListener added in the
 * constructor; the list field is read on every event, so it can be set or swapped after
 * construction.
 */
package pager;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import guide.GuidePager;

// A pager whose step listeners hear which page is shown, and when a swipe starts and settles
public class PagerView extends ViewPager {
    /**
     * Null until the owner sets it; both callbacks then do nothing.
     */
    public List<GuidePager.StepListener> pageChangeListeners;

    public PagerView(Context context) {
        super(context);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListeners != null) {
                    for (GuidePager.StepListener listener : pageChangeListeners) {
                        listener.onStepChanged(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListeners == null) {
                    return;
                }
                for (GuidePager.StepListener listener : pageChangeListeners) {
                    // Only dragging and idle are passed on; the settling state between them
                    // reaches no listener.
                    if (state == SCROLL_STATE_DRAGGING) {
                        listener.onLoadStarted();
                    } else if (state == SCROLL_STATE_IDLE) {
                        listener.onLoadFinished();
                    }
                }
            }
        });
    }
}
