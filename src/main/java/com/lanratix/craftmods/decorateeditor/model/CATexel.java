/*
 * A single editor change entry: its kind, a list of ColoringState texels it touches, and a
 * selection flag. findTexel scans that list for an entry that matches a given state on grid row,
 * column, layer and side.
 */
package com.lanratix.craftmods.decorateeditor.model;

import com.google.gson.annotations.SerializedName;

import app.syvinex.color.ColoringState;

import geometry.Point2;

import java.util.ArrayList;

public final class CATexel {
    /**
     * Gson reads and writes each kind as the quoted string in its SerializedName, "0" to "8", and
     * not as its name or ordinal, so those strings must stay stable for stored data.
     */
    public enum CATexelType {
        @SerializedName("0")
        CATexelTypeColoring,
        @SerializedName("1")
        CATexelTypeModelPosition,
        @SerializedName("2")
        CATexelTypeModelSize,
        @SerializedName("3")
        CATexelTypeModelInflate,
        @SerializedName("4")
        CATexelTypeModelRotate,
        @SerializedName("5")
        CATexelTypeModelPivot,
        @SerializedName("6")
        CATexelTypeModelCopy,
        @SerializedName("7")
        CATexelTypeModelDelete,
        @SerializedName("8")
        CATexelTypeModelSizeAndPosition,
    }

    public CATexelType type;
    /**
     * Declared raw, but findTexel casts its elements to ColoringState, so every element must be a
     * ColoringState or the scan throws ClassCastException.
     */
    public final ArrayList texels = new ArrayList<>();
    public boolean selected;

    // Returns the stored texel with the same point, layer and side, or null.
    public final ColoringState findTexel(ColoringState coloringState) {
        for (ColoringState candidate : (ArrayList<ColoringState>) this.texels) {
            Point2 candidatePoint = candidate.point;
            int row = candidatePoint.row;
            Point2 targetPoint = coloringState.point;
            // Matching compares four field values, not references; when several entries match, the
            // earliest one in the list is returned.
            if (row == targetPoint.row && candidatePoint.col == targetPoint.col && candidate.layer == coloringState.layer && candidate.side == coloringState.side) {
                return candidate;
            }
        }
        return null;
    }
}
