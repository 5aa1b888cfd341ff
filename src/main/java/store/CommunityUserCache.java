package store;

import com.lanratix.craftmods.serializable.CACommunityUser;

import java.util.HashMap;

// Community users by user ID, as last loaded from the server in this session
public final class CommunityUserCache {
    public static final CommunityUserCache INSTANCE = new CommunityUserCache();
    public final HashMap<String, CACommunityUser> usersById = new HashMap<>();

    public final void put(CACommunityUser user) {
        if (user != null && user.userID != null) {
            this.usersById.put(user.userID, user);
        }
    }
}
