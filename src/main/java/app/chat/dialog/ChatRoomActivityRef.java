/*
 * Holds one CAChatActivity in a final field so it can be handed on as a single reference object.
 */
package app.chat.dialog;

import com.lanratix.craftmods.chateditor.activity.CAChatActivity;

public final class ChatRoomActivityRef {
    public final CAChatActivity activity;

    public ChatRoomActivityRef(CAChatActivity activity) {
        this.activity = activity;
    }
}
