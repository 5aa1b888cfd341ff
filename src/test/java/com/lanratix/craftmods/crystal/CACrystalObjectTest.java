package com.lanratix.craftmods.crystal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanratix.craftmods.AppHost;
import com.lanratix.craftmods.LocalCommunityServer;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.serializable.CACommunityCheckIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

import app.download.TemplateRegistry;

@RunWith(RobolectricTestRunner.class)
public class CACrystalObjectTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;
    private CAMainActivity main;

    @After
    public void tearDown() {
        if (host != null) {
            host.finish();
        }
    }

    /**
     * Noon keeps a date shifted by whole days inside the intended calendar day of the system's
     * zone, even across a one-hour clock change.
     */
    private static long noon(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Sets the check-in record directly: the week's first day and the last day checked in.
     */
    private static void checkedIn(int startDaysAgo, int lastDaysAgo) {
        CACommunityCheckIn checkIn = new CACommunityCheckIn();
        checkIn.startTimestamp = noon(startDaysAgo);
        checkIn.lastTimestamp = noon(lastDaysAgo);
        CACrystalObject.getInstance().checkIn = checkIn;
    }

    // the day of the check-in week the daily reward screen opens on (null: it does not open)
    private Integer rewardDay() {
        // Drains the screens started earlier, so only a screen started by the check below is seen.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // earlier screens
        }
        CACrystalObject.getInstance().checkDailySign(true);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // -1 if the screen was started without a day.
        return started == null ? null : started.intent.getIntExtra("daily_reward_day", -1);
    }

    @Test
    public void theCheckInWeekGoesOnDayByDayAndStartsAgainAfterAMissedDay() throws Exception {
        host = AppHost.start();
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // signed out: no daily reward
        assertNull(rewardDay());

        server.signIn("g_7", "Steve");
        assertEquals(Integer.valueOf(0), rewardDay());
        assertEquals(5, CACrystalObject.getCrystalCount(0));

        // the week started two days ago and went on yesterday: today is its third day
        checkedIn(2, 1);
        assertEquals(Integer.valueOf(2), rewardDay());
        assertEquals(10, CACrystalObject.getCrystalCount(0));
        assertEquals(15, CACrystalObject.getCrystalCount(2));

        // the seventh day was yesterday: a new week
        checkedIn(7, 1);
        assertEquals(Integer.valueOf(0), rewardDay());

        // yesterday was missed: the week starts again
        checkedIn(3, 2);
        assertEquals(Integer.valueOf(0), rewardDay());
        assertEquals(5, CACrystalObject.getCrystalCount(0));

        // claimed on the fourth day today: no second reward today, and a claim records the week's day
        assertEquals(10, CACrystalObject.getInstance().checkInReward(3));
        assertNull(rewardDay());
        assertEquals(10, CACrystalObject.getCrystalCount(0));
    }

    @Test
    public void thanksGemsReachTheReceiverLessTheAppsShare() throws Exception {
        host = AppHost.start();
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // The deduction ratio is read from the loaded templates; without them the values below
        // would not hold.
        host.awaitTemplates();
        // control.json: deductionRatioForThanks 0.25
        assertEquals(0.25, TemplateRegistry.INSTANCE.config.deductionRatioForThanks, 0.0);
        // The share is taken off and the rest rounded down: 10 × 0.75 = 7.5 gives 7, and 50 × 0.75
        // = 37.5 gives 37.
        assertEquals(7, CACrystalObject.giftCrystalCount(10));
        assertEquals(37, CACrystalObject.giftCrystalCount(50));
    }
}
