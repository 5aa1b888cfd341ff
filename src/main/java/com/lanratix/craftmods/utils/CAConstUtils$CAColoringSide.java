package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 涂色面，给定序号
public enum CAConstUtils$CAColoringSide{
    @SerializedName("0")
    CAColoringSideFront,// 前面
    @SerializedName("1")
    CAColoringSideRight,// 右面
    @SerializedName("2")
    CAColoringSideBack,// 后面
    @SerializedName("3")
    CAColoringSideLeft,// 左面
    @SerializedName("4")
    CAColoringSideTop,// 顶面
    @SerializedName("5")
    CAColoringSideBottom,// 底面
}
