package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 定义油漆桶填充类型的枚举
public enum CAConstUtils$CABucketType{
    /**
     * 平面色
     */
    @SerializedName("0")
    CABucketTypePlaneColor,
    /**
     * 连通同色
     */
    @SerializedName("1")
    CABucketTypeConnectedColor,
    /**
     * 同色
     */
    @SerializedName("2")
    CABucketTypeSameColor,
    /**
     * 立方体同色
     */
    @SerializedName("3")
    CABucketTypeCubeColor,
}
