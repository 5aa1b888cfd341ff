package community.comment.view;

import androidx.recyclerview.widget.RecyclerView;

// Scroll listener: dismisses the input bar when the user starts dragging
public final class CommentScrollListener extends RecyclerView.OnScrollListener {
    public final CommentView commentView;

    public CommentScrollListener(CommentView view) {
        this.commentView = view;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // State 1 = SCROLL_STATE_DRAGGING
        if (1 == state) {
            commentView.inputBar.clearAndHide();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
