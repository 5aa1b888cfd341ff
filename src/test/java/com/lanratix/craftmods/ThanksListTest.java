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
    public void theGiversAreListedWithTheServersWholeList() throws Exception {
        server.answer("ca_work_reward", "{\"work_id\":\"w1\",\"count\":15,\"rewards\":[{\"user\":{\"user_id\":\"u9\",\"nickname\":\"Fan\"},\"crystal\":10},"
                + "{\"user\":{\"user_id\":\"u3\",\"nickname\":\"Miner\"},\"crystal\":5}]}");
        // the card holds the first givers (RewardClickHandler)
        CAIntentExtra extra = new CAIntentExtra();
        extra.workReward = (CACommunityWorkReward) JsonFileWriter.fromJson(CACommunityWorkReward.class,
                "{\"work_id\":\"w1\",\"count\":10,\"rewards\":[{\"user\":{\"user_id\":\"u9\",\"nickname\":\"Fan\"},\"crystal\":10}]}");
        Intent intent = BaseActivity.createIntent(RuntimeEnvironment.getApplication(), CAThanksUsersActivity.class, extra, false);
        CAThanksUsersActivity screen = host.open(CAThanksUsersActivity.class, intent);
        assertTrue(AppHost.screen(screen).contains("Fan"));

        LocalCommunityServer.Request request = server.take("ca_work_reward");
        assertEquals("w1", request.get("work_id"));
        assertEquals("g_7", request.get("user_id"));
        assertEquals("0", request.get("location"));
        AppHost.await(() -> AppHost.screen(screen).contains("Miner"));
        assertEquals(2, screen.rewards.size());
    }
}
