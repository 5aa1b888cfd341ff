// Stand-in for Play Core's connection to a Play Store service: the requests waiting for it and the thread the
// binding runs on. Nothing binds here, as no Play Store is installed on this machine.
package playcore;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ServiceConnectionManager {
    public final Object lock = new Object();
    public final Set<TaskCompletionSource> pendingSources = new HashSet<>();
    public final AtomicInteger connectionCount = new AtomicInteger();
    public final PlayCoreLogger logger;
    private Handler handler;

    public ServiceConnectionManager(PlayCoreLogger logger) {
        this.logger = logger;
    }

    /**
     * Each manager gets its own PlayCore thread here; Play Core keeps one handler thread per
     * service name, shared by managers.
     */
    public final synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("PlayCore", 10);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
