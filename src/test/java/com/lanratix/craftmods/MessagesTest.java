package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanratix.craftmods.community.activity.messageactivity.CAMessageActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui2.BaseActivity;

/** The signed-in user's messages of one kind (CAMessageActivity), as the messages bar opens them. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        server.signIn("g_7", "Steve");
    }

    @After
    public void tearDown() {
        host.finish();
    }

    private CAMessageActivity open(CACommunityServer.CAServerMessageType type) {
        Intent intent = BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAMessageActivity.class, null, true);
        intent.putExtra("message_server_type", type);
        return host.open(CAMessageActivity.class, intent);
    }

    @Test
    public void theCommentsOnTheUsersWorksAreListedAndMarkedReadOnClose() throws Exception {
        // Steve's work, commented from Fan's app and from his own
        server.call("ca_user_signin?user_id=u9&nickname=Fan");
        String castle = server.call("ca_publish_work?user_id=g_7&thumbnail=w1.png&asset=w1.zip&title=Castle%20Pack&type=addon")
                .getJSONObject("result").getString("work_id");
        server.call("ca_user_comment_work?user_id=u9&work_id=" + castle + "&content=Great%20castle!");
        server.call("ca_user_comment_work?user_id=g_7&work_id=" + castle + "&content=My%20own%20words");
        CAMessageActivity messages = open(CACommunityServer.CAServerMessageType.CAServerMessageTypeComment);

        LocalCommunityServer.Request request = server.take("ca_messages_v1");
        assertEquals("g_7", request.get("user_id"));
        assertEquals("0", request.get("type"));
        assertEquals("0", request.get("location"));
        assertEquals("16", request.get("type_max"));
        AppHost.await(() -> AppHost.screen(messages).contains("Great castle!"));
        String text = AppHost.screen(messages);
        assertTrue(text, text.contains("Fan"));
        // the user's own comments are left out
        assertFalse(text, text.contains("My own words"));

        AppHost.imageWithResource(messages.rootLayout, R.mipmap.system_icon_close_24).performClick();
        assertTrue(messages.isFinishing());
        LocalCommunityServer.Request read = server.take("ca_messages_type_readed");
        assertEquals("g_7", read.get("user_id"));
        assertEquals("0", read.get("type"));
        AppHost.await(() -> unreadComments() == 0);
    }

    @Test
    public void theNextPageStartsAfterTheMessagesLeftOutOfTheFirst() throws Exception {
        // a page of comments on Steve's work, one of them a featured-work notice, which the list leaves out
        server.call("ca_user_signin?user_id=u9&nickname=Fan");
        String castle = server.call("ca_publish_work?user_id=g_7&thumbnail=w1.png&asset=w1.zip&title=Castle%20Pack&type=addon")
                .getJSONObject("result").getString("work_id");
        for (int i = 0; i < 20; i++) {
            server.call("ca_user_comment_work?user_id=u9&work_id=" + castle + "&content=Comment%20" + i);
        }
        JSONArray page = server.call("ca_messages_v1?user_id=g_7&type=0&location=0&length=20").getJSONArray("result");
        page.getJSONObject(0).put("type", 6);
        server.answer("ca_messages_v1", page.toString());
        CAMessageActivity messages = open(CACommunityServer.CAServerMessageType.CAServerMessageTypeComment);
        AppHost.await(() -> messages.messages.size() == 19);

        // the list pulled up past its end
        messages.recyclerView.refreshListener.onLoadMore();
        AppHost.await(() -> server.requests("ca_messages_v1").size() == 3);
        assertEquals("20", server.requests("ca_messages_v1").get(2).get("location"));
    }

    private int unreadComments() {
        try {
            return server.call("ca_query_new_message_v1?user_id=g_7").getJSONObject("result").getInt("0");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aFailedAnswerOffersToTryAgain() throws Exception {
        // the account was deleted from another device: the server knows no such user
        server.call("ca_delete_account?user_id=g_7");
        CAMessageActivity messages = open(CACommunityServer.CAServerMessageType.CAServerMessageTypeLike);
        assertEquals("1", server.take("ca_messages_v1").get("type"));
        AppHost.await(() -> AppHost.screen(messages).contains(messages.getString(R.string.network_error_tip)));
        assertFalse(AppHost.screen(messages).contains(messages.getString(R.string.no_messages)));

        // signed in there again, Steve publishes a work that Fan likes: the retry asks again
        server.call("ca_user_signin?user_id=g_7&nickname=Steve");
        server.call("ca_user_signin?user_id=u9&nickname=Fan");
        String castle = server.call("ca_publish_work?user_id=g_7&thumbnail=w1.png&asset=w1.zip&title=Castle%20Pack&type=addon")
                .getJSONObject("result").getString("work_id");
        server.call("ca_like?user_id=u9&work_id=" + castle);
        AppHost.text(messages.noneView, messages.getString(R.string.retry)).performClick();
        AppHost.await(() -> AppHost.screen(messages).contains("Fan"));
        assertEquals(2, server.requests("ca_messages_v1").size());
    }
}
