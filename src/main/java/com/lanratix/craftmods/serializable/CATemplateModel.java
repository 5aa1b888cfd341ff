package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;
import com.lanratix.craftmods.iap.CAIAPManager;

/** A template to start a work from: its texture, item texture, preview and size. */
public class CATemplateModel extends CALocalizedModel {
    private static final long serialVersionUID = 6833572500L;
    @SerializedName(value = "id")
    public String templateID;
    public String identifier;
    // the model it belongs to (its container's when not given)
    @SerializedName(value = "model_id")
    public String modelID;
    // texture path inside the pack
    public String path;
    @SerializedName(value = "item_path")
    public String itemPath;
    public String thumbnail;
    public String preview;
    // storage key of the template's skin file
    public String skin;
    @SerializedName(value = "texture_width")
    public int textureWidth = 64;
    @SerializedName(value = "texture_height")
    public int textureHeight = 64;
    @SerializedName(value = "relative_template_id")
    public String relativeTemplateID;
    public boolean free;
    public boolean discard;

    public final String getIdentifier() {
        return identifier;
    }

    public final String getSkinUrl() {
        return skin != null ? skin : path;
    }

    public final String getTemplateFile() { return getSkinUrl(); }

    public final String getThumbUrl() {
        return thumbnail;
    }

    public final String getThumbnailUrl() { return getThumbUrl(); }

    public final String getPreviewPath() {
        return preview != null ? preview : thumbnail;
    }

    public final String getPreviewImage() { return getPreviewPath(); }
    public final String getImageName() { return getPreviewPath(); }

    public final boolean isFree() {
        return free;
    }

    /** A paid template stays locked until the user is a paying member. */
    public final boolean isLocked() {
        return !free && !CAIAPManager.isVip();
    }
}
