/*
 * Tallies finished operations. Each onFinished call counts the latch down once, and only
 * successful calls raise the shared success count, so once the latch reaches zero the count tells
 * how many succeeded.
 */
package app.editor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public final class FinishCounterCallback implements CustomSkinEditorView.FinishCallback {
    public final AtomicInteger successCount;
    public final CountDownLatch latch;

    public FinishCounterCallback(AtomicInteger atomicInteger, CountDownLatch countDownLatch) {
        this.successCount = atomicInteger;
        this.latch = countDownLatch;
    }

    public final void onFinished(boolean success) {
        if (success) {
            this.successCount.incrementAndGet();
        }
        this.latch.countDown();
    }
}
