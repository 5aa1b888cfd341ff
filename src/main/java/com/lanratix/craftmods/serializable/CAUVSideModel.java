package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// One face of a cube's UV mapping: the texel where it starts and its size (negative to flip).
public class CAUVSideModel implements Serializable {
    public int[] uv;
    @SerializedName("uv_size")
    public int[] uvSize;
}
