/*
 * Combined Volley listener for a request about one material. A success advances the upvote-work
 * mission, and also the like-in-new mission when TemplateRegistry reports the material as a new
 * work. A failure clears the stored per-user download flag, undoes the download in
 * CAUserWorksHolder and broadcasts a metadata update for the material.
 */
package app.community.listener;

import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAMissionModel;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import app.download.TemplateRegistry;
import addon.paths.StoragePaths;

public final class UploadStateListener
        implements com.android.volley.Response.ErrorListener,
        com.android.volley.Response.Listener {
    public final String material;

    public UploadStateListener(String material) {
        this.material = material;
    }

    @Override
    public final void onResponse(Object obj) {
        String response = (String)obj;
        // The like-in-new update happens only for new works and comes before the upvote update,
        // which runs for every successful reply.
        if (TemplateRegistry.INSTANCE.isNewWork(this.material)) {
            CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeLikeInNew);
        }
        CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeUpvoteWork);
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // the request failed: reset the stored download flag and notify listeners
        SharedPreferences.Editor editor = StoragePaths.getEditor();
        // The preference key joins the user ID, the material and "download" with "#": user "u1"
        // and material "m9" give "u1#m9#download"; apply writes the change asynchronously.
        SharedPreferences.Editor editor2 = editor.putBoolean(CACommunityServer.INSTANCE.getUserId() + "#" + this.material + "#download", false);
        editor2.apply();
        // The holder is updated before the broadcast, so receivers of the metadata update already
        // see the material as not downloaded.
        CAUserWorksHolder.getInstance().applyMaterialOp(this.material, CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeUndownload, null);
        String material = this.material;
        CABroadcast.sendWorkMetaUpdated(material);
    }

}
