package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 定义枚举类型CAGradientType，用于表示颜色渐变的类型
public enum CAConstUtils$CAGradientType{
    @SerializedName("0")
    CAGradientTypeLinear,//线性渐变
    @SerializedName("1")
    CAGradientTypeRadial,//径向渐变
}
