package runnables;

import java.util.concurrent.atomic.AtomicInteger;

import app.ui.SkinPreviewView;

// Steps run by number: 8 tells a preview's listener that its two images (thumbnail and skin) were saved, or not.
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public IndexedRunnable(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                SkinPreviewView.OnDoneListener listener = (SkinPreviewView.OnDoneListener) target;
                if (listener != null) {
                    listener.onDone(((AtomicInteger) extra).get() >= 2);
                }
            }
        }
    }
}
