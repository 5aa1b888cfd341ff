/*
 * Keeps toggle listeners in a transient list, left out of Java serialization; dispatchToggle hands
 * a task built from this notifier and the flag to MainThreadRunner.runOnMainThread.
 */
package app.util.observable;

import com.applovin.exoplayer2.b.c0_2;

import util.MainThreadRunner;

import java.util.ArrayList;

public class ToggleNotifier {
    public final transient ArrayList<ToggleListener> items = new ArrayList();

    public final void dispatchToggle(final boolean toggled) {
        MainThreadRunner.runOnMainThread(new c0_2(1, this, toggled));
    }

    public static interface ToggleListener {
        void onToggle(boolean toggled);
    }
}
