package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

public enum CAConstUtils$CAMissionGOMainType{
    /**
     * 项目库
     */
    @CellTypeId("0")
    CAMissionGOMainTypeLibrary,

    /**
     * 新建项目
     */
    @CellTypeId("1")
    CAMissionGOMainTypeLibraryNew,
    /**
     * 探索
     */
    @CellTypeId("2")
    CAMissionGOMainTypeExplore,
    /**
     * 挑战赛
     */
    @CellTypeId("3")
    CAMissionGOMainTypeChallenge,
    /**
     * 社区
     */
    @CellTypeId("4")
    CAMissionGOMainTypeCommunity,
    /**
     * 项目库-单个项目
     */
    @CellTypeId("5")
    CAMissionGOMainTypeProject,//项目库-单个项目
    /**
     * 分享
     */
    @CellTypeId("6")
    CAMissionGOMainTypeShare,//分享给朋友
    /**
     * 抖音
     */
    @CellTypeId("7")
    CAMissionGOMainTypeTikTok,//TikTok
    /**
     * InS
     */
    @CellTypeId("8")
    CAMissionGOMainTypeInstagram,//Instagram
    /**
     * YouTube
     */
    @CellTypeId("9")
    CAMissionGOMainTypeYouTube,//YouTube

    /**
     * 未知
     */
    @CellTypeId("898989")
    CAMissionGOMainTypeUnknown,
}
