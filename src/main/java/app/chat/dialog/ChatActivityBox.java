/*
 * Wraps one CAChatActivity in a final field so it can be passed around as a single object.
 */
package app.chat.dialog;

import com.lanratix.craftmods.chateditor.activity.CAChatActivity;

public final class ChatActivityBox {
    public final CAChatActivity activity;

    public ChatActivityBox(CAChatActivity activity) {
        this.activity = activity;
    }
}
