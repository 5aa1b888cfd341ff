package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 定义枚举类来表示涂色操作
public enum CAConstUtils$CAColoringAction{
    @SerializedName("0")
    CAColoringAction0,
    @SerializedName("1")
    CAColoringAction1,
    @SerializedName("2")
    CAColoringAction2,
    @SerializedName("3")
    CAColoringAction3,
    @SerializedName("4")
    CAColoringAction4,
    @SerializedName("5")
    CAColoringAction5,
    @SerializedName("6")
    CAColoringActionNum,
}
