/*
 * Click handler for the user profile screen, chosen by mode. Mode 0 opens the thumbnail screen for
 * the shown user, and any other mode closes the profile screen.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.activity.CAUserThumbnailActivity;
import com.lanratix.craftmods.serializable.CACommunityUser;

public final class UserClickListener implements View.OnClickListener {
    public final CAUserActivity activity;
    public final int mode;

    public UserClickListener(CAUserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        CAUserActivity activity = this.activity;
        switch (mode) {
            case 0:
                // The thumbnail extra is added only when both the user and the thumbnail are
                // present. The thumbnail screen can therefore open without the
                // "community_user_thumbnail" key.
                Intent intent = BaseActivity.createIntent(activity, CAUserThumbnailActivity.class, null, true);
                CACommunityUser user = activity.user;
                if (user != null) {
                    String thumbnail = user.thumbnail;
                    if (thumbnail != null) {
                        intent.putExtra("community_user_thumbnail", thumbnail);
                    }
                }
                activity.startActivity(intent);
                return;
            default:
                activity.finish();
                return;
        }
    }
}
