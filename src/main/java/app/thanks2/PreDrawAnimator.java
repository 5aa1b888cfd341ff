/*
 * Runs the card's entry slide on the first pre-draw pass, when the card's measured height is
 * finally known. The measured flag, shared with ThanksView, makes every later pass skip the block,
 * and returning true lets each draw go ahead.
 */
package app.thanks2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;

import util.DisplayUtils;

public final class PreDrawAnimator implements ViewTreeObserver.OnPreDrawListener {
    public final ThanksView view;

    public PreDrawAnimator(ThanksView view) {
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        ThanksView view = this.view;
        if (!view.measured) {
            view.measured = true;
            view.measuredHeight = view.card.getMeasuredHeight();
            ThanksView view2 = this.view;
            int i = view2.measuredHeight;
            // slide the card up from below to the vertical center
            int j = -(DisplayUtils.getScreenHeight(view2.getContext()) - view2.measuredHeight) / 2;

            // Example: screen 2000 px, card 800 px gives translationY from 800 to -(1200)/2 =
            // -600, starting the bottom-aligned card one card height below its resting spot.
            ObjectAnimator _animator = ObjectAnimator.ofFloat(view2.card, "translationY", i, j);
            AnimatorSet _animators = new AnimatorSet();
            _animators.play(_animator);
            _animators.setDuration(250);
            _animators.start();
        }
        return true;
    }
}
