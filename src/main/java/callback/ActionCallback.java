package callback;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanratix.craftmods.activity.CAShareToCommunityActivity;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAMissionItem;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.CommunityMessageAdapter;
import app.ui.recipe.RecipeResultComponent;
import app.ui2.BaseActivity;
import app.ui3.ActionSheet;
import preview.ItemPreview;

/**
 * Callbacks whose action is chosen by a number, run for {@link #owner}:
 * 0 a message tab's selected message (the tab reads the owner), 8 a challenge skin saved: share it,
 * 9 unfollow the user shown, 10 and 11 a new item thumbnail shown as the recipe result,
 * 12 the picked chat users (read by the picker), 13 the work preview's bottom bar (reads the owner),
 * 15 a failed follow-state request (tells the waiting callback), 16 the user's missions from the server.
 */
public final class ActionCallback implements CASkinActivity.CreateCallback, ActionSheet.OnItemSelectListener,
        ItemPreview.ThumbnailListener, CommunityMessageAdapter.OnMessageSelectedListener, Response.Listener<String>,
        Response.ErrorListener {
    public final Object owner;
    public final int action;

    public ActionCallback(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    /** The skin of a challenge entry was saved: go on to share it to the challenge. */
    public final void onSaved() {
        if (action == 8) {
            CASkinActivity activity = (CASkinActivity) owner;
            BaseActivity.startActivityForResultFromContext(activity, BaseActivity.createIntent(activity,
                    CAShareToCommunityActivity.class, activity.userWork.buildIntentExtra(activity.challenge, null), true), 11);
        }
    }

    public final void onComplete() { onSaved(); }

    @Override
    public final void onItemSelected(int index) {
        if (action == 9) {
            CAUserActivity activity = (CAUserActivity) owner;
            activity.showFollowButton();
            if (activity.user != null) {
                CACommunityServer.instance.unfollow(activity.user);
            }
        }
    }

    @Override
    public final void onThumbnailChanged(Bitmap bitmap) {
        if (action == 10 || action == 11) {
            RecipeResultComponent result = ((app.addon.view.AddonBehaviorView) owner).findChildByClass(RecipeResultComponent.class);
            if (result != null) {
                result.setRecipeResultImage(bitmap);
            }
        }
    }

    /** The server's answer with the user's missions and its time. */
    @Override
    public final void onResponse(String response) {
        if (action != 16) {
            return;
        }
        CACommunityServer.MissionsCallback callback = (CACommunityServer.MissionsCallback) owner;
        CAMissionItem[] items = (CAMissionItem[]) CACommunityServer.parseResult(CAMissionItem[].class, response);
        if (items == null) {
            callback.onError(null);
            return;
        }
        long serverTime = 0L;
        try {
            serverTime = new JSONObject(response).optLong("time", 0L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onMissionsLoaded(items, serverTime);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (action == 15) {
            ((CACommunityServer.CommunityCallback) owner).onFailure(error);
        }
    }
}
