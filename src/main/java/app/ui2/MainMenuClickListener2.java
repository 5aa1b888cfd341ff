/*
 * Handles main-menu taps for the main activity by the index passed in: 0 opens the diamond shop, 1
 * the project banner screen, 2 the following list, and any other index the upgrade screen. Two of
 * these are gated: the following list needs a signed-in user and sends others to login, and the
 * upgrade screen opens only when the app is not already upgraded.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.activity.CAFollowingActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CAProjectBannerActivity;
import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;
import com.lanratix.craftmods.activity.iap.CAUpgradeActivity;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;

public final class MainMenuClickListener2 implements View.OnClickListener {
    public final int index;
    public final CAMainActivity activity;

    public MainMenuClickListener2(final CAMainActivity caMainActivity, final int index) {
        this.index = index;
        this.activity = caMainActivity;
    }

    @Override
    public final void onClick(final View view) {
        switch (index) {
            case 0 -> {
                final boolean launchGuideShowing = CAMainActivity.launchGuideShowing;
                this.activity.getClass();
                this.activity.startActivity(BaseActivity.createIntent(this.activity, CADiamondShopActivity.class, null, true));
            }
            case 1 -> {
                final boolean launchGuideShowing2 = CAMainActivity.launchGuideShowing;
                this.activity.getClass();
                final Intent intent = BaseActivity.createIntent(this.activity, CAProjectBannerActivity.class, null, true);
                final CACommunityUser user = this.activity.currentUser;
                // The current banner goes under "project_banner" only when a user with a
                // background is loaded; otherwise the screen starts without it, and its result
                // returns with request code 5.
                if (user != null && user.background != null) {
                    intent.putExtra("project_banner", user.background);
                }
                this.activity.startActivityForResult(intent, 5);
            }
            case 2 -> {
                final boolean launchGuideShowing3 = CAMainActivity.launchGuideShowing;
                this.activity.getClass();
                if (!CACommunityServer.INSTANCE.isSignedIn()) {
                    this.activity.startActivity(BaseActivity.createIntent(this.activity, CALoginActivity.class, null, true));
                } else {
                    this.activity.startActivity(BaseActivity.createIntent(this.activity, CAFollowingActivity.class, null, false));
                }
            }
            default -> {
                final boolean launchGuideShowing4 = CAMainActivity.launchGuideShowing;
                this.activity.getClass();
                CAIAPManager.INSTANCE.getClass();
                // For users who are already upgraded this tap has no effect.
                if (!CAIAPManager.isUpgraded()) {
                    this.activity.startActivity(BaseActivity.createIntent(this.activity, CAUpgradeActivity.class, null, true));
                }
            }
        }
    }
}
