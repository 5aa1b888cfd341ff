/*
 * Robolectric tests of the work preview screen CAGalvoNexActivity, run against a
 * LocalCommunityServer rule. In setUp, u7 "Builder" publishes "Castle Pack", and u9 "Fan" likes it
 * and comments on it; the work ID and the comment ID are kept. Each test then either signs in as
 * g_7 or stays signed out. openPreview fetches the newest feed entry, hands its counts to
 * CAUserWorksHolder and opens the screen once all its comments are loaded. Tests click the bottom
 * bar buttons (index 0 comments, index 1 likes), the input bar and the comment cells. They check
 * the labels shown and the requests the app sent, which sent separates from the seeded users'
 * calls.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import addon.paths.JsonFileWriter;
import app.reward.ui.WorkRewardCard;
import app.ui2.BaseActivity;
import community.comment.view2.CommentCellView;

/** The preview of a community work: its comments, posting a comment or a reply, liking the work and a comment. */
@RunWith(RobolectricTestRunner.class)
public class WorkPreviewTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;
    /**
     * IDs the server assigned in setUp; tests need them to match request fields and to find the
     * fan's comment cell.
     */
    private String castleID, fanCommentID;

    // Builder's work, liked and commented from Fan's app
    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        server.call("ca_user_signin?user_id=u7&nickname=Builder");
        server.call("ca_user_signin?user_id=u9&nickname=Fan");
        // The server answers a publish with the new work's ID under result.work_id.
        castleID = server.call("ca_publish_work?user_id=u7&thumbnail=w1.png&asset=w1.zip&title=Castle%20Pack&type=addon")
                .getJSONObject("result").getString("work_id");
        // Fan's like is why the like label starts at "1" in the tests.
        server.call("ca_like?user_id=u9&work_id=" + castleID);
        fanCommentID = server.call("ca_user_comment_work?user_id=u9&work_id=" + castleID + "&content=Great%20castle!")
                .getJSONObject("result").getString("comment_id");
    }

    @After
    public void tearDown() {
        host.finish();
    }

    // the feed's newest work, as the works list opens it (WorkActionCallback)
    private CAGalvoNexActivity openPreview() throws Exception {
        // Queries the feed as the user ID the works holder keeps. Entry 0 is the newest work:
        // Castle Pack, unless a test publishes another work first, as the poll test does.
        String entry = server.call("ca_works?user_id=" + CAUserWorksHolder.getInstance().userID).getJSONArray("result")
                .getJSONObject(0).toString();
        CACommunityWork work = (CACommunityWork) JsonFileWriter.fromJson(CACommunityWork.class, entry);
        // the works list keeps the counts of the works it got (CommunityWorksCallback)
        CAUserWorksHolder.getInstance().updateWorkMetas(new CACommunityWork[]{work});
        Intent intent = BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAGalvoNexActivity.class,
                work.toIntentExtra(), true);
        CAGalvoNexActivity preview = host.open(CAGalvoNexActivity.class, intent);
        // Waits until the loaded comment list matches the work's comment count, 1 after setUp, so
        // that the fan's cell can be found.
        AppHost.await(() -> preview.previewView.comments.size() == work.comments);
        return preview;
    }

    // the app's requests to api (not the other users'), once there are n
    private List<LocalCommunityServer.Request> sent(String api, int n) {
        // The app is recognised by user_id g_7, the ID every test signs in with, so calls seeded
        // for u7 and u9 are left out.
        Predicate<LocalCommunityServer.Request> app = request -> "g_7".equals(request.get("user_id"));
        // Waits for at least n matching requests, then returns all of them, not just n; so a
        // caller takes the nth with get(n - 1), and the vote test can check that the size is still
        // 1.
        LocalCommunityServer.await(() -> server.requests(api).stream().filter(app).count() >= n);
        return server.requests(api).stream().filter(app).collect(Collectors.toList());
    }

    /**
     * Depth-first search of a view tree for the CommentCellView bound to commentID. It returns
     * null when no laid-out cell shows that comment.
     */
    private static CommentCellView cell(View view, String commentID) {
        if (view instanceof CommentCellView && commentID.equals(((CommentCellView) view).comment.commentID)) {
            return (CommentCellView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CommentCellView found = cell(((ViewGroup) view).getChildAt(i), commentID);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static CommentCellView shownCell(CAGalvoNexActivity preview, String commentID) {
        // Scrolls to the last item so the comment rows near the end are bound, and idles 100 ms so
        // the layout runs before the search.
        preview.previewView.recyclerView.scrollToPosition(preview.previewView.adapter.getItemCount() - 1);
        AppHost.idleFor(100);
        return cell(preview.previewView.recyclerView, commentID);
    }

    @Test
    public void aCommentAndAReplyArePostedAndShown() throws Exception {
        server.signIn("g_7", "Steve");
        CAGalvoNexActivity preview = openPreview();
        assertTrue(AppHost.screen(preview).contains("Castle Pack"));
        assertTrue(AppHost.screen(shownCell(preview, fanCommentID)).contains("Great castle!"));

        preview.bottomView.buttons[0].performClick();
        // The surrounding spaces check that the content sent is trimmed to "Nice walls".
        preview.previewView.inputBar.editText.setText("  Nice walls ");
        preview.previewView.inputBar.sendButton.performClick();

        LocalCommunityServer.Request post = sent("ca_user_comment_work", 1).get(0);
        assertEquals(castleID, post.get("work_id"));
        assertEquals("g_7", post.get("user_id"));
        assertEquals("Nice walls", post.get("content"));
        // No root_comment_id means a plain comment on the work, not a reply.
        assertNull(post.get("root_comment_id"));
        // Two comments, the fan's and the new one; the comment button's label must also read "2".
        AppHost.await(() -> preview.previewView.comments.size() == 2);
        assertEquals("2", preview.bottomView.buttons[0].labelView.getText().toString());
        // The new comment is at index 0, ahead of the older fan comment.
        String mine = ((CACommunityComment) preview.previewView.comments.get(0)).commentID;
        assertTrue(AppHost.screen(shownCell(preview, mine)).contains("Nice walls"));

        // a reply to the fan's comment names the comment and its writer
        shownCell(preview, fanCommentID).replyView.performClick();
        preview.previewView.inputBar.editText.setText("Thanks!");
        preview.previewView.inputBar.sendButton.performClick();
        LocalCommunityServer.Request replied = sent("ca_user_comment_work", 2).get(1);
        assertEquals("Thanks!", replied.get("content"));
        // For a reply to a top-level comment, both the root and the referred comment are that
        // comment, and refer_user_id is its writer u9.
        assertEquals(fanCommentID, replied.get("root_comment_id"));
        assertEquals(fanCommentID, replied.get("refer_user_comment_id"));
        assertEquals("u9", replied.get("refer_user_id"));

        // thanks (gems, 30 earned earlier) sent next is a comment on the work, not a reply
        server.call("ca_update_crystal?user_id=g_7&crystal_delta=30");
        CACrystalObject.getInstance().refresh();
        AppHost.await(() -> CACrystalObject.getInstance().getCrystalCount() == 30);
        // The reward card sits near the top of the list, so the list scrolls back to position 0
        // and idles before the card is looked up.
        preview.previewView.recyclerView.scrollToPosition(0);
        AppHost.idleFor(100);
        // The card's claim button is pressed first, then the send button found by its icon in
        // extraView sends the thanks.
        AppHost.child(preview.previewView, WorkRewardCard.class).claimButton.performClick();
        ((View) AppHost.imageWithResource(preview.extraView, R.mipmap.system_button_send).getParent()).performClick();
        LocalCommunityServer.Request thanks = sent("ca_user_comment_work", 3).get(2);
        assertEquals("1", thanks.get("reward_crystal"));
        assertNull(thanks.get("root_comment_id"));
        // The thanks is not a reply to the fan, even though the previous input went to his
        // comment.
        assertNotEquals("u9", thanks.get("refer_user_id"));
    }

    @Test
    public void likingTheWorkAndACommentCountsTheVotes() throws Exception {
        server.signIn("g_7", "Steve");
        CAGalvoNexActivity preview = openPreview();
        // "1" comes from Fan's like in setUp.
        assertEquals("1", preview.bottomView.buttons[1].labelView.getText().toString());

        preview.bottomView.buttons[1].performClick();
        // The label moves to "2" right after the click, before the request is awaited.
        assertEquals("2", preview.bottomView.buttons[1].labelView.getText().toString());
        LocalCommunityServer.Request like = sent("ca_like", 1).get(0);
        assertEquals(castleID, like.get("work_id"));
        assertEquals("g_7", like.get("user_id"));

        // A second click unlikes: the label goes back to "1" and a ca_unlike carries the work ID.
        preview.bottomView.buttons[1].performClick();
        assertEquals("1", preview.bottomView.buttons[1].labelView.getText().toString());
        assertEquals(castleID, server.take("ca_unlike").get("work_id"));

        CommentCellView fan = shownCell(preview, fanCommentID);
        fan.likeView.performClick();
        assertEquals(fanCommentID, server.take("ca_like_comment").get("comment_id"));
        // The cell's comment model is updated in place: upvoted is set and upvotes reads 1.
        assertTrue(fan.comment.upvoted);
        assertEquals(1, fan.comment.upvotes);
    }

    @Test
    public void aFailedLikeIsTakenBack() throws Exception {
        server.signIn("g_7", "Steve");
        // the account was deleted from another device: the server refuses its like
        server.call("ca_delete_account?user_id=g_7");
        CAGalvoNexActivity preview = openPreview();
        preview.bottomView.buttons[1].performClick();
        // The label shows the optimistic "2" first; once the refused ca_like is answered it falls
        // back to "1", hence the await.
        assertEquals("2", preview.bottomView.buttons[1].labelView.getText().toString());
        sent("ca_like", 1);
        AppHost.await(() -> "1".contentEquals(preview.bottomView.buttons[1].labelView.getText()));
        // The work is not kept as owned after the failed like.
        assertFalse(CAUserWorksHolder.getInstance().isMaterialOwned(castleID));
    }

    @Test
    public void aVoteWorkTakesTheUsersVote() throws Exception {
        server.signIn("g_7", "Steve");
        // Builder's post, made a poll by the community's staff; Fan voted from his app
        String poll = server.call("ca_publish_work?user_id=u7&thumbnail=w3.png&asset=w3.zip&title=Best%20color%3F&type=post")
                .getJSONObject("result").getString("work_id");
        server.state().openPoll(poll, 3600, "Red", "Blue & Green");
        // Fan's vote for Red is why the screen first shows "1 votes".
        server.call("ca_vote?user_id=u9&work_id=" + poll + "&types=Red");
        CAGalvoNexActivity preview = openPreview();
        assertEquals(poll, server.take("ca_vote_info").get("work_id"));
        AppHost.await(() -> AppHost.screen(preview).contains("1 votes"));

        // Finds the option by its text and climbs to the enclosing VoteOptionView, which takes the
        // click.
        android.view.View blue = AppHost.ancestor(AppHost.text(preview.previewView, "Blue & Green"), voteoptions.VoteOptionView.class);
        blue.performClick();
        LocalCommunityServer.Request vote = sent("ca_vote", 1).get(0);
        assertEquals(poll, vote.get("work_id"));
        assertEquals("g_7", vote.get("user_id"));
        assertEquals("Blue & Green", vote.get("types"));
        AppHost.await(() -> AppHost.screen(preview).contains("2 votes"));

        // one vote a user: the options now show the results
        AppHost.ancestor(AppHost.text(preview.previewView, "Blue & Green"), voteoptions.VoteOptionView.class).performClick();
        AppHost.idleFor(100);
        // sent returns every matching request, so a size of 1 shows the second click sent no vote.
        assertEquals(1, sent("ca_vote", 1).size());
    }

    @Test
    public void signedOutTheCommentAndLikeButtonsAskToSignIn() throws Exception {
        // No signIn here, so each tap below must start CALoginActivity and change nothing.
        CAGalvoNexActivity preview = openPreview();
        preview.bottomView.buttons[0].performClick();
        assertEquals(CALoginActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        preview.bottomView.buttons[1].performClick();
        assertEquals(CALoginActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        shownCell(preview, fanCommentID).likeView.performClick();
        assertEquals(CALoginActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // The like label stays "1", and the server holds only Fan's like from setUp and no comment
        // like.
        assertEquals("1", preview.bottomView.buttons[1].labelView.getText().toString());
        assertFalse(preview.previewView.comments.isEmpty());
        assertEquals(1, server.requests("ca_like").size());
        assertTrue(server.requests("ca_like_comment").isEmpty());
    }
}
