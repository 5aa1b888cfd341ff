package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The gems given to a work: how many, and who gave them. */
public class CACommunityWorkReward implements Serializable {
    private static final long serialVersionUID = 6833571050L;
    @SerializedName(value = "work_id")
    public String workID;
    public int count;
    public List<CACommunityUserReward> rewards;
}
