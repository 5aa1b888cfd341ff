/*
 * Serves three listener interfaces from one object: the code a picks the behavior, and b and c
 * hold the objects it works on, cast in each case. onDone tallies finished image saves into a
 * latch and a counter shared with whoever waits on them. onItemSelected either recalls a chat
 * message or deletes a work. onResponse turns a server's string response into typed objects and
 * reports either the result or onFailure to the callback in c.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAAchievementItem;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityUser;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import achievement.AchievementErrorLogger;
import app.chat.room.ChatRoomManager;
import app.chat.ui.ChatMessageItemView;
import app.ui.SkinPreviewView;
import app.ui3.ActionSheet;
import app.ui3.WorkCardBase;

/**
 * Listener that runs one of several actions on the captured objects; the action is chosen by {@code a}.
 */
public final class v_2 implements SkinPreviewView.OnDoneListener, ActionSheet.OnItemSelectListener, Response.Listener {

    public final int a;
    public final Object b;
    /**
     * In every onResponse case this holds the callback; in onItemSelected it holds the message or
     * the context.
     */
    public final Object c;

    public v_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    /**
     * Each call counts the latch down once, whatever the outcome, so a waiter is released after as
     * many calls as the latch's count, and the counter then gives the successes; e.g. a count of 3
     * with results true, false, true leaves successCount at 2.
     */
    @Override
    public final void onDone(boolean success) {
        // 5: one of the saved images is done.
        CountDownLatch latch = (CountDownLatch) this.b;
        AtomicInteger successCount = (AtomicInteger) this.c;
        if (success) {
            successCount.incrementAndGet();
        }
        // The increment comes before countDown, so a thread returning from await sees it, since
        // CountDownLatch orders actions before countDown ahead of a successful await.
        latch.countDown();
    }

    @Override
    public final void onItemSelected(int index) {
        // Code 6 reads only c; any other code takes the delete branch. The index is ignored either
        // way.
        if (this.a == 6) {
            // Recalls the chat message.
            CAChatMessage message = (CAChatMessage) this.c;
            ArrayList<String> messageIDs = new ArrayList<>();
            messageIDs.add(message.messageID);
            // The recall is itself a new message: empty text, addressed to the original message's
            // user, carrying the recalled message's id.
            ChatRoomManager.INSTANCE.sendNewMessage("", java.util.Collections.singletonList(message.user), messageIDs, null, CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall);
            return;
        }
        // 7: deletes the work of the card.
        WorkCardBase card = (WorkCardBase) this.b;
        Context context = (Context) this.c;
        // Failures of the delete go to a NetworkErrorCallback built on the captured context.
        CACommunityServer.INSTANCE.deleteWork(card.community.workID, new app.ui3.NetworkErrorCallback(context));
    }

    @Override
    public final void onResponse(Object object) {
        // The response body arrives as a String; any other type throws ClassCastException here.
        String response = (String) object;
        switch (this.a) {
            case 9: {
                CACommunityServer.UsersCallback callback = (CACommunityServer.UsersCallback) this.c;
                CACommunityUser[] users = (CACommunityUser[]) CACommunityServer.parseResult(CACommunityUser[].class, response);
                // parseResult returning null counts as a failure and is reported with a null
                // cause; cases 10 to 13 follow the same rule.
                if (users != null) {
                    callback.onUsersLoaded(users);
                } else {
                    callback.onFailure(null);
                }
                return;
            }
            case 10: {
                AchievementErrorLogger logger = (AchievementErrorLogger) this.c;
                CAAchievementItem[] items = (CAAchievementItem[]) CACommunityServer.parseResult(CAAchievementItem[].class, response);
                if (items == null) {
                    logger.onFailure(null);
                    return;
                }
                // An empty array updates nothing and reports no failure; each item is passed with
                // false as the second argument.
                for (CAAchievementItem item : items) {
                    logger.achievementManager.updateAchievement(item, false);
                }
                return;
            }
            case 11: {
                CACommunityServer.UserCallback callback = (CACommunityServer.UserCallback) this.c;
                CACommunityUser user = (CACommunityUser) CACommunityServer.parseResult(CACommunityUser.class, response);
                if (user != null) {
                    callback.onUser(user);
                } else {
                    callback.onFailure(null);
                }
                return;
            }
            case 12: {
                CACommunityServer.ReadCallback callback = (CACommunityServer.ReadCallback) this.c;
                CACommunityComment[] comments = (CACommunityComment[]) CACommunityServer.parseResult(CACommunityComment[].class, response);
                if (comments == null) {
                    callback.onFailure(null);
                } else {
                    callback.onComments(comments);
                }
                return;
            }
            case 13: {
                CACommunityServer.ChatRoomCallback callback = (CACommunityServer.ChatRoomCallback) this.c;
                CAChatRoom room = (CAChatRoom) CACommunityServer.parseResult(CAChatRoom.class, response);
                if (room != null) {
                    callback.onChatRoom(room);
                } else {
                    callback.onFailure(null);
                }
                return;
            }
            default: {
                // 14: the server answers {"crystal": count, "lock_material_ids": [...]}.
                CACommunityServer.CrystalCallback callback = (CACommunityServer.CrystalCallback) this.c;
                JsonObject result;
                try {
                    // Malformed JSON, or a top level that is not an object, throws a
                    // RuntimeException that is reported to the callback as the cause.
                    result = JsonParser.parseString(response).getAsJsonObject();
                } catch (RuntimeException e) {
                    callback.onFailure(e);
                    return;
                }
                // Without a crystal field the answer counts as failed.
                if (!result.has("crystal")) {
                    callback.onFailure(null);
                    return;
                }
                // A missing or non-array lock_material_ids still succeeds, with an empty array.
                String[] lockedMaterials = new String[0];
                if (result.has("lock_material_ids") && result.get("lock_material_ids").isJsonArray()) {
                    JsonArray ids = result.getAsJsonArray("lock_material_ids");
                    lockedMaterials = new String[ids.size()];
                    for (int i = 0; i < ids.size(); i++) {
                        JsonElement id = ids.get(i);
                        // e.g. {"crystal": 5, "lock_material_ids": ["x", 7]} gives
                        // onCrystalUpdated(5, ["x", "7"]), since getAsString renders a number as
                        // text.
                        lockedMaterials[i] = id.getAsString();
                    }
                }
                callback.onCrystalUpdated(result.get("crystal").getAsInt(), lockedMaterials);
                return;
            }
        }
    }
}
