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
    private final long now = System.currentTimeMillis();

    @After
    public void tearDown() {
        if (host != null) {
            host.finish();
        }
    }

    // the app started by a user who signed in before, on the projects page
    private void startSignedIn(int exp) throws Exception {
        host = AppHost.start();
        CAUserWorksHolder.getInstance().exp = exp;
        server.signIn("g_7", "Steve");
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        host.awaitTemplates();
        main.findViewById(R.id.home_bottombar_icon_projects_id).performClick();
        AppHost.idle();
    }

    private String missionItem(String id, int done, boolean received) {
        StringBuilder times = new StringBuilder();
        for (int i = 0; i < done; i++) {
            times.append(i > 0 ? "," : "").append(now);
        }
        return "{\"mission_id\":\"" + id + "\",\"timestamp\":" + now + ",\"timestamps\":[" + times + "],\"received\":"
                + received + ",\"received_timestamp\":" + (received ? now : 0) + "}";
    }

    private void answerMissions(String... items) {
        server.answerBody("ca_missions", "{\"code\":0,\"time\":" + now + ",\"result\":[" + String.join(",", items) + "]}");
    }

    private CAMissionActivity openMissions() {
        main.findViewById(R.id.home_mission_layer_id).performClick();
        return host.openNext(main, CAMissionActivity.class);
    }

    private static MissionCardView card(Activity activity, String title) {
        for (TextView text : AppHost.texts(activity.getWindow().getDecorView(), title)) {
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
        return state.getVisibility() == View.VISIBLE ? state.getText().toString() : "done";
    }

    @Test
    public void myMissionsShowTheLevelAndTheServersProgress() throws Exception {
        host = AppHost.start();
        main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_projects_id).performClick();
        main.findViewById(R.id.home_mission_layer_id).performClick();
        assertEquals(CALoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        host.finish();

        startSignedIn(1250);
        answerMissions(missionItem("mission_9", 2, false));
        CAMissionActivity missions = openMissions();
        String screen = AppHost.screen(missions);
        assertTrue(screen, screen.contains("Steve\nLevel\nLv.2\nLv.2\n950 EXP to the next level\n/1200\n250"));

        LocalCommunityServer.await(() -> CAMissionManagerState.loaded());
        assertEquals("g_7", server.take("ca_missions").get("user_id"));
        assertEquals("2/3", state(card(missions, "Upvote works")));
        screen = AppHost.screen(missions);
        assertTrue(screen, screen.contains("Daily Missions\n1/2"));
        assertTrue(screen, screen.contains("Novice Missions\n0/1"));
    }

    @Test
    public void aFinishedMissionIsClaimedOncePerPeriodAndOnlyOnceSynced() throws Exception {
        startSignedIn(980);
        answerMissions(missionItem("mission_9", 3, false));
        CAMissionActivity missions = openMissions();
        LocalCommunityServer.await(() -> "Claim".equals(state(card(missions, "Upvote works"))));
        missions.finish();

        // the next sync fails: the claim waits for it
        server.answerBody("ca_missions", "{\"code\":5}");
        CAMissionActivity unsynced = openMissions();
        LocalCommunityServer.await(() -> server.requests("ca_missions").size() >= 2);
        AppHost.idleFor(100);
        card(unsynced, "Upvote works").claimButton.performClick();
        Dialog failed = ShadowDialog.getLatestDialog();
        String alert = AppHost.screen(failed.getWindow().getDecorView());
        assertTrue(alert, alert.contains("Claim Failed"));
        assertTrue(server.requests("ca_check_mission").isEmpty());

        // retried with the server answering: the claim goes through
        answerMissions(missionItem("mission_9", 3, false));
        AppHost.text(failed.getWindow().getDecorView(), "Retry").performClick();
        LocalCommunityServer.await(() -> server.requests("ca_missions").size() >= 3);
        LocalCommunityServer.await(() -> CAMissionManagerState.loaded());
        // the server refuses the check: the claim fails and can be tried again
        server.answerBody("ca_check_mission", "{\"code\":2}");
        card(unsynced, "Upvote works").claimButton.performClick();
        LocalCommunityServer.await(() -> "Failed to claim the reward. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        server.answer("ca_check_mission", missionItem("mission_9", 3, false));
        server.answer("ca_receive_mission", missionItem("mission_9", 3, true));
        server.answerBody("ca_update_crystal", "{\"crystal\":25}");
        card(unsynced, "Upvote works").claimButton.performClick();
        LocalCommunityServer.Request receive = server.take("ca_receive_mission");
        assertEquals("mission_9", receive.get("mission_id"));
        assertEquals("30", receive.get("exp"));
        // from now on the server's missions hold it claimed
        answerMissions(missionItem("mission_9", 3, true));
        // the mission's gems are added and its exp counts: 980 + 30 reaches level 2
        awaitCrystals("5");
        LocalCommunityServer.await(() -> "done".equals(state(card(unsynced, "Upvote works"))));
        assertEquals(1010, CAUserWorksHolder.getInstance().exp);
        AppHost.idleFor(100);
        Intent levelUp = shadowOf(unsynced).getNextStartedActivity();
        assertEquals(CAClaimDiamondActivity.ClaimType.ClaimTypeLevelUpgrade, levelUp.getSerializableExtra("kClaimType"));
        assertEquals(2, levelUp.getIntExtra("kLevel", 0));

        // claimed in this period: another tap asks the server nothing
        card(unsynced, "Upvote works").claimButton.performClick();
        AppHost.idleFor(100);
        assertEquals(2, server.requests("ca_check_mission").size());
    }

    @Test
    public void theDailyRewardIsClaimedOncePerDay() throws Exception {
        startSignedIn(0);
        answerMissions();
        server.answerBody("ca_update_crystal", "{\"crystal\":5}");
        CAMissionActivity missions = openMissions();
        card(missions, "Daily sign in").claimButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(missions).getNextStartedActivityForResult();
        assertEquals(28, request.requestCode);
        CADailyRewardActivity daily = host.open(CADailyRewardActivity.class, request.intent);
        String screen = AppHost.screen(daily);
        assertTrue(screen, screen.contains("x 5\nToday\nx 5\nDay 2\nx 10\nDay 3\nx 10\nDay 4\nx 15\nDay 5\nx 15\nDay 6\nx 30\nDay 7"));

        receiveButton(daily).performClick();
        assertTrue(daily.isFinishing());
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
        startSignedIn(0);
        main.findViewById(R.id.home_achievement_layer_id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        CAAchievementActivity achievements = host.open(CAAchievementActivity.class, intent);
        assertEquals("g_7", server.take("ca_achievements").get("user_id"));
        AppHost.idle();
        String screen = AppHost.screen(achievements);
        assertTrue(screen, screen.contains("Community\nUpvoter\nUpvote 10 works"));
        achievements.finish();

        // the server has the user at the second level: that is the one to reach now
        server.answer("ca_achievements", "[{\"achievement_id\":\"achievement_upvotes\",\"count\":12,\"stages\":[{\"stage\":1}]}]");
        host.open(CAAchievementActivity.class, intent).finish();
        LocalCommunityServer.await(() -> CAAchievementManager.getInstance().getAchievementItem("achievement_upvotes") != null);
        CAAchievementActivity again = host.open(CAAchievementActivity.class, intent);
        screen = AppHost.screen(again);
        assertTrue(screen, screen.contains("Upvoter\nUpvote 50 works"));
    }

    // the gems the app adds on the server (a delta of 0 only reads the count)
    private void awaitCrystals(String delta) {
        LocalCommunityServer.await(() -> {
            AppHost.idleFor(50);
            return server.requests("ca_update_crystal").stream().anyMatch(r -> delta.equals(r.get("crystal_delta")));
        });
    }

    private static View receiveButton(Activity activity) {
        return AppHost.imageWithResource(activity.getWindow().getDecorView(), R.mipmap.system_button_receive);
    }

    private static View claimButton(Activity activity) {
        return AppHost.imageWithResource(activity.getWindow().getDecorView(), R.mipmap.system_button_claim);
    }

    private static final class CAMissionManagerState {
        static boolean loaded() {
            return com.lanratix.craftmods.data.mission.CAMissionManager.instance.missionsLoaded;
        }
    }
}
