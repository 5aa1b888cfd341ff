package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

public enum CAConstUtils$CAMissionGOMainType{
    /**
     * 项目库
     */
    @SerializedName("0")
    CAMissionGOMainTypeLibrary,

    /**
     * 新建项目
     */
    @SerializedName("1")
    CAMissionGOMainTypeLibraryNew,
    /**
     * 探索
     */
    @SerializedName("2")
    CAMissionGOMainTypeExplore,
    /**
     * 挑战赛
     */
    @SerializedName("3")
    CAMissionGOMainTypeChallenge,
    /**
     * 社区
     */
    @SerializedName("4")
    CAMissionGOMainTypeCommunity,
    /**
     * 项目库-单个项目
     */
    @SerializedName("5")
    CAMissionGOMainTypeProject,//项目库-单个项目
    /**
     * 分享
     */
    @SerializedName("6")
    CAMissionGOMainTypeShare,//分享给朋友
    /**
     * 抖音
     */
    @SerializedName("7")
    CAMissionGOMainTypeTikTok,//TikTok
    /**
     * InS
     */
    @SerializedName("8")
    CAMissionGOMainTypeInstagram,//Instagram
    /**
     * YouTube
     */
    @SerializedName("9")
    CAMissionGOMainTypeYouTube,//YouTube

    /**
     * 未知
     */
    @SerializedName("898989")
    CAMissionGOMainTypeUnknown,
}
