/*
 * Animator listener that counts its latch down by one each time a watched animation ends. A thread
 * awaiting the latch resumes once the expected number of endings has been reached.
 */
package app.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.concurrent.CountDownLatch;

public final class CountDownAnimatorListener extends AnimatorListenerAdapter {
    public final CountDownLatch latch;

    public CountDownAnimatorListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        latch.countDown();
    }
}
