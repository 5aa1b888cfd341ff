/*
 * Animator end callback that leaves an alert view in its settled look: the dim layer at 0.4 alpha
 * and the content layout back at full scale on both axes.
 */
package app.alert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lanratix.craftmods.misc.views.alertview.CAAlertView;

public final class AlertAnimatorListener extends AnimatorListenerAdapter {
    public final CAAlertView menu;

    public AlertAnimatorListener(CAAlertView caAlertView) {
        menu = caAlertView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        menu.dimView.setAlpha(0.4f);
        menu.contentLayout.setScaleX(1f);
        menu.contentLayout.setScaleY(1f);
    }
}
