/*
 * Holds one community user and a crystal count as a plain serializable record.
 */
package com.lanratix.craftmods.serializable;

import java.io.Serializable;

public class CACommunityUserReward implements Serializable {
    private static final long serialVersionUID = 6833571052L;
    public CACommunityUser user;
    public int crystal;
}
