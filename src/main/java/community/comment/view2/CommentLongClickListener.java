/*
 * Opens an action menu when a comment cell is long-pressed. The menu always offers copy. The
 * comment's author also gets delete, a moderator gets delete and report, and anyone else gets
 * report. The menu is added full-screen to the activity's root layout, and a CommentMenuListener
 * bound to the same cell handles the selection.
 */
package community.comment.view2;

import android.view.View;
import android.widget.RelativeLayout;

import app.ui2.BaseActivity;

import com.lanratix.craftmods.community.view.commentview.cell.CACommentCell;
import com.lanratix.craftmods.misc.views.alertview.CAWorkMenuView;
import com.lanratix.craftmods.network.http.CACommunityServer;

import java.util.ArrayList;

public final class CommentLongClickListener
    implements View.OnLongClickListener
{
    public final CACommentCell cell;

    public CommentLongClickListener(CACommentCell commentCell)
    {
        cell = commentCell;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        CACommentCell commentCell = cell;
        ArrayList menuTypes = new ArrayList();
        menuTypes.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeCopy);
        CACommunityServer server = CACommunityServer.instance;
        // The author check comes first, so an author who is also a moderator sees delete but not
        // report.
        if(server.isCurrentUser(commentCell.comment.user))
        {
            menuTypes.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeDelete);
        } else
        if(server.isModerator(null))
        {
            menuTypes.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeDelete);
            menuTypes.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeReport);
        } else
        {
            menuTypes.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeReport);
        }
        // The cell's context must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity)commentCell.getContext();
        CAWorkMenuView menuView = new CAWorkMenuView(commentCell.getContext(), menuTypes, true);
        menuView.comment = commentCell.comment;
        menuView.listener = new CommentMenuListener(commentCell);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(-1, -1);
        activity.rootLayout.addView(menuView, layoutparams1);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
