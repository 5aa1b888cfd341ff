/*
 * Signs Steve in as g_7 on the local server before each test, sets up blocks through direct server
 * calls, and drives the blocked accounts screen and a member's screen. Each test checks both what
 * the screens show and the requests the app sent, which the server logs and take reads back with
 * their parameters.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.community.activity.blockedusersactivity.CABlockedUsersActivity;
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

/** Blocking a member from their screen, the blocked accounts list and taking a member off it. */
@RunWith(RobolectricTestRunner.class)
public class BlockedUsersTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // Signed in after the host starts, because its start clears the current community user.
        server.signIn("g_7", "Steve");
    }

    @After
    public void tearDown() {
        host.finish();
    }

    @Test
    public void theBlockedAccountsAreListedAndOneIsRemoved() throws Exception {
        // Steve blocked Griefer and Spammer earlier
        for (String[] blocked : new String[][]{{"u3", "Griefer"}, {"u4", "Spammer"}}) {
            // Each account is signed in on the server first, so the block below names a known
            // member.
            server.call("ca_user_signin?user_id=" + blocked[0] + "&nickname=" + blocked[1]);
            server.call("ca_block?user_id=g_7&block_user_id=" + blocked[0]);
        }
        // as the settings menu opens it (AlertItemClickListener)
        CABlockedUsersActivity screen = host.open(CABlockedUsersActivity.class,
                BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CABlockedUsersActivity.class, null, true));
        // The list arrives from the server after the screen opens, so the test waits for its last
        // name before checking the first.
        AppHost.await(() -> AppHost.screen(screen).contains("Spammer"));
        assertTrue(AppHost.screen(screen).contains("Griefer"));
        assertEquals("g_7", server.take("ca_block_list").get("user_id"));

        // The name's text view sits inside a row; the row holds the remove button for that
        // account.
        View griefer = AppHost.ancestor(AppHost.text(screen.recyclerView, "Griefer"), blockedlist.CommunityUserItemView.class);
        griefer.findViewById(R.id.blocked_remove_view_id).performClick();
        // Runs the posted work for 100 ms of looper time, so the row is gone from the screen
        // before the next checks.
        AppHost.idleFor(100);
        assertFalse(AppHost.screen(screen).contains("Griefer"));
        assertTrue(AppHost.screen(screen).contains("Spammer"));
        LocalCommunityServer.Request unblock = server.take("ca_unblock");
        assertEquals("g_7", unblock.get("user_id"));
        assertEquals("u3", unblock.get("block_user_id"));
        // once unblocked the app asks for the list again: Spammer alone
        AppHost.await(() -> server.requests("ca_block_list").size() >= 2);
        // Asked directly, the server's list has one entry, Spammer, so the unblock reached it.
        assertEquals(1, server.call("ca_block_list?user_id=g_7").getJSONArray("result").length());
    }

    @Test
    public void aMemberIsBlockedFromTheirScreensMenu() throws Exception {
        server.call("ca_user_signin?user_id=u9&nickname=Fan");
        // The member is built from the same JSON fields the server returns and passed to their
        // screen as an extra.
        CACommunityUser fan = (CACommunityUser) JsonFileWriter.fromJson(CACommunityUser.class, "{\"user_id\":\"u9\",\"nickname\":\"Fan\"}");
        Intent intent = BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAUserActivity.class, null, false);
        intent.putExtra("community_user_screen", fan);
        CAUserActivity screen = host.open(CAUserActivity.class, intent);

        ((View) AppHost.imageWithResource(screen.rootLayout, R.mipmap.system_icon_skin_more_24).getParent()).performClick();
        AppHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Block").performClick();
        LocalCommunityServer.Request block = server.take("ca_block");
        assertEquals("g_7", block.get("user_id"));
        assertEquals("u9", block.get("block_user_id"));
        // Blocking is followed by a request for the block list, so the test waits for it before
        // opening the list screen.
        AppHost.await(() -> !server.requests("ca_block_list").isEmpty());

        // the blocked accounts' list names Fan now
        CABlockedUsersActivity blocked = host.open(CABlockedUsersActivity.class,
                BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CABlockedUsersActivity.class, null, true));
        AppHost.await(() -> AppHost.screen(blocked).contains("Fan"));
    }
}
