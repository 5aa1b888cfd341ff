package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs work off the main thread on a shared pool (writing packs, thumbnails, loading templates)
public final class TaskRunner {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static void post(Runnable task) {
        executor.execute(task);
    }

    // what runs once a task handed to a DelegatingExecutor is done
    public interface Completion extends Runnable {
    }
}
