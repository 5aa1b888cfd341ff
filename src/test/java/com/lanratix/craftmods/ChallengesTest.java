package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui3.ChallengeCardView;

/** The community's challenges: listed on the explore page, one opened with the works sent to it. */
@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {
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

    @Test
    public void aChallengeFromTheExplorePageShowsItsWorks() throws Exception {
        server.signIn("g_7", "Steve");
        String boat = "{\"challenge_id\":\"c9\",\"title\":\"Build a Boat\",\"remaining_seconds\":86400,\"works_num\":1}";
        server.answer("ca_challenges", "[" + boat + "]");
        server.answer("ca_challenge_works", "{\"challenge\":" + boat + ",\"works\":[{\"work_id\":\"w8\",\"title\":\"Viking Ship\","
                + "\"type\":\"1\",\"challenge_id\":\"c9\",\"user\":{\"user_id\":\"u7\",\"nickname\":\"Builder\"}}]}");
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_explore_id).performClick();

        assertEquals("g_7", server.take("ca_challenges").get("user_id"));
        AppHost.await(() -> AppHost.screen(main).contains("Build a Boat"));
        assertTrue(CAUserWorksHolder.getInstance().cachedChallengeIDs.contains("c9"));

        AppHost.ancestor(AppHost.text(main.explorePage, "Build a Boat"), ChallengeCardView.class).performClick();
        CAExploreChallengeInfoActivity info = host.openNext(main, CAExploreChallengeInfoActivity.class);
        LocalCommunityServer.Request works = server.take("ca_challenge_works");
        assertEquals("c9", works.get("challenge_id"));
        assertEquals("200", works.get("length"));
        assertEquals("g_7", works.get("user_id"));
        AppHost.await(() -> AppHost.screen(info).contains("Viking Ship"));
        assertTrue(AppHost.screen(info).contains("Build a Boat"));
    }
}
