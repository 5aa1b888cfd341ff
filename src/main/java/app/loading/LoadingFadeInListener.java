/*
 * Pins the loading overlay at full opacity once its fade-in animation ends.
 */
package app.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class LoadingFadeInListener extends AnimatorListenerAdapter {
    public final LoadingView view;

    public LoadingFadeInListener(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setAlpha(1f);
    }
}
