package community.comment.view;

// Listener handed to the comment input bar
public final class InputBarListener {
    /**
     * Keeps the owning view for the input bar; no behaviour of its own.
     */
    public final CommentView commentView;

    public InputBarListener(CommentView view) {
        this.commentView = view;
    }
}
