/*
 * Volley success listener that parses a JSON array of CACommunityUser and, depending on mode,
 * updates local state before giving the users to the UsersCallback. Mode 0 caches follow info for
 * each user and saves it. Mode 1 passes the users to CAUserWorksHolder.updateBlockedUsers. Other
 * modes only deliver the array. In every mode a null parse result is reported as onError(null).
 */
package app.community.listener;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

public final class UserListListener
        implements com.android.volley.Response.Listener {
    public final CACommunityServer server;
    public final CACommunityServer.UsersCallback handler;
    public final int mode;

    public UserListListener(CACommunityServer server, CACommunityServer.UsersCallback handler, int mode) {
        this.mode = mode;
        this.server = server;
        this.handler = handler;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (this.mode) {
            case 0: {
                String responseString = (String)obj;
                CACommunityServer server = this.server;
                CACommunityUser[] users = (CACommunityUser[])CACommunityServer.fromJson(CACommunityUser[].class, responseString);
                if (users != null) {
                    CACommunityUser[] userArray = users;
                    int count = userArray.length;
                    int index = 0;
                    while (index < count) {
                        CACommunityUser user = userArray[index];
                        // Each user is stored under its getFollowKey() with persist false, and the
                        // cache is saved once after the loop instead of once per user; an empty
                        // array still causes one save and is delivered as empty.
                        boolean persist = false;
                        String key = user.getFollowKey();
                        server.putFollowInfo(user, key, persist);
                        ++index;
                    }
                    server.saveFollowInfos();
                    this.handler.onUsersLoaded(users);
                } else {
                    this.handler.onError(null);
                }
                return;
            }
            default: {
                String responseString = (String)obj;
                CACommunityUser[] users = (CACommunityUser[])CACommunityServer.fromJson(CACommunityUser[].class, responseString);
                if (users != null) {
                    this.handler.onUsersLoaded(users);
                } else {
                    this.handler.onError(null);
                }
                return;
            }
            case 1:
        }
        String responseString = (String)obj;
        CACommunityUser[] users = (CACommunityUser[])CACommunityServer.fromJson(CACommunityUser[].class, responseString);
        if (users != null) {
            // Mode 1 reaches this code by falling through past the switch, and it updates the
            // blocked users before the callback, so the holder already has them when onUsersLoaded
            // runs.
            CAUserWorksHolder.getInstance().updateBlockedUsers(users);
            this.handler.onUsersLoaded(users);
        } else {
            d_2.e();
            this.handler.onError(null);
        }
    }

}
