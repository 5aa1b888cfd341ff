package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

// 定义枚举类来表示涂色操作
public enum CAConstUtils$CAColoringAction{
    @CellTypeId("0")
    CAColoringAction0,
    @CellTypeId("1")
    CAColoringAction1,
    @CellTypeId("2")
    CAColoringAction2,
    @CellTypeId("3")
    CAColoringAction3,
    @CellTypeId("4")
    CAColoringAction4,
    @CellTypeId("5")
    CAColoringAction5,
    @CellTypeId("6")
    CAColoringActionNum,
}
