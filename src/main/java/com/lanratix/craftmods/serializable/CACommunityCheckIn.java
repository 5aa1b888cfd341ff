/*
 * Carries one user's community check-in record. Gson maps start_timestamp, last_timestamp and
 * user_id onto the camelCase fields, and reads timestamp by its own name.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CACommunityCheckIn implements Serializable {
    private static final long serialVersionUID = 6833571027L;
    public long timestamp;
    @SerializedName(value = "start_timestamp")
    public long startTimestamp;
    @SerializedName(value = "last_timestamp")
    public long lastTimestamp;
    @SerializedName(value = "user_id")
    public String userId;

}
