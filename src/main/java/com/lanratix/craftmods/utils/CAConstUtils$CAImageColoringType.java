package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

// 定义一个枚举类来表示图像着色的两种类型
public enum CAConstUtils$CAImageColoringType{
    @CellTypeId("0")
    CAImageColoringTypeInit,//初始
    @CellTypeId("1")
    CAImageColoringTypeMerge,//合并
}
