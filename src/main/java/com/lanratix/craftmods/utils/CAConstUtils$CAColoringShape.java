package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

// 定义枚举类型CAColoringShape，用于表示涂色形状
public enum CAConstUtils$CAColoringShape{
    @CellTypeId("0")
    CAColoringShapeRectRing,//方形环形
    @CellTypeId("1")
    CAColoringShapeRect,//方形
    @CellTypeId("2")
    CAColoringShapeCircleRing,//圆形环形
    @CellTypeId("3")
    CAColoringShapeCircle,//圆形
}
