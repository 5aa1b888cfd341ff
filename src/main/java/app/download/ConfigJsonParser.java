/*
 * Parses a JSON string on whatever thread runs it and stores the resulting object on the shared
 * registry: kind 0 fills configJson, and any other kind fills featureJson.
 */
package app.download;

public final class ConfigJsonParser implements Runnable {
    public final TemplateRegistry target;
    public final String json;
    public final int kind;
    public ConfigJsonParser(TemplateRegistry target, String json, int kind) {
        this.kind = kind;
        this.target = target;
        this.json = json;
    }
    @Override
    public void run() {
        // Input that is not a JSON object makes getAsJsonObject throw, so the field is left
        // unchanged.
        switch (this.kind) {
            case 0 -> {
                var target = this.target;
                target.configJson = com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
            }
            default -> {
                var target = this.target;
                target.featureJson = com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
            }
        }
    }
}
