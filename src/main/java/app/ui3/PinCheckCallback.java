/*
 * Handles the outcome of a community server request. A true result broadcasts ProjectsUpdated so
 * receivers of that action can react, a false result shows the pin_error toast, and a failed
 * request shows the network error toast.
 */
package app.ui3;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.http.CACommunityServer;
import util.DisplayUtils;

public final class PinCheckCallback implements CACommunityServer.FollowListener {
    public final Context context;

    public PinCheckCallback(Context context) {
        this.context = context;
    }

    @Override // com.lanratix.craftmods.network.http.CACommunityServer.FollowListener
    public final void onResult(boolean value) {
        if (value) {
            CABroadcast broadcastManager = CABroadcast.INSTANCE;
            CABroadcast.Action projectsUpdated = CABroadcast.Action.ProjectsUpdated;
            broadcastManager.getClass();
            // The broadcast carries a null payload, so the action alone tells receivers that
            // projects changed.
            CABroadcast.sendBroadcast(projectsUpdated, null);
            return;
        }
        DisplayUtils.showToast(this.context, this.context.getString(R.string.pin_error));
    }

    @Override // com.lanratix.craftmods.network.http.CACommunityServer.FollowListener
    public final void onFailure(Exception e) {
        DisplayUtils.showToast(this.context, this.context.getString(R.string.network_error_tip));
    }
}
