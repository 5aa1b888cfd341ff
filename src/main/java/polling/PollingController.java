package polling;

import android.os.Handler;
import android.os.Looper;

// Ticks the ad viewability polling while the app is visible; with no ad loaded there is nothing to measure.
public final class PollingController {
    public static final PollingController INSTANCE = new PollingController();
    public static final long INTERVAL_MS = 200L;
    public static Handler handler;
    public static final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public static void start() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handler.post(pollRunnable);
        }
    }
}
