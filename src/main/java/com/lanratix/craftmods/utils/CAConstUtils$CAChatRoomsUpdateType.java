package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 定义一个枚举类型，用于更新聊天室的状态
public enum CAConstUtils$CAChatRoomsUpdateType{
    // 更新类型为指示器
    @SerializedName("0")
    CAChatRoomsUpdateTypeIndicator,

    // 更新类型为刷新器
    @SerializedName("1")
    CAChatRoomsUpdateTypeRefresher,

    // 更新类型为计时器
    @SerializedName("2")
    CAChatRoomsUpdateTypeTimer,
}
