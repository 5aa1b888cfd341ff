/*
 * Executor that hands every submitted runnable to MainThreadRunner.post instead of running it
 * inline.
 */
package app.executor;

import util.MainThreadRunner;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        MainThreadRunner.post(runnable);
    }
}
