/*
 * Routes taps on main-screen controls by the action code set at construction. Code 0 forwards to
 * the community tab handler, 1 opens login and expects a result, and any other code shows the
 * signed-in user's medal. The medal path looks the medal up in the TemplateRegistry achievement
 * map, then opens the achievement info screen with the user, the model and the manager's
 * achievement item as extras.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.activity.CAAchievementInfoActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.serializable.CAAchievementModel;
import com.lanratix.craftmods.serializable.CACommunityUser;

import app.download.TemplateRegistry;

public final class MainMenuClickListener3 implements View.OnClickListener {
    public final int action;
    public final CAMainActivity activity;

    public MainMenuClickListener3(CAMainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        CAMainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                boolean z = CAMainActivity.launchGuideShowing;
                mainActivity.onCommunityTabClicked(view);
                return;
            case 1:
                boolean z2 = CAMainActivity.launchGuideShowing;
                // Request code 2 marks the login result when it comes back to the main activity.
                mainActivity.startActivityForResult(BaseActivity.createIntent(mainActivity, CALoginActivity.class, null, true), 2);
                return;
            default:
                CACommunityUser user = mainActivity.currentUser;
                // Each lookup can end the tap silently: with no user, no medal, no matching
                // achievement model or no icon, nothing opens.
                if (user != null && user.medal != null) {
                    CAAchievementModel achievement = (CAAchievementModel) TemplateRegistry.instance.achievementModels.get(user.medal);
                    if (achievement != null && achievement.getIcon() != null) {
                        Intent createIntent = BaseActivity.createIntent(mainActivity, CAAchievementInfoActivity.class, null, true);
                        createIntent.putExtra("signed_user_model", mainActivity.currentUser);
                        // achievement_flag is always true on this path, and the item comes from
                        // CAAchievementManager by the model's achievementID.
                        createIntent.putExtra("achievement_flag", true);
                        createIntent.putExtra("achievement_model", achievement);
                        createIntent.putExtra("achievement_item", CAAchievementManager.getInstance().getAchievementItem(achievement.achievementID));
                        mainActivity.startActivity(createIntent);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
