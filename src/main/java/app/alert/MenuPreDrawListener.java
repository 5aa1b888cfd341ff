/*
 * Pre-draw hook that slides a work menu up into place over 250 ms. It runs on the first frame
 * after layout, so the menu's measured height is known and can be used as the start offset. It
 * also records that height on the view as dismissOffset.
 */
package app.alert;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;

import com.lanratix.craftmods.misc.views.alertview.CAWorkMenuView;

import util.DisplayUtils;

public final class MenuPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CAWorkMenuView menuView;

    public MenuPreDrawListener(CAWorkMenuView cAWorkMenuView) {
        menuView = cAWorkMenuView;
    }

    @Override
    public final boolean onPreDraw() {
        CAWorkMenuView caWorkMenuView = menuView;
        // isActive is set before animating, so later pre-draw passes skip the block and the
        // slide-in runs only once.
        if (!caWorkMenuView.isActive) {
            caWorkMenuView.isActive = true;
            int measuredHeight = caWorkMenuView.menuLayout.getMeasuredHeight();
            caWorkMenuView.dismissOffset = measuredHeight;
            int targetY = DisplayUtils.dp(0.0f);
            // Slide the menu up from one menu height below into place
            ObjectAnimator animator = ObjectAnimator.ofFloat(caWorkMenuView.menuLayout, "translationY", new float[]{measuredHeight, targetY});
            AnimatorSet set = new AnimatorSet();
            set.play(animator);
            set.setDuration(250L);
            set.start();
        }
        // Returning true lets the frame draw. The listener is not removed here, so it keeps being
        // called but does nothing after the first run.
        return true;
    }
}
