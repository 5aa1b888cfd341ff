/*
 * Seeds follow relations on the local server through its HTTP API, as other users' apps would
 * create them. It then opens the follower and following screens with the intent the main menu
 * builds. Each test takes the list request the screen sent, checks its parameters, and waits for
 * the names to show and the expected count.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanratix.craftmods.activity.CAFollowerActivity;
import com.lanratix.craftmods.activity.CAFollowingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui2.BaseActivity;

/** The signed-in user's followers and the members they follow, as the main menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {
    /**
     * The server starts before setUp and stops after tearDown, so each test begins with empty
     * server state.
     */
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

    @Test
    public void theFollowersAreListed() throws Exception {
        // Fan and Miner follow Steve from their apps
        for (String[] follower : new String[][]{{"u9", "Fan"}, {"u3", "Miner"}}) {
            // Each follower is created by signing in and then follows g_7. These go through the
            // HTTP API, so they are logged as requests too.
            server.call("ca_user_signin?user_id=" + follower[0] + "&nickname=" + follower[1]);
            server.call("ca_follow?user_id=" + follower[0] + "&following_user_id=g_7");
        }
        // as the main menu opens it (MainMenuClickListener)
        CAFollowerActivity screen = host.open(CAFollowerActivity.class,
                BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAFollowerActivity.class, null, false));
        // take waits for the screen's first ca_user_followers request. Both follow_id and user_id
        // are the signed-in user's id.
        LocalCommunityServer.Request request = server.take("ca_user_followers");
        assertEquals("g_7", request.get("follow_id"));
        assertEquals("g_7", request.get("user_id"));
        // The first load is sent with location 0 and length 100.
        assertEquals("0", request.get("location"));
        assertEquals("100", request.get("length"));
        AppHost.await(() -> AppHost.screen(screen).contains("Miner"));
        assertTrue(AppHost.screen(screen).contains("Fan"));
        // followers must hold exactly the two seeded users, so a duplicated or missing entry fails
        // here.
        assertEquals(2, screen.followers.size());
    }

    @Test
    public void theFollowedMembersAreListed() throws Exception {
        // Steve followed Builder earlier
        server.call("ca_user_signin?user_id=u7&nickname=Builder");
        // g_7 follows u7 directly through the API before the screen opens.
        server.call("ca_follow?user_id=g_7&following_user_id=u7");
        // as the main menu opens it (MainMenuClickListener2)
        CAFollowingActivity screen = host.open(CAFollowingActivity.class,
                BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAFollowingActivity.class, null, false));
        LocalCommunityServer.Request request = server.take("ca_user_following");
        assertEquals("g_7", request.get("follow_id"));
        assertEquals("g_7", request.get("user_id"));
        assertEquals("100", request.get("length"));
        AppHost.await(() -> AppHost.screen(screen).contains("Builder"));
        // users must hold only the one followed member, u7.
        assertEquals(1, screen.users.size());
    }
}
