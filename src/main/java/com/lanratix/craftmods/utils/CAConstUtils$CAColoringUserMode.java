package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 定义枚举类以表示图片编辑器的不同模式
public enum CAConstUtils$CAColoringUserMode{
    /**
     * 铅笔
     */
    @SerializedName("0")
    CAColoringUserModePencil,
    /**
     * 画刷
     */
    @SerializedName("1")
    CAColoringUserModeBrush,
    /**
     * 图形
     */
    @SerializedName("2")
    CAColoringUserModeShape,
    /**
     * 橡皮擦
     */
    @SerializedName("3")
    CAColoringUserModeEraser,
    /**
     * 抖动
     */
    @SerializedName("4")
    CAColoringUserModeDither,
    /**
     * 油漆桶
     */
    @SerializedName("5")
    CAColoringUserModeBucket,
    /**
     * 渐变
     */
    @SerializedName("6")
    CAColoringUserModeGradient,
    /**
     * 色彩调整
     */
    @SerializedName("7")
    CAColoringUserModeAdjust,
    /**
     * 背景色
     */
    @SerializedName("8")
    CAColoringUserModeBg,
    /**
     * 着色
     */
    @SerializedName("9")
    CAColoringUserModeColorize,
}
