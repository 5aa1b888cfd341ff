package addon.paths;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Reads, builds and writes the JSON files of add-ons and the app's own JSON. */
public final class JsonFileWriter {
    /** The app's Gson (plain, as the server and the pack files need it). */
    public static final Gson gson = new Gson();
    private static final Gson pretty = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final JsonFileWriter INSTANCE = new JsonFileWriter();
    private final Parser parser = new Parser();

    /** Turns JSON text into a model of a class. */
    public static final class Parser {
        public final Object fromJson(Class<?> type, String json) {
            return gson.fromJson(json, type);
        }
    }

    private JsonFileWriter() {}

    public static JsonFileWriter getInstance() {
        return INSTANCE;
    }

    public final Parser getParser() {
        return parser;
    }

    // ---- text and models

    public static Object fromJson(Class<?> type, String json) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object model) {
        return gson.toJson(model);
    }

    /** JSON text to an object. */
    public static JsonObject toJson(String json) {
        return parse(json);
    }

    public static String toJsonString(Object value) {
        return gson.toJson(value);
    }

    public static JsonObject parse(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    public static JsonObject formatJson(String json) { return parse(json); }
    public static JsonObject parseJsonObject(String json) { return parse(json); }

    public static JsonArray parseArray(String json) {
        return JsonParser.parseString(json).getAsJsonArray();
    }

    /** A template as text, to fill in by replacing its placeholders. */
    public static String loadTemplate(JsonObject template) {
        return template == null ? "{}" : gson.toJson(template);
    }

    /** The formatted text as a JSON string literal, to put into JSON text (a Molang query, an event name...). */
    public static String format(String format, Object... args) {
        return gson.toJson(String.format(format, args));
    }

    public static String formatMolang(String format, Object... args) { return format(format, args); }

    public static String quoted(String format, Object... args) { return format(format, args); }

    public static String formatQuoted(String format, Object... args) { return quoted(format, args); }

    // ---- files

    /** The JSON object in a file, or null when it is missing or not an object. */
    public static JsonObject readJson(Path path) {
        try {
            if (!Files.exists(path)) {
                return null;
            }
            JsonElement element = JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JsonObject readJsonObject(Path path) { return readJson(path); }
    public static JsonObject read(Path path) { return readJson(path); }

    public static JsonArray readJsonArray(Path path) {
        try {
            if (!Files.exists(path)) {
                return null;
            }
            JsonElement element = JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
            return element.isJsonArray() ? element.getAsJsonArray() : null;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the JSON, indented, replacing the file. */
    public static void write(JsonElement json, Path path) {
        try {
            AddonPaths.ensureParentDirectories(path);
            Files.write(path, pretty.toJson(json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void write(JsonElement json, String path) { write(json, Paths.get(path)); }
    public static void writeJson(JsonElement json, Path path) { write(json, path); }

    /** Writes a model (a work...) as JSON, as fromJson reads it back. */
    public static void writeJson(Object model, Path path) { write(gson.toJsonTree(model), path); }

    /**
     * Makes a Minecraft geometry file readable as a CAGeometryContainerModel: its
     * "minecraft:geometry" list becomes "geomArray".
     */
    public static void sanitize(JsonObject geometryFile, boolean currentFormat) {
        if (geometryFile == null) {
            return;
        }
        JsonElement list = geometryFile.get("minecraft:geometry");
        if (list != null && list.isJsonArray() && !geometryFile.has("geomArray")) {
            geometryFile.add("geomArray", list);
        }
        geometryFile.addProperty("isOldTextureFormat", !currentFormat);
    }
}
