/*
 * Click handler for two profile actions, chosen by mode. Mode 0 starts a private chat: it shows
 * progress, sends logged-out users to the login screen, and otherwise asks the community server to
 * open a chat room with the shown user. The reply goes to a separate callback. Any other mode
 * opens the achievement details for the user's medal. One's own profile uses the locally tracked
 * achievement item, and anyone else's uses the screen's loaded achievement.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.activity.CAAchievementInfoActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAAchievementModel;
import com.lanratix.craftmods.serializable.CACommunityUser;
import app.download.TemplateRegistry;

public final class UserProfileClickListener implements View.OnClickListener {
    public final CAUserActivity activity;
    public final int mode;

    public UserProfileClickListener(CAUserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        CAUserActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Progress is shown before the login check, so the logged-out branch has to hide
                // it again before leaving.
                activity.showProgress(true);
                if (!CACommunityServer.instance.isLoggedIn()) {
                    activity.hideProgress();
                    activity.startActivity(BaseActivity.createIntent(activity, CALoginActivity.class, null, true));
                    return;
                } else {
                    // Progress is left visible on this path and is not hidden here; the chat room
                    // callback is given the activity.
                    CACommunityServer.instance.openChatRoom(new UserChatRoomCallback(activity), activity.user.userID);
                    return;
                }
            default:
                CACommunityUser user = activity.user;
                if (user == null) {
                    return;
                }
                String medal = user.medal;
                if (medal == null) {
                    return;
                }
                // The medal string is the key into the registry's achievement map, and a null
                // lookup result stops both branches below.
                CAAchievementModel achievementModel = (CAAchievementModel) TemplateRegistry.INSTANCE.achievements.get(medal);
                // Own profile reads the achievement locally, other users use the loaded one
                if (CACommunityServer.instance.isCurrentUser(activity.user)) {
                    // On one's own profile the achievement also needs a title; the item then comes
                    // from the achievement manager by the achievement's ID.
                    if (achievementModel == null || achievementModel.getTitle() == null) {
                        return;
                    }
                    Intent intent = BaseActivity.createIntent(activity, CAAchievementInfoActivity.class, null, true);
                    intent.putExtra("signed_user_model", activity.user);
                    // The flag is true on one's own profile and false in the other branch, so the
                    // extras tell the two cases apart.
                    intent.putExtra("achievement_flag", true);
                    intent.putExtra("achievement_model", achievementModel);
                    intent.putExtra("achievement_item", CAAchievementManager.getInstance().getAchievementItem(achievementModel.achievementID));
                    activity.startActivity(intent);
                    return;
                }
                // For other users, the screen's loaded achievement must also be present; without
                // it nothing opens.
                if (achievementModel == null || activity.achievement == null) {
                    return;
                }
                Intent otherIntent = BaseActivity.createIntent(activity, CAAchievementInfoActivity.class, null, true);
                otherIntent.putExtra("signed_user_model", activity.user);
                otherIntent.putExtra("achievement_flag", false);
                otherIntent.putExtra("achievement_model", achievementModel);
                otherIntent.putExtra("achievement_item", activity.achievement);
                activity.startActivity(otherIntent);
                return;
        }
    }
}
