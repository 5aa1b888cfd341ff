/*
 * Tests the missions, daily reward and achievements screens for user g_7 against the
 * LocalCommunityServer rule. startSignedIn sets the local exp, signs the user in on the server and
 * records upvotes with ca_update_mission calls, then opens main on the projects page; screens are
 * then reached by taps and opened with openNext or open. card finds a mission's card by title, and
 * state reads its status text or "done" when that text is hidden. CAMissionManagerState.loaded
 * reads the mission manager's missionsLoaded flag, which claim and several waits poll so taps land
 * only on synced missions. awaitCrystals polls the recorded ca_update_crystal requests for one
 * crystal_delta.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanratix.craftmods.activity.CAAchievementActivity;
import com.lanratix.craftmods.activity.CADailyRewardActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CAMissionActivity;
import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui3.MissionCardView;

@RunWith(RobolectricTestRunner.class)
public class MissionsFlowTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    private AppHost host;
    private CAMainActivity main;

    /**
     * host stays null if a test failed before AppHost.start returned; the check keeps that failure
     * from being hidden.
     */
    @After
    public void tearDown() {
        if (host != null) {
            host.finish();
        }
    }

    // the app started by a user who signed in before and upvoted works today (the server kept it), on the projects page
    private void startSignedIn(int exp, int upvotes) throws Exception {
        host = AppHost.start();
        // Set before main opens, so the level shown on screen is computed from this exp.
        CAUserWorksHolder.getInstance().exp = exp;
        server.signIn("g_7", "Steve");
        for (int i = 0; i < upvotes; i++) {
            // Each call records one upvote for mission_9 on the server before the app first syncs.
            server.call("ca_update_mission?user_id=g_7&mission_id=mission_9&reset_receive=false");
        }
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Templates are awaited before the projects tap so the page is built on loaded data.
        host.awaitTemplates();
        main.findViewById(R.id.home_bottombar_icon_projects_id).performClick();
        AppHost.idle();
    }

    private CAMissionActivity openMissions() {
        main.findViewById(R.id.home_mission_layer_id).performClick();
        // openNext builds whatever activity main just started, here the missions screen.
        return host.openNext(main, CAMissionActivity.class);
    }

    private static MissionCardView card(Activity activity, String title) {
        for (TextView text : AppHost.texts(activity.getWindow().getDecorView(), title)) {
            // ancestor throws AssertionError when no MissionCardView encloses the text, so the
            // loop tries the next match; the method throws only when no match has a card.
            try {
                return AppHost.ancestor(text, MissionCardView.class);
            } catch (AssertionError e) {
                // the same mission in the other list
            }
        }
        throw new AssertionError("no mission " + title);
    }

    private static String state(MissionCardView card) {
        TextView state = card.findViewById(R.id.mission_model_state_textview_id);
        // A hidden status text means the mission was claimed, reported as "done".
        return state.getVisibility() == View.VISIBLE ? state.getText().toString() : "done";
    }

    @Test
    public void myMissionsShowTheLevelAndTheServersProgress() throws Exception {
        host = AppHost.start();
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_projects_id).performClick();
        main.findViewById(R.id.home_mission_layer_id).performClick();
        // Signed out, the missions entry opens the login screen; that host is finished before the
        // signed-in start so only one host is live.
        assertEquals(CALoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        host.finish();

        startSignedIn(1250, 2);
        CAMissionActivity missions = openMissions();
        String screen = AppHost.screen(missions);
        // With 1250 exp the screen shows level 2, 250 into its 1200, and 950 exp to the next
        // level: 250 + 950 = 1200.
        assertTrue(screen, screen.contains("Steve\nLevel\nLv.2\nLv.2\n950 EXP to the next level\n/1200\n250"));

        // The server's progress shows only after the missions load, so the card state is read
        // after this wait.
        LocalCommunityServer.await(() -> CAMissionManagerState.loaded());
        assertEquals("g_7", server.take("ca_missions").get("user_id"));
        // Two recorded upvotes give 2 of the mission's 3.
        assertEquals("2/3", state(card(missions, "Upvote works")));
        screen = AppHost.screen(missions);
        assertTrue(screen, screen.contains("Daily Missions\n1/2"));
        assertTrue(screen, screen.contains("Novice Missions\n0/1"));
    }

    @Test
    public void aFinishedMissionIsClaimedOncePerPeriodAndOnlyOnceSynced() throws Exception {
        // Three upvotes complete the mission, so its card shows Claim; 980 exp is just short of
        // level 2.
        startSignedIn(980, 3);
        CAMissionActivity missions = openMissions();
        LocalCommunityServer.await(() -> "Claim".equals(state(card(missions, "Upvote works"))));
        missions.finish();
        // no sync of the app's is on its way (one that the server answered from its state would load the missions)
        LocalCommunityServer.await(CAMissionManagerState::loaded);

        // the next sync fails (a server failure, kept as a fixed answer): the claim waits for it
        server.answerBody("ca_missions", "{\"code\":5}");
        // Counted before opening, so the wait below sees the new screen's own sync.
        int synced = server.requests("ca_missions").size();
        CAMissionActivity unsynced = openMissions();
        LocalCommunityServer.await(() -> server.requests("ca_missions").size() > synced);
        // Tapped while the last sync failed: a Claim Failed dialog appears and no ca_check_mission
        // is sent.
        card(unsynced, "Upvote works").claimButton.performClick();
        Dialog failed = ShadowDialog.getLatestDialog();
        String alert = AppHost.screen(failed.getWindow().getDecorView());
        assertTrue(alert, alert.contains("Claim Failed"));
        assertTrue(server.requests("ca_check_mission").isEmpty());

        // retried with the server answering: the claim goes through
        server.answerFromState("ca_missions");
        AppHost.text(failed.getWindow().getDecorView(), "Retry").performClick();
        // the server refuses the check (a refusal the replacement has no reason for): the claim fails and can be tried again
        server.answerBody("ca_check_mission", "{\"code\":2}");
        // The first claim meets the code 2 refusal and shows the toast; the second, after
        // answering from state, goes through.
        claim(unsynced);
        LocalCommunityServer.await(() -> "Failed to claim the reward. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        server.answerFromState("ca_check_mission");
        claim(unsynced);
        LocalCommunityServer.Request receive = server.take("ca_receive_mission");
        assertEquals("mission_9", receive.get("mission_id"));
        // The receive request carries the mission's 30 exp, which is added to the user's exp.
        assertEquals("30", receive.get("exp"));
        // the mission's gems are added and its exp counts: 980 + 30 reaches level 2
        awaitCrystals("5");
        LocalCommunityServer.await(() -> "done".equals(state(card(unsynced, "Upvote works"))));
        // 980 + 30 = 1010.
        assertEquals(1010, CAUserWorksHolder.getInstance().exp);
        // Lets the posted level-up launch run before the started activity is read.
        AppHost.idleFor(100);
        Intent levelUp = shadowOf(unsynced).getNextStartedActivity();
        assertEquals(CAClaimDiamondActivity.ClaimType.ClaimTypeLevelUpgrade, levelUp.getSerializableExtra("kClaimType"));
        assertEquals(2, levelUp.getIntExtra("kLevel", 0));

        // claimed in this period: another tap asks the server nothing
        claim(unsynced);
        AppHost.idleFor(100);
        // Two checks in all, the refused one and the accepted one, so the third tap sent none.
        assertEquals(2, server.requests("ca_check_mission").size());
    }

    @Test
    public void theDailyRewardIsClaimedOncePerDay() throws Exception {
        startSignedIn(0, 0);
        CAMissionActivity missions = openMissions();
        card(missions, "Daily sign in").claimButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(missions).getNextStartedActivityForResult();
        // The daily reward screen is started for a result with request code 28.
        assertEquals(28, request.requestCode);
        CADailyRewardActivity daily = host.open(CADailyRewardActivity.class, request.intent);
        String screen = AppHost.screen(daily);
        // Seven days in order, today first, with the gems for each day.
        assertTrue(screen, screen.contains("x 5\nToday\nx 5\nDay 2\nx 10\nDay 3\nx 10\nDay 4\nx 15\nDay 5\nx 15\nDay 6\nx 30\nDay 7"));

        receiveButton(daily).performClick();
        assertTrue(daily.isFinishing());
        // The result is passed to the missions screen by hand, which then starts the claim screen.
        shadowOf(missions).receiveResult(request.intent, shadowOf(daily).getResultCode(), shadowOf(daily).getResultIntent());
        CAClaimDiamondActivity claim = host.openNext(missions, CAClaimDiamondActivity.class);
        assertTrue(AppHost.screen(claim), AppHost.screen(claim).contains("x 5"));
        claimButton(claim).performClick();
        awaitCrystals("5");
        claim.finish();

        // checked in today: the daily sign-in mission opens no second reward
        while (shadowOf(missions).getNextStartedActivityForResult() != null) {
            // what was started before
        }
        card(missions, "Daily sign in").claimButton.performClick();
        assertNull(shadowOf(missions).getNextStartedActivityForResult());
    }

    @Test
    public void achievementsListTheTemplatesAtTheUsersLevel() throws Exception {
        startSignedIn(0, 0);
        main.findViewById(R.id.home_achievement_layer_id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        CAAchievementActivity achievements = host.open(CAAchievementActivity.class, intent);
        // Opening the achievements asks the server for this user's achievements.
        assertEquals("g_7", server.take("ca_achievements").get("user_id"));
        AppHost.idle();
        String screen = AppHost.screen(achievements);
        assertTrue(screen, screen.contains("Community\nUpvoter\nUpvote 10 works"));
        achievements.finish();

        // the server counted 50 upvotes of the user's: the second level is reached
        server.call("ca_update_achievement?user_id=g_7&achievement_id=achievement_0&count=50&stages=10|50");
        // This opening only starts the reload; the await waits for the manager to hold the item
        // before a third opening reads it.
        host.open(CAAchievementActivity.class, intent).finish();
        LocalCommunityServer.await(() -> CAAchievementManager.getInstance().getAchievementItem("achievement_0") != null);
        CAAchievementActivity again = host.open(CAAchievementActivity.class, intent);
        screen = AppHost.screen(again);
        assertTrue(screen, screen.contains("Upvoter\nUpvote 50 works"));
    }

    // a claim tap, once the missions are synced (the app syncs them again now and then)
    private static void claim(CAMissionActivity missions) {
        LocalCommunityServer.await(CAMissionManagerState::loaded);
        card(missions, "Upvote works").claimButton.performClick();
    }

    // the gems the app adds on the server (a delta of 0 only reads the count)
    private void awaitCrystals(String delta) {
        LocalCommunityServer.await(() -> {
            // Idles the main looper on each poll, so work that sends the crystal update runs while
            // the test waits.
            AppHost.idleFor(50);
            return server.requests("ca_update_crystal").stream().anyMatch(r -> delta.equals(r.get("crystal_delta")));
        });
    }

    private static View receiveButton(Activity activity) {
        // Found by the image it shows.
        return AppHost.imageWithResource(activity.getWindow().getDecorView(), R.mipmap.system_button_receive);
    }

    private static View claimButton(Activity activity) {
        return AppHost.imageWithResource(activity.getWindow().getDecorView(), R.mipmap.system_button_claim);
    }

    /**
     * Wraps the fully qualified mission manager so the waits read its missionsLoaded flag through
     * one method reference.
     */
    private static final class CAMissionManagerState {
        static boolean loaded() {
            return com.lanratix.craftmods.data.mission.CAMissionManager.instance.missionsLoaded;
        }
    }
}
