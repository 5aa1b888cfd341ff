/*
 * Holds one CAChatActivity in a final field; ChatOptionsClickListener puts one in TitleEditView's
 * host when the rename view opens.
 */
package app.chat.dialog;

import com.lanratix.craftmods.chateditor.activity.CAChatActivity;

public final class ChatActivityRef {
    public final CAChatActivity activity;

    public ChatActivityRef(CAChatActivity activity) {
        this.activity = activity;
    }
}
