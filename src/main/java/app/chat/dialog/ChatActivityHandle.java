/*
 * Holds one CAChatActivity in a final field so the activity can travel as a single value.
 */
package app.chat.dialog;

import com.lanratix.craftmods.chateditor.activity.CAChatActivity;

public final class ChatActivityHandle {
    public final CAChatActivity activity;

    public ChatActivityHandle(CAChatActivity activity) {
        this.activity = activity;
    }
}
