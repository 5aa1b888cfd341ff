package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

//定义枚举，用于表示编辑器的来源
public enum CAConstUtils$CAEditorSource{
    @CellTypeId("0")
    CAEditorSourceLibraryHome,//项目库
    @CellTypeId("1")
    CAEditorSourceLibraryDetail,//项目库-详情
    @CellTypeId("2")
    CAEditorSourceCommunity,//社区
    @CellTypeId("3")
    CAEditorSourceRankingHome,//排行榜
    @CellTypeId("4")
    CAEditorSourceRankingDetail,//排行榜-详情
    @CellTypeId("5")
    CAEditorSourceMergeSkin,//编辑-合并材质（皮肤）
    @CellTypeId("6")
    CAEditorSourceAlsoLike,//猜你喜欢
    @CellTypeId("7")
    CAEditorSourceShowProjectsNum,//项目数量
    @CellTypeId("8")
    CAEditorSourceProjects,//项目
    @CellTypeId("9")
    CAEditorSourceBehavior,//行为编辑
    @CellTypeId("10")
    CAEditorSourceChallenge,//挑战赛

    @CellTypeId("898989")
    CAEditorSourceUnknown,
}
