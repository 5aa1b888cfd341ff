/*
 * Tests the level math and the merging of mission progress. The first test checks levelForExp at
 * chosen exp values. Level 1 needs 1000 exp and each later level needs 200 more. Remaining exp
 * counts from the start of the current level, and the gem reward rises at higher levels. The
 * second test starts the app, waits for templates and signs in. It then merges server-style
 * progress JSON through sync to check what counts in each mission period and whether a claim still
 * holds.
 */
package com.lanratix.craftmods.data.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.lanratix.craftmods.AppHost;
import com.lanratix.craftmods.LocalCommunityServer;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.serializable.CAMissionCategoryModel;
import com.lanratix.craftmods.serializable.CAMissionItem;
import com.lanratix.craftmods.serializable.CAMissionLevel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CAMissionManagerTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.finish();
        }
    }

    /**
     * Each failure message names the exp value being checked.
     */
    private static void assertLevel(int exp, int level, int nextLevelExp, int remainingExp, int crystal) {
        CAMissionLevel result = CAMissionManager.levelForExp(exp);
        assertEquals("level of " + exp, level, result.level);
        assertEquals("next level exp of " + exp, nextLevelExp, result.nextLevelExp);
        assertEquals("remaining exp of " + exp, remainingExp, result.remainingExp);
        assertEquals("crystal of " + exp, crystal, result.crystal);
    }

    @Test
    public void eachLevelNeedsTwoHundredExpMoreAndHigherLevelsGiveMoreGems() {
        assertLevel(0, 1, 1000, 0, 50);
        assertLevel(999, 1, 1000, 999, 50);
        assertLevel(1000, 2, 1200, 0, 50);
        // Level starts add up as 1000, then 1000+1200=2200, then 2200+1400=3600. So 3599 is level
        // 3, with 3599-2200=1399 done of the 1400 needed.
        assertLevel(3599, 3, 1400, 1399, 50);
        assertLevel(3600, 4, 1600, 0, 80);
        // Continuing: 3600+1600=5200, +1800=7000, +2000=9000, +2200=11200, +2400=13600, so 13600
        // starts level 9, which needs 2600.
        assertLevel(13600, 9, 2600, 0, 120);
        assertLevel(28599, 13, 3400, 3399, 120);
        assertLevel(28600, 14, 3600, 0, 150);
        assertLevel(48600, 19, 4600, 0, 200);
    }

    /**
     * Noon keeps each time well inside its local date, so "days ago" lands on the intended day.
     */
    private static long noon(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // a mission's progress as the server sends it, merged as a sync merges it
    private static CAMissionItem sync(String id, long time, long[] done, boolean received, long receivedAt) {
        // Built by hand with the server's field names, so that Gson maps it as it would map a
        // server answer.
        String json = "{\"mission_id\":\"" + id + "\",\"timestamp\":" + time + ",\"timestamps\":" + new Gson().toJson(done)
                + ",\"received\":" + received + ",\"received_timestamp\":" + receivedAt + "}";
        return CAMissionManager.instance.mergeItem(new Gson().fromJson(json, CAMissionItem.class));
    }

    @Test
    public void progressCountsInTheMissionsPeriodAndAClaimHoldsForItsPeriod() throws Exception {
        host = AppHost.start();
        host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        host.awaitTemplates();
        long today = noon(0);

        // signed out there is no progress to keep
        assertEquals(null, CAMissionManager.instance.getOrCreateItem("mission_9"));
        server.signIn("g_7", "Steve");

        // a daily mission counts what was done on the server's day only
        CAMissionItem daily = sync("mission_9", today, new long[]{noon(1), today, today}, false, 0);
        // Of noon(1), today and today, only the two today entries count.
        assertEquals(2, daily.getCompletedCount());
        assertFalse(daily.isClaimedInPeriod());
        // claimed yesterday: today's reward is still to claim; claimed today: it is taken
        assertFalse(sync("mission_9", today, new long[]{today}, true, noon(1)).isClaimedInPeriod());
        assertTrue(sync("mission_9", today, new long[]{today}, true, today).isClaimedInPeriod());

        // a novice mission counts everything ever done, and once claimed it stays claimed
        CAMissionItem novice = sync("mission_1", today, new long[]{noon(30)}, true, noon(30));
        assertEquals(1, novice.getCompletedCount());
        assertTrue(novice.isClaimedInPeriod());

        // a weekly mission counts the server's week
        CAMissionItem weekly = sync("mission_15", today, new long[]{today, noon(14)}, false, 0);
        // Today counts; 14 days ago is outside the week.
        assertEquals(1, weekly.getCompletedCount());

        // a finished novice category leaves the missions list, the others stay
        List<?> visible = CAMissionManager.getVisibleCategories();
        assertEquals(2, visible.size());
        for (Object category : visible) {
            assertFalse(((CAMissionCategoryModel) category).categoryID.equals("novice_mission"));
        }
    }
}
