/*
 * Checks the community tab's works feed against the local community server: the first page request
 * and what it lists, paging when the list is scrolled to its end, and a comment and an upvote from
 * a work's preview reaching the author. openCommunity seeds two works by two authors, with one
 * upvote on the castle, opens the main activity on the community tab and waits for the castle to
 * show. It also keeps the castle's work id in castleID for the preview test. Effects on the
 * author's side are read back by calling the server as the author's own app would.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.community4.WorkListener;

@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.finish();
    }

    /**
     * Set by openCommunity, so it holds a value only after that call; the preview test compares it
     * with the opened work.
     */
    private String castleID;

    // two works their authors published from their apps; the castle has an upvote
    private CAMainActivity openCommunity() throws Exception {
        server.call("ca_user_signin?user_id=u7&nickname=Builder");
        server.call("ca_user_signin?user_id=u8&nickname=Painter");
        castleID = server.call("ca_publish_work?user_id=u7&thumbnail=w1.png&asset=w1.zip&title=Castle%20Pack&type=addon")
                .getJSONObject("result").getString("work_id");
        server.call("ca_publish_work?user_id=u8&thumbnail=w2.png&asset=w2.png&title=Red%20Skin&type=skin");
        // Painter's like gives the castle its first upvote, so Steve's upvote later brings the
        // count to 2.
        server.call("ca_like?user_id=u8&work_id=" + castleID);
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_community_id).performClick();
        AppHost.await(() -> AppHost.screen(main).contains("Castle Pack"));
        return main;
    }

    @Test
    public void communityPageListsTheServersWorks() throws Exception {
        CAMainActivity main = openCommunity();
        LocalCommunityServer.Request request = server.take("ca_works");
        // The first page asks for popular works over time dimension 1, starting at location 0,
        // with a page size of 30.
        assertEquals("popular", request.get("sort"));
        assertEquals("1", request.get("time_dimension"));
        assertEquals("0", request.get("location"));
        assertEquals("30", request.get("length"));
        String text = AppHost.screen(main);
        assertTrue(text, text.contains("Red Skin"));
        assertTrue(text, text.contains("Builder"));
    }

    @Test
    public void scrollingToTheListsEndLoadsTheWorksAfterTheFirstPage() throws Exception {
        server.call("ca_user_signin?user_id=u7&nickname=Builder");
        // These 31 towers plus openCommunity's 2 works make 33 in all, more than one page of 30
        // holds.
        for (int i = 0; i < 31; i++) {
            server.call("ca_publish_work?user_id=u7&thumbnail=w.png&asset=w.zip&title=Tower%20" + i + "&type=addon");
        }
        CAMainActivity main = openCommunity();
        WorkListener list = AddonFixture.find(main.getWindow().getDecorView(), WorkListener.class);
        AppHost.layout(list.listView);
        // Scrolling by far more than the list's height reaches its end, which triggers loading the
        // next page.
        list.listView.recyclerView.scrollBy(0, 100000);
        // All 33 works loaded means a second page came, and its request starts at location 30,
        // right after the first page.
        AppHost.await(() -> list.works.size() == 33);
        List<LocalCommunityServer.Request> pages = server.requests("ca_works");
        assertEquals("30", pages.get(pages.size() - 1).get("location"));
    }

    @Test
    public void aCommentAndAnUpvoteGivenInAWorksPreviewReachItsAuthor() throws Exception {
        server.signIn("g_7", "Steve");
        CAMainActivity main = openCommunity();
        // Position 0 of the current tab's list opens the castle, as the work id check confirms.
        WorkListener tab = main.communityTabs.get(main.communityTabKey());
        tab.listView.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        CAGalvoNexActivity preview = host.openNext(main, CAGalvoNexActivity.class);
        assertEquals(castleID, preview.communityWork.workID);
        // Opening the preview asks the server for the work's comments.
        assertEquals(castleID, server.take("ca_work_comments_v1").get("work_id"));

        // buttons[0] is clicked before typing the comment, and buttons[1] is the upvote, whose
        // label goes from 1 to 2.
        preview.bottomView.buttons[0].performClick();
        preview.previewView.inputBar.editText.setText("Great castle!");
        preview.previewView.inputBar.sendButton.performClick();
        preview.bottomView.buttons[1].performClick();
        assertEquals("2", preview.bottomView.buttons[1].labelView.getText().toString());
        AppHost.await(() -> preview.previewView.comments.size() == 1);
        assertEquals("Steve", ((com.lanratix.craftmods.serializable.CACommunityComment) preview.previewView.comments.get(0)).user.nickname);

        // Builder's app: his work's counts and his messages
        AppHost.await(() -> messages("u7", 1).length() == 2);
        JSONObject comment = messages("u7", 0).getJSONObject(0);
        assertEquals("Great castle!", comment.getJSONObject("comment").getString("content"));
        assertEquals("Steve", comment.getJSONObject("user").getString("nickname"));
        JSONObject castle = server.call("ca_user_works?user_id=u7").getJSONArray("result").getJSONObject(0);
        // Two upvotes, from Painter and Steve, and one comment, from Steve.
        assertEquals(2, castle.getInt("upvotes"));
        assertEquals(1, castle.getInt("comments"));
    }

    /**
     * Wraps the checked exception in an AssertionError, so the helper can be called inside await's
     * lambda.
     */
    private JSONArray messages(String userID, int group) {
        try {
            return server.call("ca_messages_v1?user_id=" + userID + "&type=" + group).getJSONArray("result");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
