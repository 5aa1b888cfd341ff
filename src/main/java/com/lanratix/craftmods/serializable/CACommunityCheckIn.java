package com.lanratix.craftmods.serializable;

import serialization.CellTypeId;

import java.io.Serializable;

public class CACommunityCheckIn implements Serializable {
    private static final long serialVersionUID = 6833571027L;
    public long timestamp;
    @CellTypeId(value = "start_timestamp")
    public long startTimestamp;
    @CellTypeId(value = "last_timestamp")
    public long lastTimestamp;
    @CellTypeId(value = "user_id")
    public String userId;

}
