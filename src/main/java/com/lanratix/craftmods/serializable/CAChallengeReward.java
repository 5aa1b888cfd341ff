package com.lanratix.craftmods.serializable;

import serialization.CellTypeId;

import java.io.Serializable;

public class CAChallengeReward implements Serializable {
    private static final long serialVersionUID = 6833571042L;
    public int start;
    public int end;
    public int count;
    public String thumbnail;
    @CellTypeId(value = "frame_id")
    public String frameId;
    @CellTypeId(value = "style_id")
    public String styleId;

}
