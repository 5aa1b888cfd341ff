/*
 * Dispatches taps on the main screen's entries by the index fixed at construction: 0 opens all
 * challenges, 1 and 3 forward the tapped view to the community and project tab handlers, and 2 and
 * every other index depend on whether the user is signed in.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CAEditProfileActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; one instance serves one entry.
     */
    public final int index;
    public final CAMainActivity activity;

    public MainClickListener(final CAMainActivity caMainActivity, final int index) {
        this.index = index;
        this.activity = caMainActivity;
    }

    @Override
    public final void onClick(final View view) {
        switch (index) {
            case 0 -> {
                final boolean launchGuideShowing = CAMainActivity.launchGuideShowing;
                this.activity.openAllChallenges();
            }
            case 1 -> {
                final boolean launchGuideShowing2 = CAMainActivity.launchGuideShowing;
                this.activity.onCommunityTabClicked(view);
            }
            case 2 -> {
                final boolean launchGuideShowing3 = CAMainActivity.launchGuideShowing;
                this.activity.getClass();
                // Signed-out users get the login screen; signed-in users open profile editing for
                // result with request code 4.
                if (!CACommunityServer.INSTANCE.isSignedIn()) {
                    this.activity.startActivity(BaseActivity.createIntent(this.activity, CALoginActivity.class, null, true));
                } else {
                    this.activity.startActivityForResult(BaseActivity.createIntent(this.activity, CAEditProfileActivity.class, null, true), 4);
                }
            }
            case 3 -> {
                final boolean launchGuideShowing4 = CAMainActivity.launchGuideShowing;
                this.activity.onProjectTabClicked(view);
            }
            default -> {
                final boolean launchGuideShowing5 = CAMainActivity.launchGuideShowing;
                this.activity.getClass();
                // For any index outside 0 to 3 a tap does something only when signed out, where it
                // opens the login screen.
                if (!CACommunityServer.INSTANCE.isSignedIn()) {
                    this.activity.startActivity(BaseActivity.createIntent(this.activity, CALoginActivity.class, null, true));
                }
            }
        }
    }
}
