/*
 * Finishes loading for one notification tab. It removes the tab's progress bar and shows the
 * activity's messages for that tab's type. It then records the result as the tab's loaded flag and
 * clears its refreshed flag.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CANotifyActivity;
import app.notify.MessageSettings;

import java.util.function.Consumer;

public final class NotifyProgressConsumer implements Consumer {
    public final CANotifyActivity activity;
    public final int index;

    public NotifyProgressConsumer(CANotifyActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void accept(Object bool) {
        MessageSettings[] lists = this.activity.notifyLists;
        MessageSettings list = lists[this.index];

        // Remove the loading indicator once the result arrives.
        if (list.progressBar != null) {
            // Nulling the field after removal keeps a second result from removing the bar again.
            list.removeView(list.progressBar);
            list.progressBar = null;
        }

        lists = this.activity.notifyLists;
        list = lists[this.index];

        list.showMessages(this.activity.getMessages(CANotifyActivity.typeForIndex(this.index)));

        // The raw Consumer receives Object, so the argument must be a Boolean for this cast to
        // succeed.
        this.activity.loadedFlags[this.index] = (Boolean) bool;
        this.activity.refreshedFlags[this.index] = false;
    }
}
