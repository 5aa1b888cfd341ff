/*
 * Handles the server reply to a follow request for one CACommunityUser. A success logs the follow
 * and advances the follow-a-user mission. A failure removes that user's cached follow entry and
 * saves the follow cache again, undoing the local change.
 */
package app.community.listener;

import android.util.Log;

import com.android.volley.VolleyError;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACahcedFollowInfo;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAMissionModel;

public final class FollowUserListener
        implements com.android.volley.Response.Listener,
        com.android.volley.Response.ErrorListener {
    public final CACommunityServer server;
    public final CACommunityUser user;

    public FollowUserListener(CACommunityServer server, CACommunityUser user) {
        this.server = server;
        this.user = user;
    }

    @Override
    public final void onResponse(Object obj) {
        final String response = (String)obj;
        // The log line joins the name returned by server.getUserName() with the followed user's ID
        // and is written at warning level under CACommunityServer.TAG.
        final String message = this.server.getUserName() + " followed " + this.user.userID;
        Log.w(CACommunityServer.TAG, message);
        // The mission advances only in onResponse, so a failed follow never counts toward
        // CAMissionTypeFollowAUser.
        CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeFollowAUser);
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // the follow failed: drop the locally cached follow info again
        final CACommunityUser user = this.user;
        // A user with a null ID is skipped entirely, so there is neither a lookup nor a save.
        Object userID = user.userID;
        if (userID != null) {
            final CACahcedFollowInfo info = this.server.findFollowInfo(user);
            if (info != null) {
                this.server.getFollowInfos().remove(info);
            }
            // The save runs whenever the ID is non-null, even if findFollowInfo found no entry to
            // remove.
            this.server.saveFollowInfos();
        }
    }

}
