/*
 * Handles the outcome of a community publish request: both paths hide the progress indicator
 * first; failure shows a network-error toast and leaves the screen open, while success broadcasts
 * PublishFinished and closes the screen.
 */
package app.ui2;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAShareToCommunityActivity;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.http.CACommunityServer;

import util.DisplayUtils;

public final class PublishCallback implements CACommunityServer.CommunityCallback {
    public final CAShareToCommunityActivity activity;
    
    public PublishCallback(final CAShareToCommunityActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFailure(final Exception ex) {
        this.activity.hideProgress();
        DisplayUtils.showToast(this.activity, this.activity.getString(R.string.network_error_tip));
    }
    
    @Override
    public final void onSuccess() {
        this.activity.hideProgress();
        final CABroadcast instance = CABroadcast.INSTANCE;
        final CABroadcast.Action action = CABroadcast.Action.PublishFinished;
        instance.getClass();
        CABroadcast.sendBroadcast(action, null);
        // Result -1 (RESULT_OK) with an empty extras intent tells the calling screen the publish
        // finished; the broadcast has already gone out to other listeners.
        this.activity.setResult(-1, BaseActivity.createExtraIntent(null));
        this.activity.finish();
    }
}
