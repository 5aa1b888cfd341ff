package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A user's progress on one achievement: the count so far and the stages reached. */
public class CAAchievementItem implements Serializable {
    private static final long serialVersionUID = 6833572100L;
    @SerializedName(value = "achievement_id")
    public String achievementID;
    public int count;
    public List<CAAchievementStage> stages;
}
