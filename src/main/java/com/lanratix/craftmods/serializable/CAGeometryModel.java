package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

// One entry of a Minecraft geometry file's "minecraft:geometry" array: its description and bones.
public class CAGeometryModel implements Serializable {
    @SerializedName("description")
    public CAGeometryDescriptionModel descriptionModel;
    public ArrayList<CAGeometryBoneModel> bones;

    // "description": the identifier and the size of the texture the geometry is mapped on
    public static class CAGeometryDescriptionModel implements Serializable {
        public String identifier;
        @SerializedName("texture_width")
        public int textureWidth = 64;
        @SerializedName("texture_height")
        public int textureHeight = 64;

        public int getTextureWidth() {
            return this.textureWidth;
        }

        public int getTextureHeight() {
            return this.textureHeight;
        }
    }
}
