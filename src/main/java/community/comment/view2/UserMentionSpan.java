/*
 * A clickable span for a user mention in a comment's content text. Tapping it opens CAUserActivity
 * with the mentioned user passed under the "community_user_screen" extra.
 */
package community.comment.view2;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui2.BaseActivity;

import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.serializable.CACommunityUser;

public final class UserMentionSpan extends ClickableSpan
{
    public final CommentCellView owner;
    public final CACommunityUser user;

    public UserMentionSpan(CommentCellView commentCell, CACommunityUser mentionedUser)
    {
        owner = commentCell;
        user = mentionedUser;
    }

    @Override
    public final void onClick(View view)
    {
        // The intent is built and started from the owning cell's context rather than the tapped
        // view's.
        Intent intent = BaseActivity.createIntent(owner.getContext(), CAUserActivity.class, null, false);
        intent.putExtra("community_user_screen", user);
        BaseActivity.startActivityFromContext(owner.getContext(), intent);
    }
}
