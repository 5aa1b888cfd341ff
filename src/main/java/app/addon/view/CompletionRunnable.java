/*
 * Blocks on the latch, so it must run off the main thread. It reads the shared success counter
 * once all counts are in and posts the verdict to the callback on the main looper.
 */
package app.addon.view;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

// Waits for all save tasks, then reports on the main thread whether every one of them succeeded.
public final class CompletionRunnable implements Runnable {
    public final CountDownLatch latch;
    public final AddonBehaviorView.ResultCallback callback;
    public final int taskCount;
    public final AtomicInteger successCount;

    public CompletionRunnable(CountDownLatch latch, AddonBehaviorView.ResultCallback callback, int taskCount, AtomicInteger successCount) {
        this.latch = latch;
        this.callback = callback;
        this.taskCount = taskCount;
        this.successCount = successCount;
    }

    @Override
    public final void run() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and goes on to report, possibly before every task has
            // counted in.
            Thread.currentThread().interrupt();
        }
        // For example, 3 tasks with 2 successes gives false. A taskCount of 0 gives true.
        boolean success = successCount.get() >= taskCount;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(success));
    }
}
