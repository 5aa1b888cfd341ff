/*
 * Maps the activity-action callbacks onto the blocked-users screen. close finishes that activity,
 * while returnHome broadcasts ReturnToHomePage with a null payload and does not touch the
 * activity.
 */
package blockedusers;

import androidx.annotation.NonNull;

import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.community.activity.blockedusersactivity.CABlockedUsersActivity;
import navigation.Callbacks;

public final class BlockedUsersNavigator implements Callbacks.ActivityActions {
    public final CABlockedUsersActivity activity;

    public BlockedUsersNavigator(@NonNull CABlockedUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void close() {
        activity.finish();
    }

    @Override
    public final void returnHome() {
        CABroadcast.sendBroadcast(CABroadcast.Action.ReturnToHomePage, null);
    }
}
