/*
 * Holds one challenge reward entry read from JSON, where Gson maps frame_id and style_id onto
 * frameId and styleId and the other fields by name.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CAChallengeReward implements Serializable {
    private static final long serialVersionUID = 6833571042L;
    public int start;
    public int end;
    public int count;
    public String thumbnail;
    @SerializedName(value = "frame_id")
    public String frameId;
    @SerializedName(value = "style_id")
    public String styleId;

}
