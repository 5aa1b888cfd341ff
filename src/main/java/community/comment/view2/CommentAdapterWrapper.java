/*
 * Wraps one CACommentAdapter reference, set once in the constructor and final afterwards, so it
 * travels as one object.
 */
package community.comment.view2;

import com.lanratix.craftmods.community.view.commentview.cell.CACommentAdapter;

public final class CommentAdapterWrapper {
    public final CACommentAdapter adapter;

    public CommentAdapterWrapper(final CACommentAdapter adapter) {
        this.adapter = adapter;
    }
}
