package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

// 定义枚举类以表示图片编辑器的不同模式
public enum CAConstUtils$CAColoringUserMode{
    /**
     * 铅笔
     */
    @CellTypeId("0")
    CAColoringUserModePencil,
    /**
     * 画刷
     */
    @CellTypeId("1")
    CAColoringUserModeBrush,
    /**
     * 图形
     */
    @CellTypeId("2")
    CAColoringUserModeShape,
    /**
     * 橡皮擦
     */
    @CellTypeId("3")
    CAColoringUserModeEraser,
    /**
     * 抖动
     */
    @CellTypeId("4")
    CAColoringUserModeDither,
    /**
     * 油漆桶
     */
    @CellTypeId("5")
    CAColoringUserModeBucket,
    /**
     * 渐变
     */
    @CellTypeId("6")
    CAColoringUserModeGradient,
    /**
     * 色彩调整
     */
    @CellTypeId("7")
    CAColoringUserModeAdjust,
    /**
     * 背景色
     */
    @CellTypeId("8")
    CAColoringUserModeBg,
    /**
     * 着色
     */
    @CellTypeId("9")
    CAColoringUserModeColorize,
}
