/*
 * Holds one vote choice: its text and the number of votes it has.
 */
package com.lanratix.craftmods.serializable;

import java.io.Serializable;

public class CACommunityVoteOption implements Serializable {
    private static final long serialVersionUID = 6833571051L;
    public String text;
    public int count;
}
