package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

//定义CAMissionStateType枚举类型，用于表示任务的状态
public enum CAConstUtils$CAMissionStateType{
    /**
     * 准备
     */
    @SerializedName("0")
    CAMissionStateTypeReady,
    /**
     * 进行中
     */
    @SerializedName("1")
    CAMissionStateTypeProcess,
    /**
     * 领取
     */
    @SerializedName("2")
    CAMissionStateTypeClaim,
    /**
     * 完成
     */
    @SerializedName("3")
    CAMissionStateTypeFinish,

    /**
     * 未知
     */
    @SerializedName("898989")
    CAMissionStateTypeUnknown,
}
