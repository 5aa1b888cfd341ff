/*
 * Receives the outcome of the delete-account request: a failure shows the network error tip as a
 * toast on the stored context, and success does nothing.
 */
package app.deleteaccount;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;

import util.DisplayUtils;

public final class DeleteAccountRequestCallback implements CACommunityServer.CommunityCallback {
    public final Context context;

    public DeleteAccountRequestCallback(final Context context) {
        this.context = context;
    }

    @Override
    public final void onFailure(final Exception exception) {
        DisplayUtils.showToast(this.context, this.context.getString(R.string.network_error_tip));
    }

    @Override
    public final void onSuccess() {
    }
}
