/*
 * Shows the comment thread of one work as a vertical pull-to-refresh list, with a ChatInputView
 * reply bar that is added to the hosting BaseActivity's root layout rather than to this view.
 * setWorkID starts the first load. loadComments issues a blocking request and hands the parsed
 * page to appendComments through its callback, which rewrites the shared comments list and
 * re-feeds the adapter. The listener objects built in the constructor hold this view, and several
 * of them read or edit that same list and bar. postComment sends a new comment or reply
 * asynchronously, using the bar's reply target.
 */
package community.comment.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.activity.o_2;
import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.applovin.exoplayer2.a.v_2;
import com.applovin.exoplayer2.a.w_2;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.community.view.commentview.cell.CACommentAdapter;
import com.lanratix.craftmods.community.view.commentview.cell.CACommentPreview;
import com.lanratix.craftmods.misc.views.recyclerview.refresh.DefaultLoadMoreCreator;
import com.lanratix.craftmods.misc.views.recyclerview.refresh.DefaultRefreshCreator;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data2.IntPair;
import community.comment.view2.CommentSpacingDecoration;
import app.download.TemplateRegistry;
import listview.ImageRecyclerView;
import app.chat.input.ChatInputView;
import app.loading.LoadingView;
import network.NetworkRequester;
import refreshlist.RefreshRecyclerView;
import request.CommunityRequest;
import helpers.JsonBuilder;
import app.ui2.BaseActivity;
import util.DisplayUtils;
import util.MainThreadRunner;
import app.galvonex.GalvoNexHolder;

// ========================================================================
// CommentView — comment list of a work with a bottom input bar for replies.
// ========================================================================
public final class CommentView extends RelativeLayout {

    /**
     * Single list instance shared with the adapter and the listener classes; it is cleared or
     * extended in place, and its size is the offset for the next load-more page.
     */
    public final ArrayList comments = new ArrayList();

    /**
     * Attached to the activity's root layout, not to this view, so it sits outside the list's
     * bounds.
     */
    public ChatInputView inputBar;
    public ImageRecyclerView recyclerView;
    public CACommentAdapter adapter;
    /**
     * Sent to the server as its ordinal in the sort parameter; it starts as most recent.
     */
    public CACommunityServer.CACommunityCommentSort commentSort;
    public GalvoNexHolder pageListener;
    /**
     * While null, loadComments goes to its error path and postComment sends nothing.
     */
    public String workID;
    public CACommunityWork work;

    public CommentView(Context context) {
        super(context);

        recyclerView = new ImageRecyclerView(getContext());
        commentSort = CACommunityServer.CACommunityCommentSort.CACommunityCommentSortRecent;

        // Comment list with pull-to-refresh and load-more
        RelativeLayout.LayoutParams recyclerParams = new RelativeLayout.LayoutParams(-1, -1);
        // Orientation 1 is vertical, and the layout is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.headerPadding = DisplayUtils.dpToPx(10.0f);

        this.adapter = new CACommentAdapter();
        ImageRecyclerView recyclerView2 = this.recyclerView;

        CACommentAdapter commentAdapter = this.adapter;
        recyclerView2.setAdapter(commentAdapter);

        this.recyclerView.addItemDecoration(new CommentSpacingDecoration());
        this.recyclerView.setRefreshCreator(new DefaultRefreshCreator());
        this.recyclerView.refreshCreator2 = new DefaultLoadMoreCreator();
        this.recyclerView.attachLoadView();
        addView(this.recyclerView, recyclerParams);

        this.recyclerView.addOnScrollListener(new CommentScrollListener(this));
        this.recyclerView.refreshListener = new CommentLoadCallback(this);

        this.adapter.previewListener = new CommentItemListener(this);
        this.adapter.commentActionListener = new CommentReplyHandler(this);
        // The adapter receives this view's own list, and later changes are made to that list
        // before setComments is called again.
        this.adapter.setComments(this.comments);

        // Comment input bar, initially hidden below screen
        Context inputContext = getContext();
        this.inputBar = new ChatInputView(inputContext);

        int barHeight = DisplayUtils.dpToPx(52.0f);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(-1, barHeight);
        inputParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // A bottom margin equal to the negative bar height, minus 52 dp for a 52 dp bar, puts the
        // bar's top edge on the parent's bottom edge.
        inputParams.bottomMargin = DisplayUtils.dpToPx(-52.0f);

        // The cast requires the view to be created with a BaseActivity context; any other context
        // throws ClassCastException here, while later methods check with instanceof.
        BaseActivity activity = (BaseActivity) getContext();
        activity.rootLayout.addView(this.inputBar, inputParams);

        this.inputBar.presenter = new InputBarListener(this);
    }

