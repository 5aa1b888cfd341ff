/*
 * One main-thread Handler and one cached thread pool serve every call, and both are created when
 * the class loads. The post, run and delayed forms queue work on the main looper, and
 * runOnMainThread skips that queue when the caller is already on the main thread. execute hands
 * work to pooled threads, which are reused when idle and added when all are busy.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Posts work to the main thread, now or after a delay (long = milliseconds, float = seconds); execute runs it on a background thread. */
public final class MainThreadRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newCachedThreadPool();

    private MainThreadRunner() {}

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void run(Runnable runnable) { post(runnable); }

    // runs at once when already on the main thread
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long millis) {
        handler.postDelayed(runnable, millis);
    }

    public static void postDelayed(Runnable runnable, float seconds) {
        // The cast truncates, so 0.0015 seconds gives a 1 ms delay. Handler treats a negative
        // delay as zero, so the work runs as soon as the queue reaches it.
        handler.postDelayed(runnable, (long) (seconds * 1000));
    }

    public static void runDelayed(Runnable runnable, float seconds) { postDelayed(runnable, seconds); }
    public static void postDelayedSeconds(Runnable runnable, float seconds) { postDelayed(runnable, seconds); }
    public static void postSeconds(Runnable runnable, float seconds) { postDelayed(runnable, seconds); }
    public static void postAfterSeconds(Runnable runnable, float seconds) { postDelayed(runnable, seconds); }

    public static void execute(Runnable runnable) {
        background.execute(runnable);
    }
}
