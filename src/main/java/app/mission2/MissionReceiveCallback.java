/*
 * Handles the server's answer to a mission reward claim. A failure clears the claim flag and shows
 * a failure toast. A success merges the returned item and, for a first claim, applies the reward:
 * it raises the user's exp in the shared server user info, pushes that info to CAUserWorksHolder
 * and updates crystals. When the level rises, it also opens the level-up screen and reports an
 * achievement. Every success ends with a MissionUpdated broadcast so listeners can refresh.
 */
package app.mission2;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAAchievementModel;
import com.lanratix.craftmods.serializable.CAMissionItem;
import com.lanratix.craftmods.serializable.CAMissionLevel;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import util.DisplayUtils;

import app.ui2.BaseActivity;

public final class MissionReceiveCallback implements CACommunityServer.MissionCallback {
    /**
     * Its claimInProgress flag is reset on both outcomes, and on success it receives the returned
     * item.
     */
    public final CAMissionManager missionManager;
    public final BaseActivity activity;
    /**
     * Experience added to the stored user exp, but only when the claim was not already received.
     */
    public final int expReward;
    /**
     * Passed to CACrystalObject.updateCrystal only on a first claim.
     */
    public final int rewardId;

    public MissionReceiveCallback(CAMissionManager manager, BaseActivity baseActivity, int expReward, int rewardId) {
        this.missionManager = manager;
        this.activity = baseActivity;
        this.expReward = expReward;
        this.rewardId = rewardId;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.activity.hideProgress();
        BaseActivity baseActivity = this.activity;
        // Resetting the flag lets the user start a new claim after this one failed.
        this.missionManager.claimInProgress = false;
        DisplayUtils.showToast(baseActivity, baseActivity.getString(R.string.mission_receive_fail));
    }

    @Override
    public final void onMission(CAMissionItem item, boolean alreadyReceived) {
        this.activity.hideProgress();
        // Cleared before the branch, so the flag is reset whether or not the reward was already
        // received.
        this.missionManager.claimInProgress = false;
        this.missionManager.mergeItem(item);
        if (!alreadyReceived) {
            CAMissionManager manager = CAMissionManager.instance;
            CACommunityServer server = CACommunityServer.instance;
            int exp = server.getUserInfo().exp;
            manager.getClass();
            // The level is read before the reward exp is added, so comparing it with the level
            // afterwards detects a threshold crossing.
            CAMissionLevel levelForExp = CAMissionManager.levelForExp(exp);
            server.getUserInfo().exp = server.getUserInfo().exp + this.expReward;
            CAUserWorksHolder.getInstance().updateUserInfo(server.getUserInfo());
            CACrystalObject.getInstance().updateCrystal(this.rewardId, null, true);
            CAMissionLevel levelForExp2 = CAMissionManager.levelForExp(server.getUserInfo().exp);
            // Level up: show the diamond reward and report the achievement
            if (levelForExp2.level > levelForExp.level) {
                // Only the final level is shown, even if one reward crosses several levels.
                // Without a current activity the screen is skipped, but the achievement is still
                // reported.
                if (CAApplication.requireActivity() != null) {
                    CAClaimDiamondActivity.startLevelUpgrade(CAApplication.requireActivity(), levelForExp2.crystal, levelForExp2.level);
                }
                String str = "leve_" + d_2.R(levelForExp2.level);
                CAAchievementManager.getInstance().reportAchievement(CAAchievementModel.CAAchievementType.CAAchievementTypeMissionLevel, str);
            }
        } else {
            BaseActivity baseActivity = this.activity;
            DisplayUtils.showToast(baseActivity, baseActivity.getString(R.string.mission_already_receive));
        }
        // Sent on both branches so mission views redraw after the merge.
        CABroadcast.sendBroadcast(CABroadcast.Action.MissionUpdated, null);
    }
}
