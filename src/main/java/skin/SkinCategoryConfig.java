package skin;

import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;

import java.util.concurrent.CountDownLatch;

import app.tasks.ClaimDiamondTask;
import app.ui.SkinPreviewView;
import util.MainThreadRunner;

/**
 * Steps run by number: 22 waits (off the main thread) for the claimed gems to fade in, then
 * sends them flying to the gem counter; 23 reports a preview's image save that broke off as failed.
 */
public final class SkinCategoryConfig implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public SkinCategoryConfig(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                CAClaimDiamondActivity activity = (CAClaimDiamondActivity) target;
                try {
                    ((CountDownLatch) extra).await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                MainThreadRunner.post(new ClaimDiamondTask(activity, 0));
                break;
            }
            default: {
                SkinPreviewView.OnDoneListener listener = (SkinPreviewView.OnDoneListener) target;
                if (listener != null) {
                    listener.onDone(false);
                }
                break;
            }
        }
    }
}
