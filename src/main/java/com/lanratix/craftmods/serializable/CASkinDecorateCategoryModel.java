/*
 * Skin decoration category read from JSON: its decorations, replaced layer indices, render layer,
 * and an optional position, rotation and scale. getVisibleSkins hides VIP-only decorations from
 * non-VIP users by asking CAIAPManager and each CASkinDecorateModel. The other helpers convert the
 * raw arrays into a list or Sceneform Vector3 values.
 */
package com.lanratix.craftmods.serializable;

import aws.smithy.kotlin.runtime.io.i_2;

import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.iap.CAIAPManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CASkinDecorateCategoryModel implements Serializable {
    private static final long serialVersionUID = 6833590002L;

    @SerializedName("id")
    public String categoryID;

    public String thumbnail;

    /**
     * 装饰分类对应的装饰物
     */
    public List<CASkinDecorateModel> skins;

    /**
     * 替换图层
     */
    @SerializedName("replace_layers")
    public int[] replaceLayers;

    @SerializedName("position_1")
    private float[] position;

    @SerializedName("rotation_1")
    private float[] rotation;

    @SerializedName("scale_1")
    public double skinScale;

    /**
     * 渲染层次
     */
    public int layer;

    /**
     * 可移动
     */
    public boolean move;

    /**
     * Any present rotation or position array counts as a transform; a scale counts only when above
     * zero.
     */
    public final boolean hasTransform() {
        boolean has = false;
        if (rotation != null || position != null || skinScale > 0) {
            has = true;
        }
        return has;
    }

    /**
     * 只在不为VIP时才过滤VIP装扮
     */
    public final List<CASkinDecorateModel> getVisibleSkins() {
        // VIP users and a null list get the original list instance back; otherwise a new filtered
        // list is built.
        boolean isVip = CAIAPManager.isVipUser();
        if (isVip || skins == null) {
            return skins;
        }

        List<CASkinDecorateModel> visibleSkins = new ArrayList<>();
        for (CASkinDecorateModel model : skins) {
            if (!model.isVipLocked()) {
                visibleSkins.add(model);
            }
        }

        return visibleSkins;
    }

    /**
     * Boxes each layer index into the returned list; replaceLayers must be non-null.
     */
    public final ArrayList getReplaceLayerList() {
        ArrayList list = new ArrayList<>();
        for (int layer : replaceLayers) {
            list.add(layer);
        }
        return list;
    }

    public final Vector3 getPositionVector() {
        // Components 0, 1 and 2 of position become x, y and z.
        return new Vector3(i_2.u(0, position), i_2.u(1, position), i_2.u(2, position));
    }

    public final Vector3 getRotationVector() {
        // Same mapping as getPositionVector, applied to rotation.
        return new Vector3(i_2.u(0, rotation), i_2.u(1, rotation), i_2.u(2, rotation));
    }
}
