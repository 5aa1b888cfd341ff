/*
 * Animator end callback that sets a work menu's dim layer to 0.4 alpha, so the dim level is fixed
 * once the animation stops.
 */
package app.alert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lanratix.craftmods.misc.views.alertview.CAWorkMenuView;

public final class MenuShowListener extends AnimatorListenerAdapter {
    public final CAWorkMenuView menuView;

    public MenuShowListener(CAWorkMenuView cAWorkMenuView) {
        menuView = cAWorkMenuView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        menuView.dimView.setAlpha(0.4f);
    }
}
