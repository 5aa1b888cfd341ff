/*
 * Holds a model's id and its geometries, and derives from them the first geometry's identifier, a
 * Minecraft geometry JSON and the centre of all cubes. The name getters look only at the first
 * entry, while getCenterOffset walks every geometry, bone and cube. isSkin and isSlim are
 * transient, so neither Java serialization nor Gson writes them.
 */
package com.lanratix.craftmods.serializable;

import com.google.ar.sceneform.math.Vector3;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/** A model's geometry file: its id and the geometries ("minecraft:geometry") it holds. */
public class CAGeometryContainerModel implements Serializable {
    public String modelID;
    public boolean isOldTextureFormat;
    public ArrayList<CAGeometryModel> geomArray = new ArrayList<>();
    // set once loaded, from the geometry identifier
    public transient boolean isSkin;
    public transient boolean isSlim;

    public final String getModelName() {
        return modelID;
    }

    /** The identifier of the first geometry ("geometry.backpack"). */
    public final String getGeometryName() {
        // Returns null when the list is missing or empty, or when its first entry has no
        // description.
        if (geomArray == null || geomArray.isEmpty() || geomArray.get(0).descriptionModel == null) {
            return null;
        }
        return geomArray.get(0).descriptionModel.identifier;
    }

    public final String getGeometryIdentifier() { return getGeometryName(); }
    public final String getIdentifier() { return getGeometryName(); }

    /** The geometry file as Minecraft reads it. */
    public final JsonObject toJson() {
        JsonObject file = new JsonObject();
        file.addProperty("format_version", "1.12.0");
        // A fresh Gson writes the whole list under fixed key names, so the field names and
        // @SerializedName keys of the geometry classes form the output format.
        file.add("minecraft:geometry", new Gson().toJsonTree(geomArray));
        return file;
    }

    public final JsonObject getGeometryJson() { return toJson(); }
    public final JsonObject getGeometry() { return toJson(); }

    /** The middle of the box that holds every cube. */
    public final Vector3 getCenterOffset() {
        // min starts at the largest float and max at the lowest, so the first cube sets both.
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        boolean any = false;
        if (geomArray != null) {
            for (CAGeometryModel geometry : geomArray) {
                if (geometry.bones == null) {
                    continue;
                }
                for (CAGeometryBoneModel bone : geometry.bones) {
                    if (bone.cubes == null) {
                        continue;
                    }
                    for (CABoneCubeModel cube : bone.cubes) {
                        if (cube.origin == null || cube.size == null) {
                            continue;
                        }
                        // Only the first three values count, and shorter arrays end the loop
                        // early. For example, origin (-4, 0, -2) with size (8, 12, 4) gives min
                        // (-4, 0, -2) and max (4, 12, 2).
                        for (int i = 0; i < 3 && i < cube.origin.length && i < cube.size.length; i++) {
                            min[i] = Math.min(min[i], cube.origin[i]);
                            max[i] = Math.max(max[i], cube.origin[i] + cube.size[i]);
                        }
                        any = true;
                    }
                }
            }
        }
        // Without any cube, min and max still hold their starting extremes, so a zero vector is
        // returned instead.
        if (!any) {
            return Vector3.zero();
        }
        // For the cube above, the centre is (0, 6, 0).
        return new Vector3((min[0] + max[0]) / 2, (min[1] + max[1]) / 2, (min[2] + max[2]) / 2);
    }
}
