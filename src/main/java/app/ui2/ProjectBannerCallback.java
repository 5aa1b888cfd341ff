/*
 * Completion handler for a community request made from CAProjectBannerActivity. On failure it only
 * hides progress, so the user stays on the screen; on success it hides progress and closes the
 * activity.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CAProjectBannerActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

public final class ProjectBannerCallback implements CACommunityServer.CommunityCallback {

    public final CAProjectBannerActivity activity;

    public ProjectBannerCallback(final CAProjectBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(final Exception e) {
        this.activity.hideProgress();
    }

    @Override
    public final void onSuccess() {
        this.activity.hideProgress();
        this.activity.finish();
    }
}
