/*
 * Holds a community vote as Gson reads it: its options with their counts, the types already voted
 * and the seconds left. totalCount adds up the option counts.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CACommunityVote implements Serializable {
    private static final long serialVersionUID = 6833571050L;
    public List<CACommunityVoteOption> options;
    @SerializedName(value = "voted_types")
    public List<String> votedTypes;
    @SerializedName(value = "remaining_seconds")
    public long remainingSeconds;

    /**
     * Returns 0 when options is null. For example, counts 3, 5 and 0 give 8.
     */
    public final int totalCount() {
        int total = 0;
        if (this.options != null) {
            for (CACommunityVoteOption option : this.options) {
                total += option.count;
            }
        }
        return total;
    }

    public final int getVoteCount() {
        return totalCount();
    }
}
