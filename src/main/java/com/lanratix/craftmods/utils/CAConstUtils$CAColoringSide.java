package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

// 涂色面，给定序号
public enum CAConstUtils$CAColoringSide{
    @CellTypeId("0")
    CAColoringSideFront,// 前面
    @CellTypeId("1")
    CAColoringSideRight,// 右面
    @CellTypeId("2")
    CAColoringSideBack,// 后面
    @CellTypeId("3")
    CAColoringSideLeft,// 左面
    @CellTypeId("4")
    CAColoringSideTop,// 顶面
    @CellTypeId("5")
    CAColoringSideBottom,// 底面
}
