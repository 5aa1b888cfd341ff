/*
 * Handles the outcome of a community server request: success reloads the project tab, and failure
 * shows a network error toast.
 */
package app.ui3;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import util.DisplayUtils;

public final class NetworkErrorCallback implements CACommunityServer.CommunityCallback {
    public final Context context;

    public NetworkErrorCallback(Context context){
        this.context = context;
    }

    @Override // com.lanratix.craftmods.network.http.CACommunityServer.CommunityCallback
    public final void onSuccess() {
        // The reload happens only when the context is a CAMainActivity; from any other context,
        // success does nothing.
        if(this.context instanceof CAMainActivity) {
            ((CAMainActivity) this.context).reloadProjectTab();
        }
    }

    @Override // com.lanratix.craftmods.network.http.CACommunityServer.CommunityCallback
    public final void onFailure(Exception e) {
        // The exception is not inspected, so every failure shows the same message.
        DisplayUtils.showToast(this.context, context.getString(R.string.network_error_tip));
    }
}
