/*
 * Runs after a published work's thumbnail and zip have been uploaded: it asks the community server
 * to create the post and passes failures on to the post callback. The request carries the remote
 * keys, title, description and zip size as query parameters and is queued on NetworkRequester,
 * with listeners built around the same callback.
 */
package app.publish;

import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.p_2;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAUserWork;

import java.nio.file.Path;

import addon.paths.AddonPaths;

import app.community.listener.CommunityResultListener;
import app.community.listener.SimpleResultForwarder;

import app.ui2.PostCallback;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import network.NetworkRequester;

import request.CommunityRequest;

public final class WorkPublishCallback implements CACommunityServer.CommunityCallback {
    /**
     * Holds the PostCallback given to the constructor; the outcomes handled here are reported
     * through it.
     */
    public final CACommunityServer.CommunityCallback callback;
    public final CAUserWork work;
    public final Path assetPath;
    public final String assetKey;
    public final String thumbnailKey;

    public WorkPublishCallback(CAUserWork work, String thumbnailKey, String assetKey, Path path, PostCallback postCallback) {
        this.work = work;
        this.thumbnailKey = thumbnailKey;
        this.assetKey = assetKey;
        this.assetPath = path;
        this.callback = postCallback;
    }

    @Override // com.lanratix.craftmods.network.http.CACommunityServer.CommunityCallback
    public final void onFailure(Exception exc) {
        this.callback.onFailure(exc);
    }

    @Override // com.lanratix.craftmods.network.http.CACommunityServer.CommunityCallback
    public final void onSuccess() {
        CACommunityServer server = CACommunityServer.INSTANCE;
        // Any missing field or a signed-out user fails with a null exception and sends no request.
        if (this.work != null && this.thumbnailKey != null && this.assetKey != null && this.assetPath != null && server.isSignedIn()) {
            CAUserWork work = this.work;
            String title = work.publishTitle;
            // An empty or missing publish title falls back to the work's title; if that is empty
            // too, the title parameter is left out.
            if (title == null || title.length() <= 0) {
                title = work.title;
            }
            String query = androidx.activity.b_2.l(androidx.activity.b_2.l(s0_2.e(server, new StringBuilder("ca_publish_work?user_id=")), "&thumbnail=").append(NetworkRequester.encode(this.thumbnailKey)).toString(), "&asset=").append(NetworkRequester.encode(this.assetKey)).toString();
            if (title != null && title.length() > 0) {
                query = s0_2.r(query, "&title=", NetworkRequester.encode(title));
            }
            // size is what AddonPaths.getFolderSize reports for the zip, and sub_type is the
            // ordinal of the None subtype.
            String requestPath = androidx.activity.b_2.l(p_2.e(androidx.activity.b_2.l(androidx.activity.b_2.l(query, "&information=").append(NetworkRequester.encode(work.workDescription)).toString(), "&sub_type=").append(CACommunityWork.CACommunityWorkSubType.CACommunityWorkSubTypeNone.ordinal()).toString(), "&type=post"), "&size=").append(AddonPaths.getFolderSize(this.assetPath)).toString();
            NetworkRequester.INSTANCE.enqueue(new CommunityRequest(CACommunityServer.buildUrl(requestPath), new SimpleResultForwarder(this.callback, 1), new CommunityResultListener(this.callback, 2)));
            return;
        }
        this.callback.onFailure(null);
        d_2.d("Check user sign in");
    }
}
