/*
 * Builds a report query from the captured fields and sends it to the community server. The query
 * always starts with the URL-encoded reason, and user_id is added only when someone is signed in.
 * work_id comes from the material when it has an id and otherwise from the work, so the query
 * never holds two. Reported user, comment and message ids are added whenever each is present, and
 * the answer is passed to a listener that does nothing with it.
 */
package com.applovin.impl.mediation;

import android.content.Context;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import network.NetworkRequester;
import request.CommunityRequest;

/**
 * Runs one deferred action; 1: sends a report of a work, material, user, comment or chat message with its reason.
 */
public final class k_2 implements Runnable {

    public final CAMaterialModel a;
    public final String b;
    public final CACommunityWork c;
    public final CACommunityUser d;
    public final CACommunityComment e;
    public final CAChatMessage f;
    public final Context g;
    public final int h;

    public k_2(CAMaterialModel material, String reason, CACommunityWork work, CACommunityUser user,
               CACommunityComment comment, CAChatMessage message, Context context, int kind) {
        this.a = material;
        this.b = reason;
        this.c = work;
        this.d = user;
        this.e = comment;
        this.f = message;
        this.g = context;
        this.h = kind;
    }

    @Override
    public final void run() {
        CACommunityServer server = CACommunityServer.INSTANCE;
        // For example, a reason of "spam" from a signed-out user with no ids gives just
        // ca_report?reason=spam.
        StringBuilder url = new StringBuilder("ca_report?reason=").append(NetworkRequester.encode(this.b));
        if (server.isSignedIn()) {
            url.append("&user_id=").append(server.getUserID());
        }
        // A material id takes precedence, and the work's id is used only when there is none.
        if (this.a != null && this.a.materialID != null) {
            url.append("&work_id=").append(NetworkRequester.encode(this.a.materialID));
        } else if (this.c != null && this.c.workID != null) {
            url.append("&work_id=").append(NetworkRequester.encode(this.c.workID));
        }
        if (this.d != null && this.d.userID != null) {
            url.append("&report_user_id=").append(this.d.userID);
        }
        if (this.e != null && this.e.commentID != null) {
            url.append("&comment_id=").append(this.e.commentID);
        }
        if (this.f != null && this.f.messageID != null) {
            url.append("&message_id=").append(this.f.messageID);
        }
        // buildUrl turns the query into the request address; network errors are only printed.
        NetworkRequester.instance.enqueue(new CommunityRequest(CACommunityServer.buildUrl(url.toString()),
                new com.applovin.exoplayer2.e0_2(17), error -> error.printStackTrace()));
    }
}
