package com.lanratix.craftmods.serializable;

import java.io.Serializable;

// Download, upvote and comment counts of a material (community work), and the current user's own.
public class CAMaterialMeta implements Serializable {
    public String material_id;
    public int total_download;
    public int total_upvote;
    public int total_comment;
    public int user_download;
    public int user_upvote;
    // when the counts were last taken (ms)
    public long gmtTimestamp;
    // whether the current user upvoted it
    public boolean upvoted;

    // The total downloads, or else the total upvotes; 0 without a meta.
    public static int getCount(CAMaterialMeta meta, boolean downloads) {
        if (meta == null) {
            return 0;
        }
        return downloads ? meta.total_download : meta.total_upvote;
    }

    public final void markUpvoted() {
        this.upvoted = true;
    }

    public final void clearUpvoted() {
        this.upvoted = false;
    }

    public final boolean isOwned() {
        return this.upvoted;
    }
}
