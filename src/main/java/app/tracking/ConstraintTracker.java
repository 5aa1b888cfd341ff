/*
 * Keeps the latest value of a tracked condition and tells registered listeners when it changes.
 * Subclasses supply readState, startTracking and stopTracking. setState stores a new value under
 * lock and posts the notification to the task executor's main-thread executor, so listeners are
 * called on that thread rather than on the caller's.
 */
package app.tracking;

import android.content.Context;

import androidx.work.Logger;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class ConstraintTracker<T> {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");
    public final Context appContext;
    public final Object lock = new Object();
    public final LinkedHashSet listeners = new LinkedHashSet();
    public T state;
    public final TaskExecutor taskExecutor;

    public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        // Keeping the application context rather than the passed one avoids holding on to a
        // shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public final void setState(T t) {
        synchronized (this.lock) {
            T t2 = this.state;
            // An equal value, including null replaced by null, is ignored, so listeners hear only
            // real changes.
            if (t2 == t || (t2 != null && t2.equals(t))) {
                return;
            }
            this.state = t;
            // Notify a snapshot of the listeners on the executor
            final ArrayList arrayList = new ArrayList(this.listeners);
            this.taskExecutor.getMainThreadExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    ConstraintTracker constraintTracker = ConstraintTracker.this;
                    List<ConstraintListener> list = arrayList;
                    for (ConstraintListener constraintListener : list) {
                        // Each listener gets state as it stands when the posted task runs, not the
                        // value passed to setState, so a change made in between is the one
                        // delivered.
                        constraintListener.onConstraintChanged(constraintTracker.state);
                    }
                }
            });
        }
    }

    public abstract T readState();

    public abstract void startTracking();

    public abstract void stopTracking();
}
