/*
 * Timer task that stores the application it was given; each run hands a new
 * DisconnectNotifyRunnable, built from this task, to MainThreadRunner for the main thread.
 */
package app.timer;

import com.lanratix.craftmods.application.CAApplication;

import util.MainThreadRunner;

import app.task.DisconnectNotifyRunnable;

import java.util.TimerTask;

public final class AppRefreshTask extends TimerTask {
    public final CAApplication application;

    public AppRefreshTask(CAApplication application) {
        super();
        this.application = application;
    }

    @Override
    public final void run() {
        MainThreadRunner.runOnMainThread(new DisconnectNotifyRunnable(this, 1));
    }
}
