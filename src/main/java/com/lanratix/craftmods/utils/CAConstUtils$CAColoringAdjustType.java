package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

//定义了一个枚举类以表示图片编辑过程中的调整类型
public enum CAConstUtils$CAColoringAdjustType{
    /**
     * 亮度
     */
    @SerializedName("0")
    CAColoringAdjustTypeBrightness,
    /**
     * 对比度
     */
    @SerializedName("1")
    CAColoringAdjustTypeContrast,
    /**
     * 饱和度
     */
    @SerializedName("2")
    CAColoringAdjustTypeSaturation,
    /**
     * 自然饱和度
     */
    @SerializedName("3")
    CAColoringAdjustTypeVibrance,
    /**
     * 曝光度
     */
    @SerializedName("4")
    CAColoringAdjustTypeExposure,
    /**
     * 色相
     */
    @SerializedName("5")
    CAColoringAdjustTypeHue,
    /**
     * 噪点
     */
    @SerializedName("6")
    CAColoringAdjustTypeNoise,
}
