/*
 * Draws three small square dots in a row and pulses them one after another in a loop. animateDot
 * scales one dot up and back, and when that ends it starts the next dot, wrapping from the third
 * back to the first. The loop continues only while stopped is false and the finished animation's
 * tag still equals cycle. To start, a caller bumps cycle, calls stop, clears stopped, then calls
 * animateDot(0). stop() clears every dot's animation and sets stopped.
 */
package app.loading;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;

import util.DisplayUtils;

public final class LoadingDotsView extends RelativeLayout {

    public final View[] dots = new View[3];
    public RelativeLayout dotsContainer;
    /**
     * Starts true so no chain continues until a caller explicitly clears it.
     */
    public boolean stopped = true;
    /**
     * Generation counter: each pulse records the value current when it began, and a chain from an
     * older generation halts at its next end callback.
     */
    public int cycle;

    public LoadingDotsView(Context context) {
        super(context);
        dotsContainer = new RelativeLayout(getContext());
        final RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(40), RelativeLayout.LayoutParams.MATCH_PARENT);
        l1.leftMargin = DisplayUtils.dpToPx(50);
        l1.rightMargin = DisplayUtils.dpToPx(10);
        l1.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(dotsContainer, l1);

        for (int i = 0; i < 3; i++) {
            dots[i] = new View(getContext());
            dots[i].setBackgroundColor(getContext().getColor(R.color.text_b3));
            final RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(
                    DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8));
            // Dots sit at 0, 16 and 32dp. Each is 8dp wide, which leaves 8dp gaps, and the last
            // ends at 40dp, exactly the container's width.
            l2.leftMargin = DisplayUtils.dpToPx(16 * i);
            l2.addRule(RelativeLayout.CENTER_VERTICAL);
            dotsContainer.addView(dots[i], l2);
        }
    }

    public final void animateDot(final int index) {
        dots[index].clearAnimation();
        // The pivot is half of 8dp on each axis, the dot's centre, so it grows evenly around its
        // middle.
        final ScalePulseAnimation animation = new ScalePulseAnimation(DisplayUtils.dpToPx(8) / 2f, DisplayUtils.dpToPx(8) / 2f);
        animation.tag = cycle;
        animation.setDuration(200);
        animation.setFillAfter(true);
        // Reverse mode with one repeat plays 200ms growing and 200ms shrinking, so each dot takes
        // 400ms before handing off.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        dots[index].setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation endedAnimation) {
                if (endedAnimation instanceof ScalePulseAnimation) {
                    final ScalePulseAnimation scaleAnimation = (ScalePulseAnimation) endedAnimation;
                    // Continue with the next dot only while running and within the current cycle
                    if (stopped) {
                        return;
                    }
                    if (scaleAnimation.tag != cycle) {
                        return;
                    }
                    // Wraps after the last dot, so index 2 hands off to 0.
                    animateDot(index + 1 >= 3 ? 0 : index + 1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Sets stopped so that any end callback arriving afterwards does not start another dot.
     */
    public final void stop() {
        for (int i = 0; i < 3; i++) {
            dots[i].clearAnimation();
        }
        stopped = true;
    }

}
