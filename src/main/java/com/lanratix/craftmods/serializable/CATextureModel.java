package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A texture theme for the skin editor: its thumbnail, its pack asset and its size. */
public class CATextureModel implements Serializable {
    private static final long serialVersionUID = 6833572300L;
    public String thumbnail;
    public String assets;
    public int size;
    @SerializedName(value = "premium_membership")
    public boolean premiumMembership;
}
