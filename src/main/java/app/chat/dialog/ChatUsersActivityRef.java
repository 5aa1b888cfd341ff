/*
 * Holds one CAChatUsersActivity in a final field so it can be passed as a single object.
 */
package app.chat.dialog;

import com.lanratix.craftmods.chateditor.activity.CAChatUsersActivity;

public final class ChatUsersActivityRef {
    public final CAChatUsersActivity activity;

    public ChatUsersActivityRef(CAChatUsersActivity activity) {
        this.activity = activity;
    }
}
