/*
 * Robolectric tests of the member screen CAUserActivity, run against a LocalCommunityServer rule.
 * setUp starts the app host and signs the app in as g_7 "Steve". Acting as user u9 "Fan", it then
 * seeds that user's bio and one published work through raw server calls. Each test opens the
 * screen with openFan, which fetches u9 from the server, parses it to a CACommunityUser and passes
 * it in the intent. Tests wait for the work's title to show, then check the screen text, the
 * requests the screen sent and the follow button label. tearDown finishes the host after every
 * test.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import addon.paths.JsonFileWriter;
import app.ui2.BaseActivity;

/** A community member's screen (CAUserActivity): the member, their works, following and unfollowing them. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    /**
     * A JUnit rule, so the server is set up and torn down around each test; setUp and the tests
     * talk to it with API query strings.
     */
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // g_7 is the app user whose ID the later request checks (user_id, relation_user_id)
        // expect.
        server.signIn("g_7", "Steve");
        // Fan's app: the member's words and a work
        server.call("ca_user_signin?user_id=u9&nickname=Fan");
        server.call("ca_user_update?user_id=u9&information=I%20build%20castles");
        server.call("ca_publish_work?user_id=u9&thumbnail=w5.png&asset=w5.zip&title=Fan%20Castle&type=addon");
    }

    @After
    public void tearDown() {
        host.finish();
    }

    // as a comment's writer opens it (CACommentCell.openUserProfile)
    private CAUserActivity openFan() throws Exception {
        // The result object is turned back into JSON text because fromJson parses a string; the
        // cast narrows its return value to the member type.
        CACommunityUser fan = (CACommunityUser) JsonFileWriter.fromJson(CACommunityUser.class,
                server.call("ca_user?user_id=u9").getJSONObject("result").toString());
        Intent intent = BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAUserActivity.class, null, false);
        intent.putExtra("community_user_screen", fan);
        return host.open(CAUserActivity.class, intent);
    }

    @Test
    public void theScreenShowsTheMemberTheirWorksAndWhetherTheyAreFollowed() throws Exception {
        // Steve followed Fan earlier, and Builder did
        server.call("ca_follow?user_id=g_7&following_user_id=u9");
        server.call("ca_user_signin?user_id=u7&nickname=Builder");
        server.call("ca_follow?user_id=u7&following_user_id=u9");
        // Waiting for the work title means the works request has been answered and rendered before
        // any text check runs.
        CAUserActivity screen = openFan();
        AppHost.await(() -> AppHost.screen(screen).contains("Fan Castle"));
        String text = AppHost.screen(screen);
        assertTrue(text, text.contains("Fan"));
        assertTrue(text, text.contains("I build castles"));
        // Looks up a view whose text is "2", matching the two ca_follow calls on u9 made just
        // above.
        AppHost.text(screen.rootLayout, "2");

        // The works request names the viewed member as user_id, the signed-in app user as
        // relation_user_id, and location "0".
        LocalCommunityServer.Request works = server.take("ca_user_works");
        assertEquals("u9", works.get("user_id"));
        assertEquals("g_7", works.get("relation_user_id"));
        assertEquals("0", works.get("location"));
        LocalCommunityServer.Request relation = server.take("ca_follow_relation");
        assertEquals("g_7", relation.get("user_id"));
        assertEquals("u9", relation.get("following_user_id"));
        // Awaited rather than asserted at once because the label depends on the relation answer;
        // g_7 already follows u9 here, so it must read "Following".
        AppHost.await(() -> "Following".contentEquals(screen.followButton.getText()));
    }

    @Test
    public void signedOutTheChatButtonOpensTheSignInAndLeavesTheScreenFree() throws Exception {
        // The screen is opened signed in and the app signs out only after loading, so the chat tap
        // takes the signed-out path on an already filled screen.
        CAUserActivity screen = openFan();
        AppHost.await(() -> AppHost.screen(screen).contains("Fan Castle"));
        LocalCommunityServer.signOut();
        ((View) AppHost.imageWithResource(screen.rootLayout, R.mipmap.bottombar_cell_icon_chat_24).getParent()).performClick();
        assertEquals(CALoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The loading bar must stay hidden, so the screen is not left blocked behind the sign-in
        // redirect.
        assertEquals(View.GONE, screen.loadingBar.getVisibility());
    }

    @Test
    public void followingAndUnfollowingTheMember() throws Exception {
        CAUserActivity screen = openFan();
        // Takes the follow-relation request made on opening out of the way before the clicks.
        server.take("ca_follow_relation");
        AppHost.await(() -> AppHost.screen(screen).contains("Fan Castle"));
        // Nobody follows u9 in this test's setup, so the button starts at "Follow".
        assertEquals("Follow", screen.followButton.getText().toString());

        screen.followButton.performClick();
        // Checked right after the click, before any server answer: the label flips at once.
        assertEquals("Following", screen.followButton.getText().toString());
        LocalCommunityServer.Request follow = server.take("ca_follow");
        assertEquals("g_7", follow.get("user_id"));
        assertEquals("u9", follow.get("following_user_id"));
        // The app's own follow state changes too, not only the button text.
        assertTrue(CACommunityServer.INSTANCE.isFollowing(screen.user));
        // Fan's app lists Steve among the followers
        AppHost.await(() -> followers().length() == 1);
        assertEquals("Steve", followers().getJSONObject(0).getString("nickname"));

        // following already: the button asks before unfollowing
        screen.followButton.performClick();
        assertTrue(server.requests("ca_unfollow").isEmpty());
        // Confirms through the "Unfollow" button found in the view tree of the most recent dialog.
        AppHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Unfollow").performClick();
        assertEquals("Follow", screen.followButton.getText().toString());
        assertEquals("u9", server.take("ca_unfollow").get("following_user_id"));
        assertFalse(CACommunityServer.INSTANCE.isFollowing(screen.user));
        AppHost.await(() -> followers().length() == 0);
    }

    /**
     * Reads u9's followers straight from the server; checked exceptions become AssertionError so
     * the call works inside await lambdas.
     */
    private org.json.JSONArray followers() {
        try {
            return server.call("ca_user_followers?follow_id=u9").getJSONArray("result");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
