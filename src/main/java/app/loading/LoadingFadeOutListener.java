/*
 * Completes hiding a loading overlay once its fade-out ends. It stops the dot animation, then
 * detaches the overlay from its parent, if it still has one.
 */
package app.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public final class LoadingFadeOutListener extends AnimatorListenerAdapter {
    public final LoadingView view;

    public LoadingFadeOutListener(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.dots.stop();
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
