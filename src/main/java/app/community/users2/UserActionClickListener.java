/*
 * One click handler shared by three kinds of view, with action deciding how target and index are
 * read. Action 0 treats target as a CommunityUserAdapter and opens an action sheet for kicking the
 * chat room user at index. Action 1 treats target as a CommentHeaderView: it applies the sort
 * option at index, recolors the sort labels and reloads comments. Any other action treats target
 * as a WorkGridView and toggles ownership of the material at index, sending signed-out users to
 * login instead.
 */
package app.community.users2;

import android.content.Context;
import android.view.View;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatUsersActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import app.chat.dialog.ChatUsersActivityRef;
import community.comment.view.CommentItemListener;
import community.comment.view.CommentView;
import community.comment.view2.CommentHeaderView;
import app.data2.IntPair;
import app.download.TemplateRegistry;
import app.ui2.BaseActivity;
import app.ui3.ActionSheet;
import app.ui3.WorkGridView;

public final class UserActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick and so fixes the type target must have; a mismatch throws
     * ClassCastException.
     */
    public final int action;
    public final Object target;
    /**
     * Position in whichever list the branch reads: chat room users, sort options or the grid's
     * material IDs.
     */
    public final int index;

    public UserActionClickListener(int index, int action, Object target) {
        this.action = action;
        this.target = target;
        this.index = index;
    }

    public void onClick(View v) {
        switch (action) {
            case 0: {
                ChatUsersActivityRef listener = ((CommunityUserAdapter) target).listener;
                if (listener != null) {
                    CAChatUsersActivity activity = listener.activity;
                    // An index past the end of the room's user list makes the click do nothing
                    // instead of throwing.
                    if (index < activity.chatRoom.users.size()) {
                        final CACommunityUser user = activity.chatRoom.users.get(index);
                        ActionSheet actionSheet = new ActionSheet(activity);
                        actionSheet.createDialog();
                        actionSheet.setTitle(activity.getString(R.string.chat_kicking_group_title, user.nickname));
                        actionSheet.addItem(activity.getString(R.string.chat_kicking), new aws.smithy.kotlin.runtime.http.engine.okhttp.a_2(8, activity, user));
                        actionSheet.showSheet();
                    }
                }
                break;
            }

            case 1: {
                CommentHeaderView headerView = (CommentHeaderView) target;
                CACommunityServer.CACommunityCommentSort[] sortOptions = CommentHeaderView.SORT_OPTIONS;
                headerView.getClass();
                headerView.sortOrder = sortOptions[this.index];
                // Only the label whose option equals the new sort gets text_w1; the rest get
                // text_w2. The loop reads three entries from both SORT_OPTIONS and sortViews.
                for (int i = 0; i < 3; i++) {
                    if (headerView.sortOrder == sortOptions[i]) {
                        headerView.sortViews[i].setTextColor(headerView.getContext().getColor(R.color.text_w1));
                    } else {
                        headerView.sortViews[i].setTextColor(headerView.getContext().getColor(R.color.text_w2));
                    }
                }

                // Without an attached adapter or preview listener, the labels still recolor but no
                // reload happens.
                CommentItemListener commentClickHandler = headerView.adapterHolder != null ? headerView.adapterHolder.adapter.previewListener : null;
                if(commentClickHandler != null) {
                    CommentView commentView = commentClickHandler.commentView;
                    commentView.commentSort = headerView.sortOrder;
                    int countOfCommentsPerPage = TemplateRegistry.instance.config.countOfCommentsPerPage;
                    // The pair starts at 0 and carries the configured comments-per-page count; a
                    // page size of 20 gives (0, 20).
                    commentView.loadComments(new IntPair(0, countOfCommentsPerPage), false, true, false);
                }
                break;
            }

            default: {
                WorkGridView gridView = (WorkGridView) this.target;
                int defaultIndex = WorkGridView.defaultIndex;
                gridView.getClass();
                // Signed-out users are sent to the login screen and no material change is made.
                if(!CACommunityServer.instance.isLoggedIn()) {
                    Context context = gridView.context;
                    BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CALoginActivity.class, null, true));
                } else if (CAUserWorksHolder.getInstance().isMaterialOwned(gridView.materialIds[this.index])) {
                    CACommunityServer.instance.removeMaterial(gridView.materialIds[this.index]);
                } else {
                    CACommunityServer.instance.addMaterial(gridView.materialIds[this.index]);
                }
                break;
            }
        }
    }
}
