/*
 * Scroll listener for the chat message list that reacts only when the user starts dragging the
 * list.
 */
package app.chat.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.chateditor.activity.CAChatActivity;

public final class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final CAChatActivity activity;

    public ChatScrollListener(CAChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING; at that moment the keyboard is hidden and
        // searchMessageItem is cleared, while settling and idle states do nothing.
        if (1 == i) {
            this.activity.inputView.hideKeyboard();
            this.activity.searchMessageItem = null;
        }
    }
}
