package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 定义使用枚举对人体各部分进行分类
public enum CAConstUtils$CABodyPartType{
    @SerializedName("0")
    CABodyPartTypeHead,
    @SerializedName("1")
    CABodyPartTypeBody,
    @SerializedName("2")
    CABodyPartTypeLeftLeg,
    @SerializedName("3")
    CABodyPartTypeLeftArm,
    @SerializedName("4")
    CABodyPartTypeRightLeg,
    @SerializedName("5")
    CABodyPartTypeRightArm,
}
