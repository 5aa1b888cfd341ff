/*
 * Handles the server's reply to a mission claim. Both outcomes clear claimInProgress. On success
 * it merges the returned item and, unless the mission was already claimed, adds expGain to the
 * current user's experience and opens the level-up screen when the level rises. It then broadcasts
 * MissionUpdated.
 */
package com.lanratix.craftmods.data.mission;

import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAMissionItem;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

public final class MissionClaimCallback implements CACommunityServer.ItemCallback {
    public final CAMissionManager.SyncCallback syncCallback;
    public final int expGain;

    public MissionClaimCallback(CAMissionManager.SyncCallback syncCallback, int expGain) {
        this.syncCallback = syncCallback;
        this.expGain = expGain;
    }

    @Override // com.lanratix.craftmods.network.http.CACommunityServer.ItemCallback
    public final void onFailure(Exception e) {
        this.syncCallback.manager.claimInProgress = false;
    }

    @Override // com.lanratix.craftmods.network.http.CACommunityServer.ItemCallback
    public final void onMission(CAMissionItem item, boolean alreadyClaimed) {
        CAMissionManager.SyncCallback syncCallback = this.syncCallback;
        CAMissionManager manager = syncCallback.manager;
        manager.claimInProgress = false;
        manager.mergeItem(item);
        // When the mission was already claimed, the experience is not added, so a repeated claim
        // does not count twice.
        if (!alreadyClaimed) {
            // The level is computed before and after the gain. For example, exp 900 plus a gain of
            // 200 gives 1100, which moves level 1 to level 2, so the upgrade screen opens with
            // crystal 50.
            int oldLevel = CAMissionManager.levelForExp(CACommunityServer.instance.getCurrentUser().exp).level;
            CACommunityServer.instance.getCurrentUser().exp += this.expGain;
            CAUserWorksHolder.getInstance().updateUserInfo(CACommunityServer.instance.getCurrentUser());
            int newLevel = CAMissionManager.levelForExp(CACommunityServer.instance.getCurrentUser().exp).level;
            if (newLevel > oldLevel) {
                if (CAApplication.requireActivity() != null) {
                    CAClaimDiamondActivity.startLevelUpgrade(CAApplication.requireActivity(), CAMissionManager.levelForExp(CACommunityServer.instance.getCurrentUser().exp).crystal, newLevel);
                }
            }
        }
        CABroadcast.Action action = CABroadcast.Action.MissionUpdated;
        CABroadcast.sendBroadcast(action, null);
    }
}
