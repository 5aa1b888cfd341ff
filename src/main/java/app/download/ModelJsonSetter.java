/*
 * Parses JSON text into an object and stores it on the shared registry, with kind selecting the
 * field: 0 fills modelJson, 1 fills animationJson, and any other value fills spawnJson.
 */
package app.download;

public final class ModelJsonSetter implements Runnable {
    public final TemplateRegistry target;
    public final String json;
    public final int kind;
    public ModelJsonSetter(TemplateRegistry target, String json, int kind) {
        this.kind = kind;
        this.target = target;
        this.json = json;
    }
    @Override
    public void run() {
        // Malformed text or a top level that is not an object throws out of run, so the chosen
        // field is assigned only when parsing succeeds.
        switch (this.kind) {
            case 0 -> {
                var target = this.target;
                target.modelJson = com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
            }
            case 1 -> {
                var target = this.target;
                target.animationJson = com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
            }
            default -> {
                var target = this.target;
                target.spawnJson = com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
            }
        }
    }
}
