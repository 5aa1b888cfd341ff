/*
 * Runnable that deserializes one JSON text into the shared registry, chosen by kind. Kind 0 loads
 * the community users and rebuilds their lookup map by userID, kind 1 loads the search hints, and
 * any other value passes the text through d_2.y and loads geometryModels. The (target, json, gson)
 * constructor always sets kind 2, the geometry path, while the other constructor takes kind
 * explicitly.
 */
package app.download;

import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CASearchHintsModel;

import java.util.HashMap;

import util.AppConstants;

public final class JsonParseTask implements Runnable {
    public final TemplateRegistry target;
    public final com.google.gson.Gson gson;
    public final String json;
    public final int kind;

    public JsonParseTask(TemplateRegistry target, com.google.gson.Gson gson, String json, int kind) {
        this.kind = kind;
        this.target = target;
        this.gson = gson;
        this.json = json;
    }
    public JsonParseTask(TemplateRegistry target, String json, com.google.gson.Gson gson) {
        this.kind = 2;
        this.target = target;
        this.json = json;
        this.gson = gson;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0 -> {
                var target = this.target;
                // Gson returns null for null or empty input, and the null check below then leaves
                // the map empty.
                target.communityUsers = (CACommunityUser[]) this.gson.fromJson(this.json, CACommunityUser[].class);
                HashMap<String, CACommunityUser> map = target.communityUserMap;
                // Clearing first drops users who are missing from the new list; users with a null
                // userID are skipped, and when two users share an ID the later one wins.
                map.clear();
                if (target.communityUsers != null) {
                    for (CACommunityUser user : target.communityUsers) {
                        if (user.userID != null) {
                            map.put(user.userID, user);
                        }
                    }
                }
            }
            case 1 -> {
                var target = this.target;
                var gson = this.gson;
                target.searchHints = (CASearchHintsModel) gson.fromJson(this.json, CASearchHintsModel.class);
            }
            default -> {
                var target = this.target;
                try {
                    var gson = this.gson;
                    var level = AppConstants.TIMING_LEVEL;
                    long time1 = System.currentTimeMillis();

                    // true here versus false in GeometryParseTask is the only difference between
                    // the two d_2.y calls.
                    var geometryJson = aws.smithy.kotlin.runtime.auth.awssigning.d_2.y(this.json, true);
                    AppConstants.logElapsed(time1, "GeometryConverter");
                    target.geometryModels = (CAGeometryContainerModel[]) gson.fromJson(geometryJson, CAGeometryContainerModel[].class);
                    AppConstants.logElapsed(time1, "GeometryGson");

                } catch (Exception e) {
                    e.printStackTrace();
                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                }
            }
        }
    }
}
