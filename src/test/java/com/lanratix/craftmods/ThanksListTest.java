/*
 * Builds a work with two gem givers on a local community server, then opens the thanks screen the
 * way the work's reward card does: with an extra that already holds the first giver. The screen
 * shows that giver at once, then fetches the whole list itself. The test checks the parameters of
 * that second request.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.community.activity.thanksuseractivity.CAThanksUsersActivity;
import com.lanratix.craftmods.serializable.CACommunityWorkReward;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import addon.paths.JsonFileWriter;
import app.ui2.BaseActivity;

/** The members who gave gems to a work (the thanks list), as the work's reward card opens it. */
@RunWith(RobolectricTestRunner.class)
public class ThanksListTest {
    /**
     * The rule runs a fresh local server for each test, and it records every request for the
     * checks at the end.
     */
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // The host starts before the sign-in, and the signed-in user "g_7" is the user_id the
        // screen's request must carry.
        host = AppHost.start();
        server.signIn("g_7", "Steve");
    }

    @After
    public void tearDown() {
        // Closes the app host after each test.
        host.finish();
    }

    @Test
    public void theGiversAreListedWithTheServersWholeList() throws Exception {
        // two members gave gems with their comments on the user's work
        String work = server.call("ca_publish_work?user_id=g_7&thumbnail=w1.png&asset=w1.zip&title=Castle&type=addon")
                .getJSONObject("result").getString("work_id");
        String[][] givers = {{"u9", "Fan", "10"}, {"u3", "Miner", "5"}};
        // Each giver signs in, gets as many crystals as it then gives, and comments on the work
        // with that reward.
        for (String[] giver : givers) {
            server.call("ca_user_signin?user_id=" + giver[0] + "&nickname=" + giver[1]);
            server.call("ca_update_crystal?user_id=" + giver[0] + "&crystal_delta=" + giver[2]);
            server.call("ca_user_comment_work?user_id=" + giver[0] + "&work_id=" + work + "&content=Thanks&reward_crystal=" + giver[2]);
        }
        // the card holds the first givers (RewardClickHandler)
        CAIntentExtra extra = new CAIntentExtra();
        // With length=1 the extra holds only the first giver, so "Miner" can appear only through
        // the screen's own fetch.
        extra.workReward = (CACommunityWorkReward) JsonFileWriter.fromJson(CACommunityWorkReward.class,
                server.call("ca_work_reward?work_id=" + work + "&location=0&length=1").getJSONObject("result").toString());
        Intent intent = BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAThanksUsersActivity.class, extra, false);
        CAThanksUsersActivity screen = host.open(CAThanksUsersActivity.class, intent);
        assertTrue(AppHost.screen(screen).contains("Fan"));

        AppHost.await(() -> AppHost.screen(screen).contains("Miner"));
        // Two rewards after the fetch: the list was replaced, not appended to the one giver from
        // the extra.
        assertEquals(2, screen.rewards.size());
        // the app's request, after the card's
        LocalCommunityServer.Request request = server.requests("ca_work_reward").get(1);
        assertEquals(work, request.get("work_id"));
        assertEquals("g_7", request.get("user_id"));
        // Location 0 asks for the list from its first entry.
        assertEquals("0", request.get("location"));
    }
}
