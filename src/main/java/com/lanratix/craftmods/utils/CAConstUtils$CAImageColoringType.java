package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 定义一个枚举类来表示图像着色的两种类型
public enum CAConstUtils$CAImageColoringType{
    @SerializedName("0")
    CAImageColoringTypeInit,//初始
    @SerializedName("1")
    CAImageColoringTypeMerge,//合并
}
