/*
 * Turns pull-to-refresh and load-more gestures into CommentView.loadComments calls, sized by the
 * shared per-page comment count.
 */
package community.comment.view;

import app.data2.IntPair;
import app.download.TemplateRegistry;
import refreshlist.RefreshRecyclerView;

// Pull-to-refresh and load-more callbacks for the comment list
public final class CommentLoadCallback implements RefreshRecyclerView.RefreshListener {
    public final CommentView commentView;

    public CommentLoadCallback(CommentView view) {
        this.commentView = view;
    }

    @Override
    public final void onRefresh() {
        CommentView view = this.commentView;
        int pageSize = TemplateRegistry.shared.config.countOfCommentsPerPage;
        // Refresh reloads from offset 0 and replaces the list, since append is false.
        view.loadComments(new IntPair(0, pageSize), false, false, false);
    }

    @Override
    public final void onLoadMore() {
        CommentView view = this.commentView;
        // Load-more starts at the number of comments already held: with 40 loaded and 20 per page
        // it asks for IntPair(40, 20) and appends the result.
        int count = view.comments.size();
        int pageSize = TemplateRegistry.shared.config.countOfCommentsPerPage;
        view.loadComments(new IntPair(count, pageSize), true, false, false);
    }
}
