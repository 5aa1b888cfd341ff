/*
 * Receives the follow state of the shown user and sets the profile button to match. True shows the
 * following button and false the follow button. A failure leaves the button as it was.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

public final class UserFollowCallback implements CACommunityServer.FollowListener {
    public final CAUserActivity activity;

    public UserFollowCallback(CAUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
    }

    @Override
    public final void onResult(boolean following) {
        CAUserActivity activity = this.activity;
        if (following) {
            activity.showFollowingButton();
        } else {
            activity.showFollowButton();
        }
    }
}
