package community.comment.view;

// Preview listener handed to the comment adapter
public final class CommentItemListener {
    /**
     * Keeps the owning view for the adapter's preview callbacks; this class adds no behaviour of
     * its own.
     */
    public final CommentView commentView;

    public CommentItemListener(CommentView view) {
        this.commentView = view;
    }
}
