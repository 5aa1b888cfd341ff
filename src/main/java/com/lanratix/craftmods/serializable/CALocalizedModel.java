package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;
import com.lanratix.craftmods.locale.CALanguageUtils;

import java.io.Serializable;

/** A server model whose name and description come in English and in simplified and traditional Chinese. */
public class CALocalizedModel implements Serializable {
    private static final long serialVersionUID = 6833571000L;
    public String title;
    @SerializedName(value = "title_cn")
    public String titleCN;
    @SerializedName(value = "title_tw")
    public String titleTW;
    @SerializedName(value = "desc")
    public String desc;
    @SerializedName(value = "desc_cn")
    public String descCN;
    @SerializedName(value = "desc_tw")
    public String descTW;

    /** The name in the app's language (English when there is none in it). */
    public final String getLocalizedName() {
        return CALanguageUtils.instance.selectLocalized(titleCN, titleTW, title);
    }

    public final String getTitle() { return getLocalizedName(); }
    public final String getName() { return getLocalizedName(); }
    public final String getDisplayName() { return getLocalizedName(); }
    public final String getText() { return getLocalizedName(); }

    public final String getDescription() {
        return CALanguageUtils.instance.selectLocalized(descCN, descTW, desc);
    }
}
