/*
 * Drives the explore page against a local community server with a signed-in user. Each test opens
 * the main activity, switches to the explore tab and waits for content to appear. It then follows
 * a click into a full list or a detail activity and checks what that screen shows. The first test
 * seeds two challenges before the app starts. The second relies on the billboards in the app's own
 * template data.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanratix.craftmods.activity.CAExploreBillBoardInfoActivity;
import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.activity.CAExploreChallengeSeeMoreActivity;
import com.lanratix.craftmods.activity.CAMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui3.ChallengeCardView;

/** The explore page's lists opened in full: all the challenges (one of them opened), a billboard's materials. */
@RunWith(RobolectricTestRunner.class)
public class ExploreMoreTest {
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
    public void theChallengesHeaderListsThemAllAndOpensOne() throws Exception {
        // Both challenges are added before the main activity opens, so the explore page's first
        // load already holds them.
        server.state().addChallenge("{\"challenge_id\":\"c9\",\"title\":\"Build a Boat\",\"remaining_seconds\":86400}");
        server.state().addChallenge("{\"challenge_id\":\"c10\",\"title\":\"Tallest Tower\",\"remaining_seconds\":3600}");
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_explore_id).performClick();
        AppHost.await(() -> AppHost.screen(main).contains("Build a Boat"));

        ((android.view.View) AppHost.text(main.explorePage, main.getString(R.string.challenges)).getParent()).performClick();
        CAExploreChallengeSeeMoreActivity all = host.openNext(main, CAExploreChallengeSeeMoreActivity.class);
        AppHost.await(() -> AppHost.screen(all).contains("Tallest Tower"));
        assertTrue(AppHost.screen(all).contains("Build a Boat"));

        // The card is found by walking up from its title text to the enclosing ChallengeCardView,
        // which takes the click.
        AppHost.ancestor(AppHost.text(all.getWindow().getDecorView(), "Tallest Tower"), ChallengeCardView.class).performClick();
        CAExploreChallengeInfoActivity info = host.openNext(all, CAExploreChallengeInfoActivity.class);
        // take waits for the first ca_challenge_works request, so this proves the info screen
        // loads works for the clicked card, c10, rather than the other challenge.
        assertEquals("c10", server.take("ca_challenge_works").get("challenge_id"));
        AppHost.await(() -> AppHost.screen(info).contains("Tallest Tower"));
    }

    @Test
    public void aBillboardShowsItsMaterials() throws Exception {
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        host.awaitTemplates();
        main.findViewById(R.id.home_bottombar_icon_explore_id).performClick();
        AppHost.await(() -> AppHost.screen(main.explorePage).contains("New"));

        AppHost.clickText(main.explorePage, "New");
        CAExploreBillBoardInfoActivity billboard = host.openNext(main, CAExploreBillBoardInfoActivity.class);
        AppHost.await(() -> AppHost.screen(billboard).contains("Dragon Skin"));
        assertTrue(AppHost.screen(billboard).contains("New"));
        // The billboard screen must list only its own materials; Castle Addon must not appear
        // there.
        assertFalse(AppHost.screen(billboard).contains("Castle Addon"));
    }
}
