package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

//定义了一个枚举类以表示图片编辑过程中的调整类型
public enum CAConstUtils$CAColoringAdjustType{
    /**
     * 亮度
     */
    @CellTypeId("0")
    CAColoringAdjustTypeBrightness,
    /**
     * 对比度
     */
    @CellTypeId("1")
    CAColoringAdjustTypeContrast,
    /**
     * 饱和度
     */
    @CellTypeId("2")
    CAColoringAdjustTypeSaturation,
    /**
     * 自然饱和度
     */
    @CellTypeId("3")
    CAColoringAdjustTypeVibrance,
    /**
     * 曝光度
     */
    @CellTypeId("4")
    CAColoringAdjustTypeExposure,
    /**
     * 色相
     */
    @CellTypeId("5")
    CAColoringAdjustTypeHue,
    /**
     * 噪点
     */
    @CellTypeId("6")
    CAColoringAdjustTypeNoise,
}
