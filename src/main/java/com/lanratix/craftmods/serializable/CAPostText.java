/*
 * Styled text run of a post: font size, Baloo2 weight, colour string, and the text itself.
 */
package com.lanratix.craftmods.serializable;

import java.io.Serializable;

public class CAPostText implements Serializable {
    private static final long serialVersionUID = 6833570004L;

    public float fontSize;

    public CADescriptionInfo.CABaloo2FontWeight weight;

    public String textColor;

    /**
     * 文本内容
     */
    public String text;
}
