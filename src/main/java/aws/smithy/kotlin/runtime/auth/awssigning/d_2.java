package aws.smithy.kotlin.runtime.auth.awssigning;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;

import java.util.Map;
import java.util.UUID;

import app.download.TemplateRegistry;

/**
 * The app's shared helpers: failed-check reports, number and name formatting, ids, geometry lookup.
 */
public final class d_2 {

    public static final String TAG = "CACheck";

    /** Reports a failed check with no message. */
    public static void e() {
        Log.w(TAG, "check failed", new Throwable());
    }

    /** Reports a failed check. */
    public static void d(String message) {
        Log.w(TAG, String.valueOf(message), new Throwable());
    }

    /** True only when the running app is a debuggable build. */
    public static boolean I() {
        CAApplication app = CAApplication.getInstance();
        if (app == null) {
            return false;
        }
        ApplicationInfo info = app.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String F(int value) {
        return Integer.toString(value);
    }

    public static String R(long value) {
        return Long.toString(value);
    }

    /** The text of a name field, trimmed; null stays null. */
    public static String Y(CharSequence text) {
        if (text == null) {
            return null;
        }
        return text.toString().trim();
    }

    public static String Q() {
        return UUID.randomUUID().toString();
    }

    /** dp to px in the given context. */
    public static int r(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True when the activity is gone (null, finishing or destroyed). */
    public static boolean J(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** True when an image request may run for this context (its activity, if any, is alive). */
    public static boolean j(Context context) {
        if (context instanceof Activity) {
            return !J((Activity) context);
        }
        if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base instanceof Activity) {
                return !J((Activity) base);
            }
        }
        return true;
    }

    /** The geometry of a skin model: from the old-format list when {@code oldFormat}, else the current one. */
    public static CAGeometryContainerModel x(String modelId, boolean oldFormat) {
        TemplateRegistry registry = TemplateRegistry.INSTANCE;
        CAGeometryContainerModel[] models = oldFormat ? registry.oldGeometryModels : registry.geometryModels;
        if (models == null || modelId == null) {
            return null;
        }
        for (CAGeometryContainerModel model : models) {
            if (model != null && modelId.equals(model.modelID)) {
                return model;
            }
        }
        return null;
    }

    /** The geometry whose identifier is {@code geometryName} ("geometry.backpack"). */
    public static CAGeometryContainerModel w(String geometryName) {
        CAGeometryContainerModel[] models = TemplateRegistry.INSTANCE.geometryModels;
        if (models == null || geometryName == null) {
            return null;
        }
        for (CAGeometryContainerModel model : models) {
            if (model != null && geometryName.equals(model.getGeometryName())) {
                return model;
            }
        }
        return null;
    }

    /**
     * Converts the geometry template (an object of model id to Minecraft geometry file) into the JSON array that
     * is read as CAGeometryContainerModel[]: {"modelID", "isOldTextureFormat", "geomArray": [geometry...]}.
     * Current files hold a "minecraft:geometry" array; old (1.8) files hold "geometry.name" objects.
     */
    public static String y(String json, boolean currentFormat) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        JsonArray containers = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (!entry.getValue().isJsonObject()) {
                continue;
            }
            JsonObject file = entry.getValue().getAsJsonObject();
            JsonArray geometries = new JsonArray();
            if (currentFormat) {
                JsonElement list = file.get("minecraft:geometry");
                if (list != null && list.isJsonArray()) {
                    geometries = list.getAsJsonArray();
                }
            } else {
                for (Map.Entry<String, JsonElement> geometry : file.entrySet()) {
                    if (!geometry.getKey().startsWith("geometry.") || !geometry.getValue().isJsonObject()) {
                        continue;
                    }
                    JsonObject old = geometry.getValue().getAsJsonObject();
                    JsonObject description = new JsonObject();
                    description.addProperty("identifier", geometry.getKey());
                    if (old.has("texturewidth")) {
                        description.add("texture_width", old.get("texturewidth"));
                    }
                    if (old.has("textureheight")) {
                        description.add("texture_height", old.get("textureheight"));
                    }
                    JsonObject converted = new JsonObject();
                    converted.add("description", description);
                    if (old.has("bones")) {
                        converted.add("bones", old.get("bones"));
                    }
                    geometries.add(converted);
                }
            }
            JsonObject container = new JsonObject();
            container.addProperty("modelID", entry.getKey());
            container.addProperty("isOldTextureFormat", !currentFormat);
            container.add("geomArray", geometries);
            containers.add(container);
        }
        return containers.toString();
    }
}
