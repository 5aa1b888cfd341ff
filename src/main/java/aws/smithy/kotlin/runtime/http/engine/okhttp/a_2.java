/*
 * Routes action-sheet and Volley callbacks to one of several actions that are fixed when the
 * listener is built. The kind in a picks the branch, and b and c hold the objects that branch
 * casts and uses. Selecting an item either asks the server to remove a chat member or deletes a
 * cached message and reloads the history. A response parses the server's JSON and passes the typed
 * result, or a failure, to the callback in c. An error response undoes the local comment count and
 * passes the error on. The casts depend on each instance being built with a kind that matches its
 * objects.
 */
package aws.smithy.kotlin.runtime.http.engine.okhttp;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import addon.paths.JsonFileWriter;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.chateditor.activity.CAChatUsersActivity;
import com.lanratix.craftmods.chateditor.activity.KickUserCallback;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.socketio.cache.CAChatCacheManager;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAMissionItem;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import java.util.ArrayList;

import app.chat.ui.ChatMessageItemView;
import app.ui3.ActionSheet;

/**
 * Listener that runs one of several actions on the captured objects; the action is chosen by {@code a}.
 */
public final class a_2 implements ActionSheet.OnItemSelectListener, Response.Listener, Response.ErrorListener {

    /**
     * onItemSelected tests only for 8, and onResponse only for 12 and 14; every other value falls
     * to their last branch. onErrorResponse does not read it.
     */
    public final int a;
    /**
     * Payloads for each kind. b is the screen or item view for a selection, or the error callback
     * for an error; c is the user, message, callback or work id.
     */
    public final Object b;
    public final Object c;

    public a_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void onItemSelected(int index) {
        if (this.a == 8) {
            // Removes the member from the group chat.
            CAChatUsersActivity activity = (CAChatUsersActivity) this.b;
            CACommunityUser user = (CACommunityUser) this.c;
            // Progress is shown before the request goes out. The server call takes a list, so the
            // single user is wrapped in one, and the room id comes from the activity's current
            // chat room.
            activity.showProgress(true);
            ArrayList<String> userIDs = new ArrayList<>();
            userIDs.add(user.userID);
            CACommunityServer.INSTANCE.exitChatGroup(userIDs, activity.chatRoom.roomID, new KickUserCallback(activity, user));
            return;
        }
        // 9: deletes the chat message on this device.
        ChatMessageItemView itemView = (ChatMessageItemView) this.b;
        CAChatMessage message = (CAChatMessage) this.c;
        CAChatCacheManager.getInstance().deleteMessage(message);
        // The history reloads only when the item view has a listener. Without one the message
        // leaves the cache but the list on screen is not refreshed.
        if (itemView.itemListener != null) {
            itemView.itemListener.activity.loadHistory(false);
        }
    }

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        switch (this.a) {
            case 12: {
                // The server's result is {"challenge": {...}, "works": [...]}.
                CACommunityServer.ChallengeWorksCallback callback = (CACommunityServer.ChallengeWorksCallback) this.c;
                JsonObject result;
                try {
                    JsonObject answer = JsonParser.parseString(response).getAsJsonObject();
                    // A code other than 0 leaves result null, which becomes a failure with no
                    // cause. A missing code or text that is not a JSON object throws, and that
                    // exception is passed to onFailure.
                    result = answer.get("code").getAsInt() == 0 ? answer.getAsJsonObject("result") : null;
                } catch (RuntimeException e) {
                    callback.onFailure(e);
                    return;
                }
                if (result == null) {
                    callback.onFailure(null);
                    return;
                }
                // works is required and challenge is optional. Without "works" the call fails,
                // while a missing "challenge" reaches the callback as null.
                CACommunityWork[] works = result.has("works")
                        ? (CACommunityWork[]) JsonFileWriter.fromJson(CACommunityWork[].class, result.get("works").toString()) : null;
                CACommunityChallenge challenge = result.has("challenge")
                        ? (CACommunityChallenge) JsonFileWriter.fromJson(CACommunityChallenge.class, result.get("challenge").toString()) : null;
                if (works == null) {
                    callback.onFailure(null);
                    return;
                }
                // The shared holder gets the fetched works' metadata before the callback runs, so
                // anything the callback reads from the holder is already current.
                CAUserWorksHolder.getInstance().updateWorkMetas(works);
                callback.onChallengeWorks(works, challenge);
                return;
            }
            case 14: {
                // The mission was received now.
                CACommunityServer.ItemCallback callback = (CACommunityServer.ItemCallback) this.c;
                // A null from parseResult becomes onFailure with no cause.
                CAMissionItem item = (CAMissionItem) CACommunityServer.parseResult(CAMissionItem.class, response);
                if (item != null) {
                    callback.onMission(item, false);
                } else {
                    callback.onFailure(null);
                }
                return;
            }
            default: {
                // 15: the room after the users left it.
                CACommunityServer.ChatRoomCallback callback = (CACommunityServer.ChatRoomCallback) this.c;
                // Any kind other than 12 or 14 lands here, so its c is always cast to a
                // ChatRoomCallback.
                CAChatRoom room = (CAChatRoom) CACommunityServer.parseResult(CAChatRoom.class, response);
                if (room != null) {
                    callback.onChatRoom(room);
                } else {
                    callback.onFailure(null);
                }
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // 13: posting the comment failed; the local count is restored.
        CACommunityServer.CommunityCallback callback = (CACommunityServer.CommunityCallback) this.b;
        String workID = (String) this.c;
        // Undoes the comment on the work's local metadata, then broadcasts the change so shown
        // counts follow, before the error reaches the callback. a is not checked, so every error
        // response takes this path.
        CAUserWorksHolder.getInstance().applyMaterialOp(workID, CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeUncomment, null);
        CABroadcast.sendWorkMetaUpdated(workID);
        callback.onError(volleyError);
    }
}
