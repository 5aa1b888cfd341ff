/*
 * Click handler for the profile's follow button (mode 0) and its overflow menu (any other mode).
 * The follow path does nothing on one's own profile and asks through an action sheet before
 * unfollowing. Otherwise it switches the button to following at once and sends the follow request.
 * The menu path builds a sheet with block or unblock, chosen by the user's blocked flag, plus a
 * report item.
 */
package app.ui2;

import android.view.View;

import callback.ActionCallback;
import callback.ResultCallback;
import com.amplifyframework.devmenu.h_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import app.ui3.ActionSheet;

public final class UserMenuClickListener implements View.OnClickListener {
    public final CAUserActivity activity;
    public final int mode;

    public UserMenuClickListener(CAUserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        CAUserActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (activity.isSelf) {
                    return;
                }
                // Already following: ask before unfollowing
                if (!activity.followButton.getText().equals(activity.getString(R.string.follow))) {
                    ActionSheet actionSheet = new ActionSheet(activity);
                    actionSheet.createDialog();
                    CACommunityUser user = activity.user;
                    if (user != null) {
                        String nickname = user.nickname;
                        if (nickname != null) {
                            actionSheet.setTitle(nickname);
                        }
                    }
                    actionSheet.addItem(activity.getString(R.string.unfollow), new ActionCallback(activity, 9));
                    actionSheet.showSheet();
                    return;
                }
                // The button changes before the request is sent, and it changes even when no user
                // is loaded; only the request itself needs the user.
                activity.showFollowingButton();
                CACommunityUser followedUser = activity.user;
                if (followedUser != null) {
                    CACommunityServer.instance.followUser(followedUser);
                    return;
                }
                return;
            default:
                ActionSheet menuSheet = new ActionSheet(activity);
                menuSheet.createDialog();
                // This path reads the user without a null check, so opening the menu requires the
                // profile user to be loaded.
                if (activity.user.ca_blocked) {
                    menuSheet.addItem(activity.getString(R.string.unblock), new UserActionCallback(activity));
                } else {
                    menuSheet.addItem(activity.getString(R.string.block), new h_2(activity, 12));
                }
                menuSheet.addItem(activity.getString(R.string.report), new ResultCallback(activity, 18));
                menuSheet.showSheet();
                return;
        }
    }
}
