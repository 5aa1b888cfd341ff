/*
 * Handles picks in the chat options sheet, choosing the outcome from the action constant fixed at
 * construction; the index is ignored. With 0 it opens a full-screen rename view. With 1 it closes
 * the room. Any other value opens a confirmation sheet for leaving the group. That sheet's item
 * passes 2 to ChatMemberListListener, which sends the removal request.
 */
package app.chat.dialog;

import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.CAChatActivity;

import app.ui3.ActionSheet;
import app.chat.title.TitleEditView;

public final class ChatOptionsClickListener implements ActionSheet.OnItemSelectListener {
    public final int action;
    public final CAChatActivity activity;

    public ChatOptionsClickListener(CAChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        switch (this.action) {
            case 0:
                CAChatActivity caChatActivity = this.activity;
                TitleEditView titleEditView = new TitleEditView(caChatActivity);
                // The view is stored on the activity as keyboardAwareView, then read back, so the
                // host and layout settings below apply to that same instance.
                caChatActivity.keyboardAwareView = titleEditView;
                titleEditView.setTitle(caChatActivity.getString(R.string.rename));
                TitleEditView titleEditView2 = caChatActivity.keyboardAwareView;
                titleEditView2.host = new ChatActivityRef(caChatActivity);
                // A value of -1 is LayoutParams.MATCH_PARENT in both directions, so the rename
                // view covers the whole root layout.
                caChatActivity.rootLayout.addView(titleEditView2, new RelativeLayout.LayoutParams(-1, -1));
                return;
            case 1:
                this.activity.closeRoom();
                return;
            default:
                CAChatActivity caChatActivity2 = this.activity;
                ActionSheet actionSheet = new ActionSheet(caChatActivity2);
                actionSheet.createDialog();
                // The sheet title puts the title currently shown in the chat into the exit-group
                // string.
                actionSheet.setTitle(caChatActivity2.getString(R.string.chat_exit_group_title, caChatActivity2.titleView.getText()));
                actionSheet.addItem(caChatActivity2.getString(R.string.chat_exit), new ChatMemberListListener(caChatActivity2, 2));
                actionSheet.showSheet();
                return;
        }
    }
}
