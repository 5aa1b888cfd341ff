/*
 * Handles the delete entry of a comment's work menu, and other menu types do nothing. When the
 * user is signed in and both ids are known, it records an uncomment operation on the work,
 * broadcasts that the work's metadata changed and queues the server removal with a callback that
 * ignores the outcome. It then edits CommentView.comments in place, removing or flagging the
 * comment either at top level or inside one parent's replies, and hands the list back to the
 * adapter.
 */
package community.comment.view;

import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.community.view.commentview.cell.CACommentAdapter;
import com.lanratix.craftmods.misc.views.alertview.CAWorkMenuView;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import java.util.ArrayList;
import java.util.Arrays;

import app.community.listener.SimpleResultForwarder;
import network.NetworkRequester;
import request.CommunityRequest;

// Work menu callback for comment actions (onItemSelected)
public final class CommentMenuListener implements CAWorkMenuView.OnItemSelectedListener {
    public final CommentView commentView;
    /**
     * The comment the menu belongs to; matching is done on its commentID, and the second argument
     * of onItemSelected is not used.
     */
    public final CACommunityComment commentData;

    public CommentMenuListener(CommentView view, CACommunityComment comment) {
        this.commentView = view;
        this.commentData = comment;
    }

    @Override
    public final void onItemSelected(CAWorkMenuView.CAWorkMenuType menuType, CACommunityComment unused) {
        if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeDelete == menuType) {
            CACommunityServer srv = CACommunityServer.shared;
            CACommunityComment comment = this.commentData;
            String commentID = comment.commentID;
            String workID = this.commentView.workID;
            EmptyCommentCallback emptyCb = new EmptyCommentCallback();

            // The server call needs both ids and a signed-in user; otherwise the check-sign-in
            // branch runs and nothing is sent.
            if (workID == null || commentID == null || !srv.isSignedIn()) {
                aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
            } else {
                CAUserWorksHolder.getInstance().applyMaterialOp(workID, CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeUncomment, null);
                CABroadcast.sendWorkMetaUpdated(workID);
                String commentUrl = "ca_user_remove_comment?comment_id=".concat(commentID);
                NetworkRequester.shared.enqueue(new CommunityRequest(
                        CACommunityServer.buildUrl(commentUrl),
                        new SimpleResultForwarder(emptyCb, 5),
                        new androidx.privacysandbox.ads.adservices.java.internal.a_2(18, emptyCb, workID)
                ));
            }

            // Update the list
            ArrayList list = this.commentView.comments;
            for (Object obj : list) {
                CACommunityComment itComment = (CACommunityComment) obj;
                // Breaking right after a removal ends the for-each before it reads the changed
                // list, which would otherwise throw ConcurrentModificationException. A top-level
                // comment that still has replies is kept and flagged deleted instead of removed.
                if (itComment.commentID.equals(comment.commentID)) {
                    if (comment.subComments == null || comment.subComments.length == 0) {
                        list.remove(itComment);
                    } else {
                        itComment.deleted = true;
                    }
                    break;
                }

                if (itComment.subComments == null) {
                    continue;
                }

                // Replies are stored as an array, so they are copied into a list to remove one and
                // then written back as a new array.
                ArrayList subComments = new ArrayList();
                subComments.addAll(Arrays.asList(itComment.subComments));

                CACommunityComment found = null;
                for (Object subObj : subComments) {
                    CACommunityComment subComment = (CACommunityComment) subObj;
                    if (subComment.commentID.equals(comment.commentID)) {
                        found = subComment;
                        break;
                    }
                }
                if (found == null) {
                    continue;
                }

                subComments.remove(found);
                // Passing a typed empty array makes toArray return CACommunityComment[], so the
                // cast below holds.
                Object[] array = subComments.toArray(new CACommunityComment[0]);
                itComment.subComments = (CACommunityComment[]) array;
                // A parent already flagged deleted is dropped once its last reply goes: a flagged
                // parent with one reply leaves the list when that reply is deleted.
                if (subComments.size() == 0) {
                    if (itComment.deleted) {
                        list.remove(itComment);
                    }
                }
                break;
            }

            // The adapter is given the same list object after the edit.
            CACommentAdapter adapter = this.commentView.adapter;
            adapter.setComments(list);
        }
    }
}
