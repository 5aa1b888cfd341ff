package com.lanratix.craftmods;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanratix.craftmods.activity.CAAchievementActivity;
import com.lanratix.craftmods.activity.CAAchievementInfoActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.serializable.CAAchievementModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An achievement tapped in the user's list: its level and the progress toward the next one. */
@RunWith(RobolectricTestRunner.class)
public class AchievementInfoTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.finish();
        }
    }

    @Test
    public void infoShowsTheLevelReachedAndTheProgress() throws Exception {
        // the server counted 12 upvotes of the user's: past the first level (10 upvotes) of two
        CAAchievementActivity achievements = openAchievements(12);

        AppHost.clickText(achievements.getWindow().getDecorView(), "Upvoter");
        CAAchievementInfoActivity info = host.openNext(achievements, CAAchievementInfoActivity.class);
        String screen = AppHost.screen(info);
        // the first level is reached; the line below counts toward the second
        assertTrue(screen, screen.contains("Upvoter Lv.1\nUpvote 10 works\n10 / 10\nNext level: 12/50"));
    }

    @Test
    public void aLevelReachedWhileTheListIsOpenIsShownThere() throws Exception {
        CAAchievementActivity achievements = openAchievements(49);
        AppHost.idle();
        assertTrue(AppHost.screen(achievements).contains("Upvote 10 works"));
        // the user's fiftieth upvote is counted, as an upvote reports it
        CAAchievementManager.getInstance().reportAchievement(CAAchievementModel.CAAchievementType.CAAchievementTypeUpvotes, "w1");
        AppHost.await(() -> AppHost.screen(achievements).contains("Upvote 50 works"));
    }

    /** Steve's achievements screen, opened from the main screen once the server has counted his {@code upvotes}. */
    private CAAchievementActivity openAchievements(int upvotes) throws Exception {
        host = AppHost.start();
        server.signIn("g_7", "Steve");
        server.call("ca_update_achievement?user_id=g_7&achievement_id=achievement_0&count=" + upvotes + "&stages=10|50");
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        host.awaitTemplates();
        main.findViewById(R.id.home_bottombar_icon_projects_id).performClick();
        AppHost.idle();
        main.findViewById(R.id.home_achievement_layer_id).performClick();
        CAAchievementActivity achievements = host.open(CAAchievementActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent);
        LocalCommunityServer.await(() -> CAAchievementManager.getInstance().getAchievementItem("achievement_0") != null);
        return achievements;
    }
}
