/*
 * Handles the result of a community post upload. A failure hides the progress indicator and shows
 * a network error toast, leaving the post screen open. A success returns an OK result with an
 * empty extra intent and closes the post screen.
 */
package app.ui2;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAPostActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import util.DisplayUtils;

public final class PostCallback implements CACommunityServer.CommunityCallback {
    public final CAPostActivity activity;

    public PostCallback(CAPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        CAPostActivity activity = this.activity;
        activity.hideProgress();
        DisplayUtils.showToast(activity, activity.getString(R.string.network_error_tip));
    }

    @Override
    public final void onSuccess() {
        CAPostActivity activity = this.activity;
        activity.hideProgress();
        activity.setResult(-1, BaseActivity.createExtraIntent(null));
        activity.finish();
    }
}
