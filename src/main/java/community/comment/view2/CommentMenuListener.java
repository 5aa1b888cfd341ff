/*
 * Acts on the item picked from a comment's long-press menu. Delete opens a second confirmation
 * menu, report opens the report dialog, and copy puts the comment text on the clipboard. Each
 * branch needs the cell's viewHolder and does nothing when it is null. The confirmation menu's
 * result goes to community.comment.view.CommentMenuListener, a different class with the same
 * simple name, bound to the holder's CommentView and the comment.
 */
package community.comment.view2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.RelativeLayout;

import app.chat.report.ReportDialogs;
import app.ui2.BaseActivity;
import community.comment.view.CommentView;
import community.comment.view.CommentReplyHandler;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.community.view.commentview.cell.CACommentCell;
import com.lanratix.craftmods.misc.views.alertview.CAWorkMenuView;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityComment;

import java.util.ArrayList;

public final class CommentMenuListener
    implements CAWorkMenuView.OnItemSelectedListener
{
    public final CACommentCell cell;

    public CommentMenuListener(CACommentCell commentCell)
    {
        cell = commentCell;
    }

    @Override
    public final void onItemSelected(CAWorkMenuView.CAWorkMenuType menuType, CACommunityComment communityComment)
    {
        // The instanceof test also rejects a null comment, so every branch below can dereference
        // it.
        if(communityComment instanceof CACommunityComment)
        {
            CACommentCell commentCell = cell;
            CAWorkMenuView.CAWorkMenuType deleteType = CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeDelete;
            if(deleteType == menuType)
            {
                CommentReplyHandler holder = commentCell.viewHolder;
                if(holder != null)
                {
                    CommentView commentView = holder.commentView;
                    // Deleting needs a logged-in user; when logged out, the selection is ignored
                    // with no message.
                    if(CACommunityServer.instance.isLoggedIn())
                    {
                        ArrayList arraylist = new ArrayList();
                        arraylist.add(deleteType);
                        arraylist.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeCancel);
                        // The confirmation lists only delete and cancel, and its title asks about
                        // deleting the comment.
                        CAWorkMenuView confirmView = new CAWorkMenuView(commentView.getContext(), arraylist, false);
                        confirmView.setTitle(commentView.getContext().getString(R.string.delete_comment));
                        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -1);
                        ((BaseActivity)commentView.getContext()).rootLayout.addView(confirmView, layoutparams);
                        confirmView.listener = new community.comment.view.CommentMenuListener(commentView, communityComment);
                    }
                }
            } else
            if(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeReport == menuType)
            {
                CommentReplyHandler holder = commentCell.viewHolder;
                if(holder != null)
                {
                    // Only the comment and the CommentView's context are passed to the report
                    // menu; the other arguments are null.
                    ReportDialogs.showReportMenu(null, null, communityComment, null, holder.commentView.getContext());
                }
            } else
            if(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeCopy == menuType)
            {
                CommentReplyHandler holder = commentCell.viewHolder;
                // Copying needs non-empty content. It copies getContent() under the clip label
                // "label", using the "clipboard" system service.
                if(holder != null && communityComment.getContent() != null && communityComment.getContent().length() > 0)
                {
                    ((ClipboardManager)holder.commentView.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label", communityComment.getContent()));
                }
            }
        }
    }
}
