/*
 * Handles the friend-list load for the user-search screen. On success it passes the users to the
 * activity and then hides progress. On failure it only hides progress, so no error is shown.
 */
package app.chat.dialog;

import com.lanratix.craftmods.chateditor.activity.CAChatSearchUsersActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;

public final class ChatSearchUsersCallback implements CACommunityServer.UsersCallback {
    public final CAChatSearchUsersActivity activity;

    public ChatSearchUsersCallback(CAChatSearchUsersActivity caChatSearchUsersActivity) {
        this.activity = caChatSearchUsersActivity;
    }

    @Override
    public final void onUsersLoaded(CACommunityUser[] friends) {
        CAChatSearchUsersActivity caChatSearchUsersActivity = this.activity;
        caChatSearchUsersActivity.onFriendUsersLoaded(friends);
        this.activity.hideProgress();
    }

    @Override
    public final void onFailure(Exception e) {
        this.activity.hideProgress();
    }
}
