/*
 * Counts its shared latch down once for each animation end it receives, so a thread waiting on the
 * latch resumes after enough animations have finished.
 */
package app.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.concurrent.CountDownLatch;

public final class LatchAnimatorListener extends AnimatorListenerAdapter {
    public final CountDownLatch latch;

    public LatchAnimatorListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        latch.countDown();
    }
}
