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
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import addon.paths.JsonFileWriter;
import app.reward.ui.WorkRewardCard;
import app.ui2.BaseActivity;
import community.comment.view2.CommentCellView;

/** The preview of a community work: its comments, posting a comment or a reply, liking the work and a comment. */
@RunWith(RobolectricTestRunner.class)
public class WorkPreviewTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    static final String WORK = "{\"work_id\":\"w1\",\"title\":\"Castle Pack\",\"type\":\"1\",\"upvotes\":5,\"asset\":\"works/w1.zip\","
            + "\"user\":{\"user_id\":\"u7\",\"nickname\":\"Builder\"}}";
    static final String FAN_COMMENT = "{\"comment_id\":\"c1\",\"content\":\"Great castle!\",\"upvotes\":2,"
            + "\"user\":{\"user_id\":\"u9\",\"nickname\":\"Fan\"}}";

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        server.answer("ca_work_comments_v1", "[" + FAN_COMMENT + "]");
    }

    @After
    public void tearDown() {
        host.finish();
    }

    // as the works list opens it (WorkActionCallback)
    private CAGalvoNexActivity openPreview() throws Exception {
        return openPreview(WORK);
    }

    private CAGalvoNexActivity openPreview(String workJson) throws Exception {
        CACommunityWork work = (CACommunityWork) JsonFileWriter.fromJson(CACommunityWork.class, workJson);
        // the works list keeps the counts of the works it got (CommunityWorksCallback)
        CAUserWorksHolder.getInstance().updateWorkMetas(new CACommunityWork[]{work});
        Intent intent = BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAGalvoNexActivity.class,
                work.toIntentExtra(), true);
        CAGalvoNexActivity preview = host.open(CAGalvoNexActivity.class, intent);
        AppHost.await(() -> !preview.previewView.comments.isEmpty());
        return preview;
    }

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
        preview.previewView.recyclerView.scrollToPosition(preview.previewView.adapter.getItemCount() - 1);
        AppHost.idleFor(100);
        return cell(preview.previewView.recyclerView, commentID);
    }

    @Test
    public void aCommentAndAReplyArePostedAndShown() throws Exception {
        server.signIn("g_7", "Steve");
        server.answer("ca_work_reward", "{\"work_id\":\"w1\",\"count\":0,\"rewards\":[]}");
        CAGalvoNexActivity preview = openPreview();
        assertTrue(AppHost.screen(preview).contains("Castle Pack"));
        assertTrue(AppHost.screen(shownCell(preview, "c1")).contains("Great castle!"));

        String mine = "{\"comment_id\":\"c2\",\"content\":\"Nice walls\",\"user\":{\"user_id\":\"g_7\",\"nickname\":\"Steve\"}}";
        server.answer("ca_user_comment_work", mine);
        server.answer("ca_work_comments_v1", "[" + mine + "," + FAN_COMMENT + "]");
        preview.bottomView.buttons[0].performClick();
        preview.previewView.inputBar.editText.setText("  Nice walls ");
        preview.previewView.inputBar.sendButton.performClick();

        LocalCommunityServer.Request post = server.take("ca_user_comment_work");
        assertEquals("w1", post.get("work_id"));
        assertEquals("g_7", post.get("user_id"));
        assertEquals("Nice walls", post.get("content"));
        assertNull(post.get("root_comment_id"));
        AppHost.await(() -> shownCell(preview, "c2") != null);
        assertEquals("1", preview.bottomView.buttons[0].labelView.getText().toString());
        assertTrue(AppHost.screen(shownCell(preview, "c2")).contains("Nice walls"));

        // a reply to the fan's comment names the comment and its writer
        String reply = "{\"comment_id\":\"c3\",\"content\":\"Thanks!\",\"root_comment_id\":\"c1\",\"user\":{\"user_id\":\"g_7\",\"nickname\":\"Steve\"}}";
        server.answer("ca_user_comment_work", reply);
        shownCell(preview, "c1").replyView.performClick();
        preview.previewView.inputBar.editText.setText("Thanks!");
        preview.previewView.inputBar.sendButton.performClick();
        AppHost.await(() -> server.requests("ca_user_comment_work").size() == 2);
        LocalCommunityServer.Request replied = server.requests("ca_user_comment_work").get(1);
        assertEquals("Thanks!", replied.get("content"));
        assertEquals("c1", replied.get("root_comment_id"));
        assertEquals("c1", replied.get("refer_user_comment_id"));
        assertEquals("u9", replied.get("refer_user_id"));

        // thanks (gems) sent next is a comment on the work, not a reply
        server.answerBody("ca_update_crystal", "{\"crystal\":30}");
        CACrystalObject.getInstance().refresh();
        AppHost.await(() -> CACrystalObject.getInstance().getCrystalCount() == 30);
        preview.previewView.recyclerView.scrollToPosition(0);
        AppHost.idleFor(100);
        AppHost.child(preview.previewView, WorkRewardCard.class).claimButton.performClick();
        ((View) AppHost.imageWithResource(preview.extraView, R.mipmap.system_button_send).getParent()).performClick();
        AppHost.await(() -> server.requests("ca_user_comment_work").size() == 3);
        LocalCommunityServer.Request thanks = server.requests("ca_user_comment_work").get(2);
        assertEquals("1", thanks.get("reward_crystal"));
        assertNull(thanks.get("root_comment_id"));
        assertNotEquals("u9", thanks.get("refer_user_id"));
    }

    @Test
    public void likingTheWorkAndACommentCountsTheVotes() throws Exception {
        server.signIn("g_7", "Steve");
        server.answer("ca_like", "{}");
        server.answer("ca_unlike", "{}");
        server.answer("ca_like_comment", "{}");
        CAGalvoNexActivity preview = openPreview();
        assertEquals("5", preview.bottomView.buttons[1].labelView.getText().toString());

        preview.bottomView.buttons[1].performClick();
        assertEquals("6", preview.bottomView.buttons[1].labelView.getText().toString());
        LocalCommunityServer.Request like = server.take("ca_like");
        assertEquals("w1", like.get("work_id"));
        assertEquals("g_7", like.get("user_id"));

        preview.bottomView.buttons[1].performClick();
        assertEquals("5", preview.bottomView.buttons[1].labelView.getText().toString());
        assertEquals("w1", server.take("ca_unlike").get("work_id"));

        CommentCellView fan = shownCell(preview, "c1");
        fan.likeView.performClick();
        assertEquals("c1", server.take("ca_like_comment").get("comment_id"));
        assertTrue(fan.comment.upvoted);
        assertEquals(3, fan.comment.upvotes);
    }

    @Test
    public void aFailedLikeIsTakenBack() throws Exception {
        server.signIn("g_7", "Steve");
        // the account was deleted from another device: the server refuses its like
        server.call("ca_delete_account?user_id=g_7");
        CAGalvoNexActivity preview = openPreview();
        preview.bottomView.buttons[1].performClick();
        assertEquals("6", preview.bottomView.buttons[1].labelView.getText().toString());
        server.take("ca_like");
        AppHost.await(() -> "5".contentEquals(preview.bottomView.buttons[1].labelView.getText()));
        assertFalse(CAUserWorksHolder.getInstance().isMaterialOwned("w1"));
    }

    @Test
    public void aVoteWorkTakesTheUsersVote() throws Exception {
        server.signIn("g_7", "Steve");
        server.answer("ca_vote_info", "{\"options\":[{\"text\":\"Red\",\"count\":3},{\"text\":\"Blue\",\"count\":1}],"
                + "\"remaining_seconds\":3600}");
        server.answer("ca_vote", "{}");
        CAGalvoNexActivity preview = openPreview("{\"work_id\":\"w3\",\"title\":\"Best color?\",\"type\":\"3\",\"is_vote\":true,"
                + "\"asset\":\"works/w3.zip\",\"user\":{\"user_id\":\"u7\",\"nickname\":\"Builder\"}}");
        assertEquals("w3", server.take("ca_vote_info").get("work_id"));
        AppHost.await(() -> AppHost.screen(preview).contains("4 votes"));

        android.view.View blue = AppHost.ancestor(AppHost.text(preview.previewView, "Blue"), voteoptions.VoteOptionView.class);
        blue.performClick();
        LocalCommunityServer.Request vote = server.take("ca_vote");
        assertEquals("w3", vote.get("work_id"));
        assertEquals("g_7", vote.get("user_id"));
        assertEquals("Blue", vote.get("types"));
        AppHost.await(() -> AppHost.screen(preview).contains("5 votes"));

        // one vote a user: the options now show the results
        AppHost.ancestor(AppHost.text(preview.previewView, "Blue"), voteoptions.VoteOptionView.class).performClick();
        AppHost.idleFor(100);
        assertEquals(1, server.requests("ca_vote").size());
    }

    @Test
    public void signedOutTheCommentAndLikeButtonsAskToSignIn() throws Exception {
        CAGalvoNexActivity preview = openPreview();
        preview.bottomView.buttons[0].performClick();
        assertEquals(CALoginActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        preview.bottomView.buttons[1].performClick();
        assertEquals(CALoginActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        shownCell(preview, "c1").likeView.performClick();
        assertEquals(CALoginActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5", preview.bottomView.buttons[1].labelView.getText().toString());
        assertFalse(preview.previewView.comments.isEmpty());
        assertTrue(server.requests("ca_like").isEmpty());
        assertTrue(server.requests("ca_like_comment").isEmpty());
    }
}
