package com.lanratix.craftmods.decorateeditor.model;

import annotation.CellTypeId;

import app.syvinex.color.ColoringState;

import geometry.Point2;

import java.util.ArrayList;

public final class CATexel {
    public enum CATexelType {
        @CellTypeId("0")
        CATexelTypeColoring,
        @CellTypeId("1")
        CATexelTypeModelPosition,
        @CellTypeId("2")
        CATexelTypeModelSize,
        @CellTypeId("3")
        CATexelTypeModelInflate,
        @CellTypeId("4")
        CATexelTypeModelRotate,
        @CellTypeId("5")
        CATexelTypeModelPivot,
        @CellTypeId("6")
        CATexelTypeModelCopy,
        @CellTypeId("7")
        CATexelTypeModelDelete,
        @CellTypeId("8")
        CATexelTypeModelSizeAndPosition,
    }

    public CATexelType type;
    public final ArrayList texels = new ArrayList<>();
    public boolean selected;

    // Returns the stored texel with the same point, layer and side, or null.
    public final ColoringState findTexel(ColoringState coloringState) {
        for (ColoringState candidate : (ArrayList<ColoringState>) this.texels) {
            Point2 candidatePoint = candidate.point;
            int x = candidatePoint.x;
            Point2 targetPoint = coloringState.point;
            if (x == targetPoint.x && candidatePoint.y == targetPoint.y && candidate.layer == coloringState.layer && candidate.side == coloringState.side) {
                return candidate;
            }
        }
        return null;
    }
}
