/*
 * Handles a click on a work card's vote control by toggling the user's vote on that work. A user
 * who is not logged in is sent to the login activity and no vote request is made. Otherwise, if
 * the holder reports the work id as owned, the vote is cancelled. If not, a vote is sent, and for
 * challenge votes the mission manager is told that a vote-in-challenge mission should update.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ui2.BaseActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAMissionModel;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

public final class WorkVoteClickListener implements View.OnClickListener {
    public final WorkCardBase owner;
    public final Context context;
    /**
     * Only a new vote, not a cancellation, triggers the mission update when this is true.
     */
    public final boolean 
    voteInChallenge;

    public WorkVoteClickListener(WorkCardBase owner, Context context,
        boolean voteInChallenge) {
        this.owner = owner;
        this.context = context;
        this.voteInChallenge = voteInChallenge;
    }

    @Override
    public final void onClick(View view) {
        WorkCardBase owner = this.owner;
        final WorkVoteClickListener thiz = this;
        CACommunityServer server = CACommunityServer.shared;
        // The listener returns before any server call, so nothing is queued for after login and
        // the user must tap again.
        if (!server.isLoggedIn()) {
            Intent intent = BaseActivity.createIntent(thiz.context, CALoginActivity.class, null, true);
            BaseActivity.startActivityFromContext(thiz.context, intent);
            return;
        }
        CAUserWorksHolder holder = CAUserWorksHolder.getInstance();
        if (holder.isMaterialOwned(thiz.owner.community.workID)) {
            server.cancelVote(thiz.owner.community.workID);
        } else {
            server.vote(thiz.owner.community.workID);
            if (thiz.voteInChallenge) {
                CAMissionManager instance = CAMissionManager.instance;
                String workID = thiz.owner.community.workID;
                instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeVoteInChallenge);
            }
        }
    }
}
