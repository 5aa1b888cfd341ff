package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

//定义CAMissionStateType枚举类型，用于表示任务的状态
public enum CAConstUtils$CAMissionStateType{
    /**
     * 准备
     */
    @CellTypeId("0")
    CAMissionStateTypeReady,
    /**
     * 进行中
     */
    @CellTypeId("1")
    CAMissionStateTypeProcess,
    /**
     * 领取
     */
    @CellTypeId("2")
    CAMissionStateTypeClaim,
    /**
     * 完成
     */
    @CellTypeId("3")
    CAMissionStateTypeFinish,

    /**
     * 未知
     */
    @CellTypeId("898989")
    CAMissionStateTypeUnknown,
}
