package app.executor;

import com.luck.picture.lib.thread.PictureThreadUtils;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        PictureThreadUtils.d(runnable);
    }
}
