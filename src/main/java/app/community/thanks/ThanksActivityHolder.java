/*
 * Holds one CAThanksUsersActivity reference in a final field, set once by the constructor.
 */
package app.community.thanks;

import com.lanratix.craftmods.community.activity.thanksuseractivity.CAThanksUsersActivity;

public final class ThanksActivityHolder {

    public final CAThanksUsersActivity activity;

    public ThanksActivityHolder(CAThanksUsersActivity activity) {
        this.activity = activity;
    }
}
