package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 定义枚举类型CAColoringShape，用于表示涂色形状
public enum CAConstUtils$CAColoringShape{
    @SerializedName("0")
    CAColoringShapeRectRing,//方形环形
    @SerializedName("1")
    CAColoringShapeRect,//方形
    @SerializedName("2")
    CAColoringShapeCircleRing,//圆形环形
    @SerializedName("3")
    CAColoringShapeCircle,//圆形
}
