/*
 * Clears the main activity's busy indicator when a community request fails: the loading bar if the
 * request started with it, otherwise the loading spinner.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

public final class MainNetworkErrorCallback implements CACommunityServer.ReportCallback {
        public final CAMainActivity activity;
        public final boolean wasLoading;
        public final String query;

        public MainNetworkErrorCallback(CAMainActivity activity, boolean wasLoading, String query) {
            this.activity = activity;
            this.wasLoading = wasLoading;
            this.query = query;
        }

        @Override
        public final void onFailure(Exception response) {
            boolean wasLoading = this.wasLoading;
            CAMainActivity activity = this.activity;
            // True calls hideProgress, which also removes any touch mask. False hides
            // loadingSpinner only when it exists and is visible, so a missing spinner is
            // tolerated. The exception itself is not read.
            if (wasLoading) {
                activity.hideProgress();
            } else {
                View loadingView = activity.loadingSpinner;
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    activity.loadingSpinner.setVisibility(View.GONE);
                }
            }
        }
    }
