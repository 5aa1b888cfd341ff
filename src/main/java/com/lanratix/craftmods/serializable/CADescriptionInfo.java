/*
 * Holds a styled text block: its text, size, one of five weights, a colour and whether it is a
 * tip.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CADescriptionInfo implements Serializable {
    private static final long serialVersionUID = 6833570005L;

    /**
     * Gson reads the weight from the digits "0" to "4"; "0" is medium, not regular.
     */
    public enum CABaloo2FontWeight {
        @SerializedName(value = "0") CABaloo2FontWeightMedium,
        @SerializedName(value = "1") CABaloo2FontWeightRegular,
        @SerializedName(value = "2") CABaloo2FontWeightSemiBold,
        @SerializedName(value = "3") CABaloo2FontWeightBold,
        @SerializedName(value = "4") CABaloo2FontWeightExtraBold,
    }

    public String text;
    public double size;
    public CABaloo2FontWeight weight;
    public String color1;
    @SerializedName(value = "is_tip")
    public boolean isTip;
}
