/*
 * Dispatches taps on the main screen by a mode fixed at construction. Mode 0 opens the profile
 * editor for a result. Any other mode first requires a signed-in user, then routes by the tapped
 * view's id to the missions or achievements screen, and ignores other ids.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAAchievementActivity;
import com.lanratix.craftmods.activity.CAEditProfileActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CAMissionActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

public final class MainActivityClickListener implements View.OnClickListener {
    public final CAMainActivity activity;
    public final int mode;

    public MainActivityClickListener(CAMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Request code 4 identifies the profile editor's result in the activity.
                this.activity.startActivityForResult(BaseActivity.createIntent(this.activity, CAEditProfileActivity.class, null, true), 4);
                return;
            default:
                // A signed-out user is sent to login whichever view was tapped.
                if (!CACommunityServer.INSTANCE.isSignedIn()) {
                    this.activity.startActivity(BaseActivity.createIntent(this.activity, CALoginActivity.class, null, true));
                    return;
                } else if (view.getId() == R.id.home_mission_layer_id) {
                    // Missions open only when a user model is loaded; otherwise the tap is
                    // ignored.
                    if (this.activity.currentUser != null) {
                        Intent intent = BaseActivity.createIntent(this.activity, CAMissionActivity.class, null, false);
                        intent.putExtra("signed_user_model", this.activity.currentUser);
                        this.activity.startActivity(intent);
                    }
                } else if (view.getId() == R.id.home_achievement_layer_id) {
                    Intent intent2 = BaseActivity.createIntent(this.activity, CAAchievementActivity.class, null, false);
                    // This branch does not check currentUser, so the extra can be null; request
                    // code 32 identifies the achievements result.
                    intent2.putExtra("signed_user_model", this.activity.currentUser);
                    this.activity.startActivityForResult(intent2, 32);
                    return;
                } else {
                    return;
                }
        }
    }
}
