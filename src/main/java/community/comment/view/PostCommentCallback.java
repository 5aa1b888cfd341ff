/*
 * Handles a failed comment post by hiding the loading indicator shown in postComment, alerting
 * with the comment_failed string, and clearing and hiding the input bar.
 */
package community.comment.view;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.misc.views.alertview.CAAlertView;
import com.lanratix.craftmods.network.http.CACommunityServer;

import app.loading.LoadingView;

// Failure callback for posting a comment
public final class PostCommentCallback implements CACommunityServer.ShareCallback {
    public final CommentView commentView;
    /**
     * The reward amount posted with the comment; it is stored but not read here.
     */
    public final int rewardCrystal;

    public PostCommentCallback(CommentView view, int i) {
        this.commentView = view;
        this.rewardCrystal = i;
    }

    @Override
    public final void onFailure(Exception exc) {
        LoadingView.hide();
        CAAlertView.showAlert(this.commentView.getContext().getString(R.string.comment_failed), null);
        this.commentView.hideInputBar();
    }
}
