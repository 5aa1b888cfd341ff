package androidx.privacysandbox.ads.adservices.java.internal;

import android.graphics.Bitmap;
import android.util.Size;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CASkinDecorateCategoryModel;
import com.lanratix.craftmods.serializable.CASkinDecorateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;

import app.editor.util.Color2;
import app.syvinex.color.ColoringState;
import bodyparts.BodyPartNode;
import app.ixvevan.IxveVan;
import app.syvinex.color.SkinCatalog;
import app.ui2.BaseActivity;
import app.ui3.ActionSheet;
import geometry.Point2;
import com.lanratix.craftmods.decorateeditor.model.CATexel;
import scene.SceneNode;

/**
 * Listener that runs one of several actions on the captured objects; the action is chosen by {@code a}.
 */
public final class a_2 implements SkinCatalog.Listener, ActionSheet.OnItemSelectListener, Response.Listener, Response.ErrorListener {

    public final int a;
    public final Object b;
    public final Object c;

    public a_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    /** 8: a random decoration of the selected category was downloaded; it is painted over the skin. */
    public final void a(Bitmap bitmap, CASkinDecorateModel model) {
        CASyviNexActivity activity = (CASyviNexActivity) this.b;
        CASkinDecorateCategoryModel category = (CASkinDecorateCategoryModel) this.c;
        activity.hideProgress();
        if (bitmap == null || model == null) {
            return;
        }
        SkinCatalog catalog = activity.syviNexState;
        catalog.setCategoryBitmap(bitmap, category);
        catalog.categoryLayers.put(category.categoryID, model.decorateID);
        IxveVan scene = activity.skinView.scene;
        int layer = category.layer;
        ArrayList<Integer> layers = category.getReplaceLayerList();
        // Texel pair: the pixels before and the decoration's pixels
        CATexel origin = scene.historyTexel = new CATexel();
        origin.selected = false;
        origin.type = CATexel.CATexelType.CATexelTypeColoring;
        CATexel decorated = scene.editTexel = new CATexel();
        decorated.selected = true;
        decorated.type = origin.type;
        scene.bottomEdgeClear = false;
        scene.topEdgeClear = false;
        int scale = catalog.scale;
        for (SceneNode aNode : scene.cubeNodes) {
            BodyPartNode node = (BodyPartNode) aNode;
            for (CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
                Size textureSize = node.sizeOf(side);
                if (textureSize.getWidth() == 0 || textureSize.getHeight() == 0) {
                    continue;
                }
                int y0 = node.offsetY(side);
                int x0 = node.offsetX(side);
                for (int j = 0; j < textureSize.getHeight(); ++j) {
                    for (int k = 0; k < textureSize.getWidth(); ++k) {
                        int ny = y0 + j;
                        int nx = x0 + k;
                        if (scale > 1) {
                            ny /= scale;
                            nx /= scale;
                        }
                        if (nx >= bitmap.getWidth() || ny >= bitmap.getHeight()) {
                            continue;
                        }
                        int pixel = bitmap.getPixel(nx, ny);
                        if (android.graphics.Color.alpha(pixel) == 0) {
                            continue;
                        }
                        int tx = j;
                        int ty = k;
                        if (side == CAConstUtils.CAColoringSide.CAColoringSideBottom) {
                            tx = textureSize.getHeight() - 1 - j;
                        }
                        if (!catalog.geometry.isOldTextureFormat && side == CAConstUtils.CAColoringSide.CAColoringSideBottom) {
                            ty = textureSize.getWidth() - 1 - k;
                        }
                        ColoringState state = new ColoringState();
                        state.color = new Color2(android.graphics.Color.red(pixel), android.graphics.Color.green(pixel),
                                android.graphics.Color.blue(pixel), android.graphics.Color.alpha(pixel));
                        state.point = new Point2(tx, ty);
                        state.layer = node.index;
                        state.side = side;
                        state.strength = layer;
                        state.layerIds = layers;
                        decorated.texels.add(state);
                        origin.texels.add(scene.cloneWithHistory(state));
                    }
                }
            }
        }
        scene.commitEdit();
    }

    @Override
    public final void onItemSelected(int index) {
        // 9: continues the challenge's addon draft.
        CAExploreChallengeInfoActivity activity = (CAExploreChallengeInfoActivity) this.b;
        CAUserWork draft = (CAUserWork) this.c;
        activity.startActivityForResult(BaseActivity.createIntent(activity, CACreateAddonActivity.class,
                draft.buildIntentExtra(activity.challenge, null), true), 7);
    }

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        switch (this.a) {
            case 15: {
                // The server answers whether the signed-in user follows the other one, as its "result".
                CACommunityServer.FollowListener callback = (CACommunityServer.FollowListener) this.c;
                JsonElement result;
                try {
                    com.google.gson.JsonObject answer = JsonParser.parseString(response).getAsJsonObject();
                    result = answer.get("code").getAsInt() == 0 ? answer.get("result") : null;
                } catch (RuntimeException e) {
                    callback.onFailure(e);
                    return;
                }
                if (result == null || !result.isJsonPrimitive()) {
                    callback.onFailure(null);
                    return;
                }
                JsonPrimitive value = result.getAsJsonPrimitive();
                boolean following = value.isBoolean() ? value.getAsBoolean()
                        : value.isNumber() ? value.getAsInt() != 0 : "true".equalsIgnoreCase(value.getAsString());
                callback.onResult(following);
                return;
            }
            case 16: {
                CACommunityServer server = (CACommunityServer) this.b;
                // loadWorks hands any WorksListener
                CACommunityServer.WorksListener callback = (CACommunityServer.WorksListener) this.c;
                CACommunityWork[] works = (CACommunityWork[]) CACommunityServer.parseResult(CACommunityWork[].class, response);
                if (works != null) {
                    CAUserWorksHolder.getInstance().updateWorkMetas(works);
                    server.cacheFollowInfo(works);
                    callback.onSuccess(works);
                } else {
                    callback.onError(null);
                }
                return;
            }
            default: {
                // 17: the signed-in user's chat rooms.
                CACommunityServer.ChatRoomsCallback callback = (CACommunityServer.ChatRoomsCallback) this.c;
                CAChatRoom[] rooms = (CAChatRoom[]) CACommunityServer.parseResult(CAChatRoom[].class, response);
                if (rooms != null) {
                    callback.onChatRooms(rooms);
                } else {
                    callback.onFailure(null);
                }
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // 18: removing the comment failed; the local count is restored.
        CACommunityServer.CommunityCallback callback = (CACommunityServer.CommunityCallback) this.b;
        String workID = (String) this.c;
        CAUserWorksHolder.getInstance().applyMaterialOp(workID, CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeComment, null);
        CABroadcast.sendWorkMetaUpdated(workID);
        callback.onError(volleyError);
    }
}
