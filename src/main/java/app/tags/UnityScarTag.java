/*
 * Stores in tag the value b_2.e returns for "UnityScar" and the given string.
 */
package app.tags;

import androidx.activity.b_2;

public final class UnityScarTag {
    public final String tag;

    public UnityScarTag(String str) {
        this.tag = b_2.e("UnityScar", str);
    }
}
