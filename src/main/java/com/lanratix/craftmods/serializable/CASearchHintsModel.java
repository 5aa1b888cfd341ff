/*
 * Holds search suggestion lists per content kind, read from JSON keys such as "skin" and
 * "pc_mods". getAllHints merges several of these lists into one lower-cased array, and duplicates
 * collapse.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashSet;

public class CASearchHintsModel implements Serializable {
    private static final long serialVersionUID = 6833571023L;

    @SerializedName("user")
    public String[] userHints;

    @SerializedName("skin")
    public String[] skinHints;

    @SerializedName("skin_pack")
    public String[] skinPackHints;

    @SerializedName("addon")
    public String[] addonHints;

    @SerializedName("texture")
    public String[] textureHints;

    @SerializedName("map")
    public String[] mapHints;

    @SerializedName("seeds")
    public String[] seedHints;

    @SerializedName("pc_mods")
    public String[] pcModsHints;

    @SerializedName("melon_mods")
    public String[] melonModsHints;

    /**
     * Null arrays are skipped; each hint is lower-cased first, so "Map" and "map" become one
     * entry. A null element would throw.
     */
    public static void addLowerCaseHints(String[] hints, HashSet hintsSet) {
        if (hints != null) {
            for (String hint : hints) {
                hintsSet.add(hint.toLowerCase());
            }
        }
    }

    /**
     * Returns an empty array when every merged list is null. HashSet gives no fixed order, so
     * callers cannot rely on the element order.
     */
    public final String[] getAllHints() {
        HashSet<String> hintsSet = new HashSet<>();
        addLowerCaseHints(skinHints, hintsSet);
        addLowerCaseHints(skinPackHints, hintsSet);
        addLowerCaseHints(addonHints, hintsSet);
        addLowerCaseHints(textureHints, hintsSet);
        addLowerCaseHints(mapHints, hintsSet);
        addLowerCaseHints(seedHints, hintsSet);
        addLowerCaseHints(userHints, hintsSet);
        addLowerCaseHints(pcModsHints, hintsSet);
        return hintsSet.toArray(new String[0]);
    }
}
