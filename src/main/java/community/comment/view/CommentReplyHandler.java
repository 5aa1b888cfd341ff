/*
 * Points the shared input bar at a comment to reply to when the user is signed in; otherwise it
 * opens the login activity if the view is hosted by a BaseActivity, and does nothing if it is not.
 */
package community.comment.view;

import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityComment;

import java.util.ArrayList;

import app.chat.input.ChatInputView;
import app.ui2.BaseActivity;

// Comment reply action handler (activityListener from adapter)
public final class CommentReplyHandler {

    public final CommentView commentView;

    public CommentReplyHandler(CommentView commentView) {
        this.commentView = commentView;
    }

    public final void replyToComment(CACommunityComment targetComment) {
        if (CACommunityServer.shared.isSignedIn()) {
            ChatInputView inputBar = this.commentView.inputBar;
            inputBar.keyboardShown = false;
            inputBar.resetInput(null);
            // postComment sends this comment's id as refer_user_comment_id.
            inputBar.replyComment = targetComment;
            inputBar.setReferUser(targetComment.user);
            // editComment is the thread root. For a reply, it is the top-level comment in the
            // loaded list whose id equals rootCommentID, or null when no id is set or that root is
            // not loaded. A top-level target is its own root.
            if (targetComment.isSubComment) {
                String rootCommentId = targetComment.rootCommentID;
                CACommunityComment rootComment = null;
                if (rootCommentId != null) {
                    for (CACommunityComment c : (ArrayList<CACommunityComment>) this.commentView.comments) {
                        if (c.commentID.equals(rootCommentId)) {
                            rootComment = c;
                            break;
                        }
                    }
                }
                inputBar.editComment = rootComment;
            } else {
                this.commentView.inputBar.editComment = targetComment;
            }
        } else if (this.commentView.getContext() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) this.commentView.getContext();
            activity.startActivity(BaseActivity.createIntent(activity, CALoginActivity.class, null, true));
        }
    }
}
