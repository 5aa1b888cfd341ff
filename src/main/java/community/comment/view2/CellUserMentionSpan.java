/*
 * A clickable text span for a user mention inside a reply cell. Tapping it opens the profile
 * screen of the mentioned user, and the intent is built from the cell's context.
 */
package community.comment.view2;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui2.BaseActivity;

import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.community.view.commentview.cell.CommentReplyCell;
import com.lanratix.craftmods.serializable.CACommunityUser;

public final class CellUserMentionSpan extends ClickableSpan
{
    public final CommentReplyCell cell;
    public final CACommunityUser user;

    public CellUserMentionSpan(CommentReplyCell replyCell, CACommunityUser mentionedUser)
    {
        cell = replyCell;
        user = mentionedUser;
    }

    @Override
    public final void onClick(View view)
    {
        // Both the intent and the launch use the cell's context, not the tapped view's. The user
        // object is passed under the "community_user_screen" extra key.
        Intent intent = BaseActivity.createIntent(cell.getContext(), CAUserActivity.class, null, false);
        intent.putExtra("community_user_screen", user);
        BaseActivity.startActivityFromContext(cell.getContext(), intent);
    }
}
