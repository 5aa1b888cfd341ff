package com.lanratix.craftmods.serializable;

import annotation.CellTypeId;

import java.io.Serializable;
import java.util.HashSet;

public class CASearchHintsModel implements Serializable {
    private static final long serialVersionUID = 6833571023L;

    @CellTypeId("user")
    public String[] userHints;

    @CellTypeId("skin")
    public String[] skinHints;

    @CellTypeId("skin_pack")
    public String[] skinPackHints;

    @CellTypeId("addon")
    public String[] addonHints;

    @CellTypeId("texture")
    public String[] textureHints;

    @CellTypeId("map")
    public String[] mapHints;

    @CellTypeId("seeds")
    public String[] seedHints;

    @CellTypeId("pc_mods")
    public String[] pcModsHints;

    @CellTypeId("melon_mods")
    public String[] melonModsHints;

    public static void addLowerCaseHints(String[] hints, HashSet hintsSet) {
        if (hints != null) {
            for (String hint : hints) {
                hintsSet.add(hint.toLowerCase());
            }
        }
    }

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
