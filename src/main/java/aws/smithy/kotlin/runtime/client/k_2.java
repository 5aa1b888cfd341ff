package aws.smithy.kotlin.runtime.client;

import com.lanratix.craftmods.serializable.CACommunityUser;

import java.util.List;

/**
 * Text helpers for community messages.
 */
public final class k_2 {

    /** Shows mentions by nickname: each "@userID" of the mentioned users becomes "@nickname". */
    public static String J(String text, List<CACommunityUser> users) {
        String result = text;
        for (CACommunityUser user : users) {
            if (user != null && user.userID != null && user.nickname != null) {
                result = result.replace("@" + user.userID, "@" + user.nickname);
            }
        }
        return result;
    }
}
