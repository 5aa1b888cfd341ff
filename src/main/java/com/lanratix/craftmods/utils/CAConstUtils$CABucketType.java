package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

// 定义油漆桶填充类型的枚举
public enum CAConstUtils$CABucketType{
    /**
     * 平面色
     */
    @CellTypeId("0")
    CABucketTypePlaneColor,
    /**
     * 连通同色
     */
    @CellTypeId("1")
    CABucketTypeConnectedColor,
    /**
     * 同色
     */
    @CellTypeId("2")
    CABucketTypeSameColor,
    /**
     * 立方体同色
     */
    @CellTypeId("3")
    CABucketTypeCubeColor,
}
