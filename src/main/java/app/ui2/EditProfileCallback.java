/*
 * Receives the outcome of a community server request made from the edit profile screen, and clears
 * that screen's progress indicator first on both outcomes.
 */
package app.ui2;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAEditProfileActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

import util.DisplayUtils;

public final class EditProfileCallback implements CACommunityServer.CommunityCallback {
    public final CAEditProfileActivity activity;

    public EditProfileCallback(CAEditProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override // com.lanratix.craftmods.network.http.CACommunityServer.CommunityCallback
    public final void onFailure(Exception exc) {
        CAEditProfileActivity profileActivity = this.activity;
        profileActivity.hideProgress();
        // Failure leaves the activity open and only shows the network error string as a toast.
        DisplayUtils.showToast(profileActivity, profileActivity.getString(R.string.network_error_tip));
    }

    @Override // com.lanratix.craftmods.network.http.CACommunityServer.CommunityCallback
    public final void onSuccess() {
        CAEditProfileActivity profileActivity = this.activity;
        profileActivity.hideProgress();
        // Result code -1 is Activity.RESULT_OK, so the caller sees success before this screen
        // finishes.
        profileActivity.setResult(-1, BaseActivity.createExtraIntent(null));
        profileActivity.finish();
    }
}
