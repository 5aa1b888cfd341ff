package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// A banner of the library page (template "banners"): what it shows and what a tap on it opens
public class CABannerModel implements Serializable {
    private static final long serialVersionUID = 6833571011L;

    public enum CABannerType {
        @SerializedName(value = "0") CABannerTypeMaterial,
        @SerializedName(value = "1") CABannerTypeCategory,
        @SerializedName(value = "2") CABannerTypeBillboard,
        @SerializedName(value = "3") CABannerTypeChallenge,
        @SerializedName(value = "4") CABannerTypeMelonMods,
    }

    // the id of what the banner opens: a material, a category, a billboard, a challenge or a melon category
    @SerializedName(value = "id")
    public String bannerID;
    public String thumbnail;
    public CABannerType type;

    public final CABannerType getType() {
        return type;
    }
}
