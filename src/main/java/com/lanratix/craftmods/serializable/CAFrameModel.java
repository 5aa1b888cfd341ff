package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// An avatar frame (template "frames"); frames taken off the server stay listed as deleted
public class CAFrameModel implements Serializable {
    private static final long serialVersionUID = 6833571013L;
    @SerializedName(value = "id")
    public String frameID;
    public String thumbnail;
    public boolean deleted;
}
