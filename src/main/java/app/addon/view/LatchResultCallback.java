package app.addon.view;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

// Counts one finished save task: a success adds to the counter, every result counts the latch down.
public final class LatchResultCallback implements AddonBehaviorView.ResultCallback {
    public final CountDownLatch latch;
    public final AtomicInteger successCount;
    public final int kind;

    public LatchResultCallback(CountDownLatch latch, AtomicInteger successCount, int kind) {
        this.latch = latch;
        this.successCount = successCount;
        this.kind = kind;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            successCount.incrementAndGet();
        }
        latch.countDown();
    }
}