    private void setNoneStatus(boolean status) {
    }

    /**
     * Failure path for loading: it ends the refresh animation and hides the activity's progress.
     */
    public static void showNoneState(CommentView commentView) {
        commentView.setNoneStatus(true);
        commentView.refreshFooter();
    }

    /**
     * Replaces the list when append is false and extends it otherwise; newComments must not be
     * null. A page shorter than the configured size is treated as the last one: with 20 per page,
     * 7 returned comments hide the load-more view, while 20 keep it.
     */
    public final void appendComments(CACommunityComment[] newComments, boolean append) {
        ArrayList current = this.comments;
        if (!append) {
            current.clear();
        }
        if (newComments.length > 0) {
            current.addAll(Arrays.asList(newComments));
        }
        this.recyclerView.setLoadingViewHidden(
                newComments.length < TemplateRegistry.shared.config.countOfCommentsPerPage);
        this.adapter.setComments(current);
        setNoneStatus(false);
        refreshFooter();
    }

    public void setMaterialModel(CAMaterialModel model) {
        this.adapter.materialModel = model;
    }

    public void setPreviewType(CACommentPreview.CAGalvoNexType previewType) {
        this.adapter.previewType = previewType;
    }

    public void setWorkID(String id) {
        this.workID = id;
        int pageSize = TemplateRegistry.shared.config.countOfCommentsPerPage;
        IntPair page = new IntPair(0, pageSize);
        // The first page is requested with both showLoading and refreshAfter set.
        loadComments(page, false, true, true);
    }

    /**
     * page.x is the offset and page.y the page length. The request is synchronous, so the caller's
     * thread waits for the server.
     */
    public final void loadComments(IntPair page, boolean append, boolean showLoading, boolean refreshAfter) {
        CACommunityServer.CACommunityCommentSort sort = this.commentSort;
        CACommunityServer svc = CACommunityServer.shared;
        String wid = this.workID;
        int offset = page.x;
        int limit = page.y;
        // The callback captures append, so comments arriving through it are appended or replace
        // the list as the caller asked.
        CACommunityServer.ReadCallback errback = new CACommunityServer.ReadCallback() {
            @Override
            public final void onFailure(Exception e) {
                CommentView.showNoneState(CommentView.this);
            }

            // the answer comes on the main thread: the comments are shown from here
            @Override
            public final void onComments(CACommunityComment[] loaded) {
                appendComments(loaded, append);
            }
        };
        CACommunityComment[] result;
        if (wid == null) {
            errback.onError(null);
            result = null;
        } else {
            // The query names the work id, the offset as location, the limit as length and the
            // sort ordinal.
            String url = androidx.activity.b_2.l(JsonBuilder.concat(JsonBuilder.concat(
                    "ca_work_comments_v1?work_id=" + NetworkRequester.encode(wid),
                    "&location=", offset), "&length=", limit), "&sort=").append(sort.ordinal()).toString();
            // Signed-in users also send their user id.
            if (svc.isSignedIn()) {
                url = s0_2.e(svc, androidx.activity.b_2.l(url, "&user_id="));
            }
            String responseStr = NetworkRequester.shared.requestSync(
                    CACommunityServer.buildUrl(url),
                    new v_2(12, svc, errback),
                    new w_2(errback, 22)
            ).awaitResult();
            // A null response yields a null result, which is treated like an empty page below.
            if (responseStr != null) {
                result = (CACommunityComment[]) CACommunityServer.parseJson(CACommunityComment[].class, responseStr);
            } else {
                result = null;
            }
        }
        // When the initial load brought nothing, the list shows its refresh header: if that header
        // has no measured height yet, the start is only flagged; otherwise refreshing starts now.
        if (refreshAfter && (result == null || result.length == 0)) {
            RefreshRecyclerView rv = this.recyclerView;
            if (rv.refreshViewHeight == 0) {
                rv.refreshRequested = true;
            } else {
                rv.startRefreshing();
            }
        }
        if (result == null || result.length <= 0 || !showLoading) {
            if (showLoading && !refreshAfter && (this.getContext() instanceof BaseActivity)) {
                BaseActivity activity = (BaseActivity) this.getContext();
                MainThreadRunner.postDelayed(new o_2(activity, 23), 100L);
            }
        }
    }

