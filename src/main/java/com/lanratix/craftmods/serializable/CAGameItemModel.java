package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.io.Serializable;

import app.editor.util.Color2;

/**
 * A Minecraft item or block the editors can pick (recipes, fills, drops): its game id and data
 * value, or, for an item the user made, the work it comes from.
 */
public class CAGameItemModel implements Serializable {
    private static final long serialVersionUID = 6833572400L;
    @SerializedName(value = "item_id")
    public String itemID;
    @SerializedName(value = "game_id")
    public String gameID;
    public String data;
    public String name;
    public String thumbnail;
    // "#RRGGBB" of the block's face, for finding the block nearest a colour
    public String color;
    public int count = 1;
    @SerializedName(value = "addon_directory")
    public String addonDirectory;
    public String craftingTableObjectIdentifier;
    public CAConstUtils.CARecipeType recipeType;
    public transient Color2 caRGBA;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDisplayName() {
        return name != null ? name : gameID;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
