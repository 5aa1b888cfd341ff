package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

// 定义使用枚举对人体各部分进行分类
public enum CAConstUtils$CABodyPartType{
    @CellTypeId("0")
    CABodyPartTypeHead,
    @CellTypeId("1")
    CABodyPartTypeBody,
    @CellTypeId("2")
    CABodyPartTypeLeftLeg,
    @CellTypeId("3")
    CABodyPartTypeLeftArm,
    @CellTypeId("4")
    CABodyPartTypeRightLeg,
    @CellTypeId("5")
    CABodyPartTypeRightArm,
}
