package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// A ready-made avatar (template "thumbnails"): its id on the server and its image under collection/avatar/
public class CAThumbnailModel implements Serializable {
    private static final long serialVersionUID = 6833571012L;
    @SerializedName(value = "id")
    public String thumbnailID;
    public String thumbnail;
}
