/*
 * Forwards the refresh list's refresh and load-more events to the blocked-users activity. Both
 * call loadUsers with false, so the two events start the same load.
 */
package blockedusers;

import androidx.annotation.NonNull;

import com.lanratix.craftmods.community.activity.blockedusersactivity.CABlockedUsersActivity;
import refreshlist.RefreshRecyclerView;

public final class BlockedUsersRefresher implements RefreshRecyclerView.RefreshListener {
    public final CABlockedUsersActivity activity;

    public BlockedUsersRefresher(@NonNull CABlockedUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadUsers(false);
    }

    @Override
    public final void onLoadMore() {
        activity.loadUsers(false);
    }
}
