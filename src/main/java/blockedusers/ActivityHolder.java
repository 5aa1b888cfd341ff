/*
 * Wraps a CABlockedUsersActivity reference in a final field so it can be handed around as one
 * object.
 */
package blockedusers;

import androidx.annotation.NonNull;

import com.lanratix.craftmods.community.activity.blockedusersactivity.CABlockedUsersActivity;

public final class ActivityHolder {
    public final CABlockedUsersActivity activity;

    public ActivityHolder(@NonNull CABlockedUsersActivity activity) {
        this.activity = activity;
    }
}
