/*
 * Handles the following-list response for CAFollowingActivity. On failure, progress is hidden and
 * the empty view is shown; loaded users are handed unchanged to showUsers.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CAFollowingActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;

public final class FollowingListCallback implements CACommunityServer.UsersCallback {

    public final CAFollowingActivity activity;

    public FollowingListCallback(final CAFollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(final Exception e) {
        this.activity.hideProgress();
        this.activity.showEmptyView();
    }

    @Override
    public final void onUsersLoaded(final CACommunityUser[] users) {
        // An empty array is not special-cased here; it goes to showUsers like any other.
        this.activity.showUsers(users);
    }
}
