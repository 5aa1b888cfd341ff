/*
 * Pairs a user ID, read from the JSON key user_id, with whether that user is followed.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CACahcedFollowInfo implements Serializable {
    private static final long serialVersionUID = 6833571053L;
    @SerializedName(value = "user_id")
    public String userID;
    public boolean followed;
}
