/*
 * Holds one CASearchChatMessagesActivity in a final field so that screen can be passed around as a
 * single object.
 */
package app.chat.dialog;

import com.lanratix.craftmods.chateditor.activity.CASearchChatMessagesActivity;

public final class SearchMessagesActivityRef {
    public final CASearchChatMessagesActivity activity;

    public SearchMessagesActivityRef(CASearchChatMessagesActivity activity) {
        this.activity = activity;
    }
}
