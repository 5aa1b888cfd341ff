/*
 * When the dim fade-in ends, this listener pins the dim view's alpha at 0.4, the fade's final
 * value, after the default end handling.
 */
package app.thanks2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DimAnimationListener extends AnimatorListenerAdapter {

    public final ThanksView view;

    public DimAnimationListener(ThanksView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.dimView.setAlpha(0.4f);
    }
}
