package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 枚举类，用于表示不同的笔刷形状
public enum CAConstUtils$CAColoringBrushShape{
    @SerializedName("0")
    CAColoringBrushShape0,

    @SerializedName("1")
    CAColoringBrushShape1,

    @SerializedName("2")
    CAColoringBrushShape2,

    @SerializedName("3")
    CAColoringBrushShape3,

    @SerializedName("4")
    CAColoringBrushShape4,
}
