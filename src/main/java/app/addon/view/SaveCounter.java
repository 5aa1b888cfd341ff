package app.addon.view;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.SkinPreviewView;

// Counts one finished image save: a success adds to the counter, every result counts the latch down.
public final class SaveCounter implements SkinPreviewView.OnDoneListener {
    public final CountDownLatch latch;
    public final AtomicInteger successCount;
    public final int kind;

    public SaveCounter(CountDownLatch latch, AtomicInteger successCount, int kind) {
        this.latch = latch;
        this.successCount = successCount;
        this.kind = kind;
    }

    @Override
    public final void onDone(boolean success) {
        if (success) {
            this.successCount.incrementAndGet();
        }
        this.latch.countDown();
    }
}
