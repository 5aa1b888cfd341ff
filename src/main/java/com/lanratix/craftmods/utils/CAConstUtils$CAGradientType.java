package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

// 定义枚举类型CAGradientType，用于表示颜色渐变的类型
public enum CAConstUtils$CAGradientType{
    @CellTypeId("0")
    CAGradientTypeLinear,//线性渐变
    @CellTypeId("1")
    CAGradientTypeRadial,//径向渐变
}