    /**
     * Sends the bar's text as a comment on workID, adding the reply target, thread root, optional
     * crystal reward and mentioned ids; the same callback object is given to both request
     * handlers.
     */
    public final void postComment(String commentText, int image, List mentionedUsers) {
        // Swap @nickname mentions for @userID and collect the mentioned user ids
        ArrayList atUserIdList = new ArrayList();
        if (mentionedUsers != null) {
            for (Object o : mentionedUsers) {
                CACommunityUser user = (CACommunityUser) o;
                String atToken = "@" + user.nickname;
                // The id is kept only when the token occurs, and this test must come before
                // replace, which removes the token. Example: "hi @Sam" with Sam as user 42 becomes
                // "hi @42" and adds 42.
                if (commentText.contains(atToken)) {
                    atUserIdList.add(user.userID);
                }
                commentText = commentText.replace(atToken, "@" + user.userID);
            }
        }

        // The indicator stays up until a callback hides it; PostCommentCallback does so on
        // failure.
        LoadingView.show();

        ChatInputView use = this.inputBar;
        // editComment holds the thread root chosen by CommentReplyHandler, so its id is sent as
        // root_comment_id.
        CACommunityComment targetComment = use.editComment;
        String rootCommentID = null;
        if (targetComment != null) {
            rootCommentID = targetComment.commentID;
        }

        CACommunityWork replyUser = this.work;
        String replyUserID = null;
        if (replyUser != null) {
            replyUserID = replyUser.user.userID;
        }

        // Referenced user
        CACommunityUser userReply = use.referUser;
        String replyUserId2 = null;
        if (userReply != null) {
            replyUserId2 = userReply.userID;
        }

        // Referenced comment
        CACommunityComment replyComment = use.replyComment;
        String replyCommentId2 = null;
        if (replyComment != null) {
            replyCommentId2 = replyComment.commentID;
        }

        CACommunityServer cacommunity = CACommunityServer.shared;
        String workId2 = this.workID;
        PostCommentCallback callback = new PostCommentCallback(this, image);

        // A missing work id or text, or no sign-in, goes to the callback's error path, and no
        // request is made.
        if (workId2 == null || commentText == null || !cacommunity.isSignedIn()) {
            callback.onError(null);
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
        } else {
            // Build URL
            String url = "ca_user_comment_work?work_id=" + NetworkRequester.encode(workId2);
            url = s0_2.e(cacommunity, androidx.activity.b_2.l(url, "&user_id="));
            url = s0_2.r(url, "&content=", NetworkRequester.encode(commentText));
            url = s0_2.r(url, "&refer_user_id=", replyUserId2);
            url = s0_2.r(url, "&refer_user_comment_id=", replyCommentId2);

            // The reward is sent only when it is positive.
            if (image > 0) {
                url = JsonBuilder.concat(url, "&reward_crystal=", image);
            }

            // Mentioned user ids, separated by "|"
            if (atUserIdList.size() > 0) {
                // For example, ids 42 and 77 give at_user_ids=42|77.
                url = androidx.activity.b_2.l(url, "&at_user_ids=").append(String.join("|", atUserIdList)).toString();
            }

            // Root comment of the reply thread
            if (rootCommentID != null) {
                url = s0_2.r(url, "&root_comment_id=", rootCommentID);
            }

            // The local comment operation and the broadcast happen before the request is queued,
            // without waiting for the server's answer.
            CAUserWorksHolder.getInstance().applyMaterialOp(workId2, CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeComment, null);
            CABroadcast.sendWorkMetaUpdated(workId2);
            CommunityRequest autoRequest = new CommunityRequest(
                    CACommunityServer.buildUrl(url),
                    new com.applovin.exoplayer2.a.j_2(4, cacommunity, callback, workId2),
                    new aws.smithy.kotlin.runtime.http.engine.okhttp.a_2(13, callback, workId2)
            );
            NetworkRequester.shared.enqueue(autoRequest);
        }
    }

    /**
     * Shared end step for loads: it stops the list's refresh state and, under a BaseActivity,
     * hides that activity's progress.
     */
    public final void refreshFooter() {
        this.recyclerView.finishRefresh();
        if (this.getContext() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) this.getContext();
            activity.hideProgress();
        }
    }

    /**
     * Any touch that passes through this view hides the input bar first; interception itself is
     * left to RelativeLayout.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        this.inputBar.clearAndHide();
        return super.onInterceptTouchEvent(ev);
    }

    public final void hideInputBar() {
        this.inputBar.clearAndHide();
    }

}
