/*
 * Parses JSON text into an object and, for any kind other than 0, stores it as the registry's
 * optionalJson.
 */
package app.download;

public final class OptionalJsonParser implements Runnable {
    public final TemplateRegistry target;
    public final String json;
    public final int kind;
    public OptionalJsonParser(TemplateRegistry target, String json, int kind) {
        this.kind = kind;
        this.target = target;
        this.json = json;
    }
    @Override
    public void run() {
        switch (this.kind) {
            case 0 -> {
                com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
            }
            default -> {
                // The assignment happens only after parsing succeeds, so bad input leaves the
                // previous optionalJson in place.
                var target = this.target;
                target.optionalJson = com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
            }
        }
    }
}
