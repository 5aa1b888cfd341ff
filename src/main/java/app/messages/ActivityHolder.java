/*
 * Holds one message-screen activity reference in a final field, fixed at construction.
 */
package app.messages;

import com.lanratix.craftmods.community.activity.messageactivity.CAMessageActivity;

public final class ActivityHolder {
    public final CAMessageActivity activity;

    public ActivityHolder(CAMessageActivity activity) {
        this.activity = activity;
    }
}
