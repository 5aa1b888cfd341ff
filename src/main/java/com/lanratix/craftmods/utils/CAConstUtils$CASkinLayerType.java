package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 皮肤图层：全部、内层、外层
public enum CAConstUtils$CASkinLayerType{
    @SerializedName("0")
    CASkinLayerTypeAll,
    @SerializedName("1")
    CASkinLayerTypeInner,
    @SerializedName("2")
    CASkinLayerTypeOuter,
}
