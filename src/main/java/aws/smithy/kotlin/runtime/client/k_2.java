package aws.smithy.kotlin.runtime.client;

import aws.smithy.kotlin.runtime.util.AttributeKey;

import com.lanratix.craftmods.serializable.CACommunityUser;

import java.util.List;

/**
 * Text helpers for community messages; and the key of a client's region among an operation's attributes.
 */
public final class k_2 {

    public static final AttributeKey<String> a_5 = new AttributeKey<>("aws.smithy.kotlin#Region");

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
