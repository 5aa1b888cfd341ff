/*
 * Handles the follower-list response for CAFollowerActivity. A failure hides progress and shows
 * the empty view, while loaded users go straight to showFollowers.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CAFollowerActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;

public final class FollowerListCallback implements CACommunityServer.UsersCallback {

    public final CAFollowerActivity activity;

    public FollowerListCallback(final CAFollowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(final Exception e) {
        this.activity.hideProgress();
        this.activity.showEmptyView();
    }

    @Override
    public final void onUsersLoaded(final CACommunityUser[] users) {
        final int DEFAULT_INDEX = CAFollowerActivity.DEFAULT_INDEX;
        // The array is passed on as received, including an empty one; no empty-view handling
        // happens here.
        this.activity.showFollowers(users);
    }
}
