/*
 * Shared base for server responses that carry a millisecond timestamp. It turns the timestamp into
 * a rounded elapsed-time label or a Date, and a non-positive value means no time.
 */
package com.lanratix.craftmods.serializable;

import util.AppConstants;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务器响应配置
 */
public class CAServerResponseModel implements Serializable {
    /**
     * 时间戳（毫秒）
     */
    public long timestamp;

    /**
     * 发布时距现在的时间
     */
    public final String getTimeAgoText() {
        // A non-positive timestamp returns an empty string.
        long publishedTimestamp = timestamp;
        String content = "";
        if (publishedTimestamp > 0) {
            // Values under 1000 ms are shown as zero elapsed time, without reading the clock.
            if (publishedTimestamp < 1000) {
                content = AppConstants.formatDuration(0L);
            } else {
                long now = System.currentTimeMillis();
                // Rounds elapsed milliseconds to the nearest second: 2499 ms gives 2, and 2500 ms
                // gives 3.
                long duration = (long)((now - publishedTimestamp) * 1.0 / 1000 + 0.5);
                content = AppConstants.formatDuration(duration);
            }
        }
        return content;
    }

    /**
     * Returns null for a timestamp of 0 or less.
     */
    public final Date getTimestampDate() {
        if (timestamp > 0) {
            return new Date(timestamp);
        }
        return null;
    }
}
