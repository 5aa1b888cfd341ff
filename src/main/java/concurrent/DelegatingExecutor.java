package concurrent;

import java.util.concurrent.Executor;

// Runs tasks on another executor (executor), each followed by its completion (app.util.TaskRunner.Completion).
public final class DelegatingExecutor {
    public final Executor executor;

    public DelegatingExecutor(Executor executor) {
        this.executor = executor;
    }
}
