/*
 * Parses JSON text into an object and stores it on the shared registry, with kind selecting the
 * field: 0 fills blockJson, 1 fills itemJson, and any other value fills entityJson.
 */
package app.download;

public final class ModelJsonParser implements Runnable {
    public final TemplateRegistry target;
    public final String json;
    public final int kind;
    public ModelJsonParser(TemplateRegistry target, String json, int kind) {
        this.kind = kind;
        this.target = target;
        this.json = json;
    }
    @Override
    public void run() {
        // Any kind other than 0 or 1, including negative values, lands in the entityJson branch.
        switch (this.kind) {
            case 0 -> {
                var target = this.target;
                target.blockJson = com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
            }
            case 1 -> {
                var target = this.target;
                target.itemJson = com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
            }
            default -> {
                var target = this.target;
                target.entityJson = com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
            }
        }
    }
}
