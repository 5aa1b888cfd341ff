/*
 * Handles the reply to a mission check and, when needed, chains a second request that receives the
 * mission. The reply is parsed into a CAMissionItem. A null item reports onFailure, and an item
 * already claimed in the current period is delivered at once with true. Otherwise a
 * ca_receive_mission request carrying the mission ID and exp is queued on NetworkRequester, and
 * its failures reach the same ItemCallback through CommunityErrorForwarder.
 */
package app.community.listener;

import androidx.appcompat.widget.s0_2;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAMissionItem;

import network.NetworkRequester;
import request.CommunityRequest;

public final class MissionReceiveRequest
        implements com.android.volley.Response.Listener {
    public final CACommunityServer server;
    public final CACommunityServer.ItemCallback handler;
    public final String missionId;
    public final int exp;

    public MissionReceiveRequest(CACommunityServer server, CACommunityServer.ItemCallback itemCallback, String missionId, int exp) {
        this.server = server;
        this.handler = itemCallback;
        this.missionId = missionId;
        this.exp = exp;
    }

    @Override
    public final void onResponse(Object obj) {
        final String response = (String)obj;
        final CACommunityServer server = this.server;
        final CAMissionItem missionItem = (CAMissionItem)CACommunityServer.fromJson(CAMissionItem.class, response);
        if (missionItem == null) {
            // the server refused the check
            this.handler.onFailure(null);
        } else if (missionItem.isClaimedInPeriod()) {
            this.handler.onMission(missionItem, true);
        } else {
            // mission not yet claimed in this period: ask the server to receive it
            String path = androidx.activity.b_2.l(androidx.activity.b_2.l(s0_2.e(server,
                    new StringBuilder("ca_receive_mission?user_id=")), "&mission_id=").append(this.missionId).toString(), "&exp=")
                    .append(this.exp).toString();
            // The query lists user_id, mission_id and exp in that order, appending missionId and
            // exp as given; missionId "m1" with exp 20 makes the path end in
            // "&mission_id=m1&exp=20".
            NetworkRequester requester = NetworkRequester.INSTANCE;
            // buildUrl turns the relative path into the full request address before the request is
            // queued.
            String url = CACommunityServer.buildUrl(path);
            aws.smithy.kotlin.runtime.http.engine.okhttp.a_2 responseListener = new aws.smithy.kotlin.runtime.http.engine.okhttp.a_2(14,
                    server, this.handler);
            CommunityErrorForwarder errorListener = new CommunityErrorForwarder(this.handler, 1);
            requester.addRequest(new CommunityRequest(url, responseListener, errorListener));
        }
    }

}
