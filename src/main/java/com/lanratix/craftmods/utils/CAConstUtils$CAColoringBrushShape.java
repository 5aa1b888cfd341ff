package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

// 枚举类，用于表示不同的笔刷形状
public enum CAConstUtils$CAColoringBrushShape{
    @CellTypeId("0")
    CAColoringBrushShape0,

    @CellTypeId("1")
    CAColoringBrushShape1,

    @CellTypeId("2")
    CAColoringBrushShape2,

    @CellTypeId("3")
    CAColoringBrushShape3,

    @CellTypeId("4")
    CAColoringBrushShape4,
}
