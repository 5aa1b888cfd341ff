/*
 * Runnable that deserializes geometry JSON for the shared registry, with the constructor's
 * argument order choosing the mode. The order (target, gson, json) sets kind 0, which parses the
 * text as a String array. The order (target, json, gson) sets kind 1, which passes the text
 * through d_2.y, hands the result to Gson and stores it as oldGeometryModels, logging elapsed time
 * after each stage.
 */
package app.download;

import com.lanratix.craftmods.serializable.CAGeometryContainerModel;

import util.AppConstants;

public final class GeometryParseTask implements Runnable {
    public final TemplateRegistry target;
    public final com.google.gson.Gson gson;
    public final String json;
    public final int kind;
    public GeometryParseTask(TemplateRegistry target, com.google.gson.Gson gson, String json) {
        this.target = target;
        this.gson = gson;
        this.json = json;
        this.kind = 0;
    }
    public GeometryParseTask(TemplateRegistry target, String json, com.google.gson.Gson gson) {
        this.target = target;
        this.json = json;
        this.gson = gson;
        this.kind = 1;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0 -> {
                var target = this.target;
                var gson = this.gson;
                String[] paths = (String[]) gson.fromJson(this.json, String[].class);

            }
            default -> {
                var target = this.target;
                try {
                    var gson = this.gson;
                    var level = AppConstants.TIMING_LEVEL;
                    // Both logElapsed calls receive this same start time, so the second figure
                    // covers both stages.
                    long time1 = System.currentTimeMillis();

                    // Passing false here is what separates this call from the one in
                    // JsonParseTask, which passes true and stores geometryModels instead.
                    var geometryJson = aws.smithy.kotlin.runtime.auth.awssigning.d_2.y(this.json, false);
                    AppConstants.logElapsed(time1, "OldGeometryConverter");
                    target.oldGeometryModels = (CAGeometryContainerModel[]) gson.fromJson(geometryJson, CAGeometryContainerModel[].class);
                    AppConstants.logElapsed(time1, "OldGeometryGson");

                } catch (Exception e) {
                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                }
            }
        }
    }
}
