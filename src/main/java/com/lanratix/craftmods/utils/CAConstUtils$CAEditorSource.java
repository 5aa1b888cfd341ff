package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

//定义枚举，用于表示编辑器的来源
public enum CAConstUtils$CAEditorSource{
    @SerializedName("0")
    CAEditorSourceLibraryHome,//项目库
    @SerializedName("1")
    CAEditorSourceLibraryDetail,//项目库-详情
    @SerializedName("2")
    CAEditorSourceCommunity,//社区
    @SerializedName("3")
    CAEditorSourceRankingHome,//排行榜
    @SerializedName("4")
    CAEditorSourceRankingDetail,//排行榜-详情
    @SerializedName("5")
    CAEditorSourceMergeSkin,//编辑-合并材质（皮肤）
    @SerializedName("6")
    CAEditorSourceAlsoLike,//猜你喜欢
    @SerializedName("7")
    CAEditorSourceShowProjectsNum,//项目数量
    @SerializedName("8")
    CAEditorSourceProjects,//项目
    @SerializedName("9")
    CAEditorSourceBehavior,//行为编辑
    @SerializedName("10")
    CAEditorSourceChallenge,//挑战赛

    @SerializedName("898989")
    CAEditorSourceUnknown,
}
