/*
 * Serves the user profile screen in two roles. As the listener for its work list, it opens a
 * tapped work in the work preview screen. As the action sheet handler for the unblock item, it
 * asks the community server to unblock the shown user.
 */
package app.ui2;

import app.adapter.WorkAdapter;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;
import app.ui3.ActionSheet;

public final class UserActionCallback implements WorkAdapter.WorkClickListener, ActionSheet.OnItemSelectListener {
    public final CAUserActivity activity;

    public UserActionCallback(CAUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkClick(CACommunityWork work) {
        CAUserActivity activity = this.activity;
        if (work != null) {
            activity.startActivity(BaseActivity.createIntent(activity, CAGalvoNexActivity.class, work.toIntentExtra(), true));
        }
    }

    @Override
    public final void onItemSelected(int index) {
        // The selected index is not read; the profile menu attaches this handler only to its
        // unblock item.
        CAUserActivity activity = this.activity;
        CACommunityServer.instance.unblockUser(activity.user);
    }
}
