package app.community.listener;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.http.CACommunityServerUsersNoOpCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import org.json.JSONObject;

public final class NoticeCountListener
        implements com.android.volley.Response.Listener {
    public final int mode;
    public final CACommunityServer server;

    public NoticeCountListener(CACommunityServer server, int mode) {
        this.mode = mode;
        this.server = server;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (this.mode) {
            default: {
                String response = (String)obj;
                this.server.loadBlockList(new CACommunityServerUsersNoOpCallback());
                return;
            }
            // Mode 1 reads a "result" object keyed by each message type's ordinal as a string. For
            // example, a type with ordinal 0 is read from key "0". Reordering that enum changes
            // which counts are read.
            case 1: {
                String response = (String)obj;
                AtomicBoolean atomicBoolean = this.server.queryingNewMessages;
                try {
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("result");
                    int comments = jsonObject.getInt(String.valueOf(CACommunityServer.CAServerMessageType.CAServerMessageTypeComment.ordinal()));
                    int likes = jsonObject.getInt(String.valueOf(CACommunityServer.CAServerMessageType.CAServerMessageTypeLike.ordinal()));
                    int atMe = jsonObject.getInt(String.valueOf(CACommunityServer.CAServerMessageType.CAServerMessageTypeAtMe.ordinal()));
                    int news = jsonObject.getInt(String.valueOf(CACommunityServer.CAServerMessageType.CAServerMessageTypeNews.ordinal()));
                    int follow = jsonObject.getInt(String.valueOf(CACommunityServer.CAServerMessageType.CAServerMessageTypeFollow.ordinal()));
                    final int chat = jsonObject.getInt(String.valueOf(CACommunityServer.CAServerMessageType.CAServerMessageTypeChats.ordinal()));
                    // All six keys must be present; if any one is missing, the JSONException skips
                    // this update and no count changes.
                    CACommunityServer.updateMessageCounts(comments, likes, atMe, news, follow, chat);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    d_2.e();
                } finally {
                    // Clearing the flag in finally lets the next count query start even after a
                    // parse failure.
                    atomicBoolean.set(false);
                }
                return;
            }
            // Modes other than 1 ignore the body and reload the block list.
            case 0: {
                String response = (String)obj;
                this.server.loadBlockList(new CACommunityServerUsersNoOpCallback());
                return;
            }
        }
    }

}
