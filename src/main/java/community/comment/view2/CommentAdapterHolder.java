/*
 * Holds one CACommentAdapter reference, fixed at construction, so the adapter can be passed around
 * as a single object.
 */
package community.comment.view2;

import com.lanratix.craftmods.community.view.commentview.cell.CACommentAdapter;

public final class CommentAdapterHolder {
    public final CACommentAdapter adapter;

    public CommentAdapterHolder(final CACommentAdapter adapter) {
        this.adapter = adapter;
    }
}
