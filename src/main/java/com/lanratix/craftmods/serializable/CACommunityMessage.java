/*
 * Holds one notice from the community server as Gson parses it, with the user, work, comment or
 * challenge it refers to. getContentText picks a localized string resource by type. It fills that
 * resource with the work title, the work information, the comment's display text or the user's
 * nickname, going through the private string helper. The time and date texts are built from the
 * timestamp inherited from CAServerResponseModel.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.network.http.CACommunityServer.CAMessageType;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** A notice in the user's messages: a like, comment, follow, mention or a system message. */
public class CACommunityMessage extends CAServerResponseModel {
    private static final long serialVersionUID = 6833571040L;
    @SerializedName(value = "message_id")
    public String messageID;
    public CAMessageType type;
    public CACommunityUser user;
    public CACommunityWork work;
    public CACommunityComment comment;
    public CACommunityChallenge challenge;
    public String content;
    public int crystal;
    public boolean looked;

    /** "1st", "2nd", "3rd", "4th"… */
    public static String formatRank(int rank) {
        // Ranks ending in 11, 12 or 13 keep "th": 11 gives "11th" and 112 gives "112th", while 22
        // gives "22nd" and 103 gives "103rd". Because Java's remainder keeps the sign, rank % 10
        // is never 1, 2 or 3 for a negative rank, so every negative rank gets "th".
        int lastTwo = rank % 100;
        String suffix = "th";
        if (lastTwo < 11 || lastTwo > 13) {
            switch (rank % 10) {
                case 1: suffix = "st"; break;
                case 2: suffix = "nd"; break;
                case 3: suffix = "rd"; break;
                default: break;
            }
        }
        return rank + suffix;
    }

    public final boolean isSystemMessage() {
        // Depends on the declaration order of CAMessageType. Any type declared at or after
        // CAMessageTypeSystemFeaturedWork counts as a system message except
        // CAMessageTypeCreditToUser, so reordering or inserting constants changes the result.
        return type != null && type.ordinal() >= CAMessageType.CAMessageTypeSystemFeaturedWork.ordinal()
                && type != CAMessageType.CAMessageTypeCreditToUser;
    }

    /** A message about a work the server did not send along (only its id is known). */
    public final boolean hasRemoteWork() {
        return work != null && work.workID != null;
    }

    /** What happened, as one line. */
    public final String getContentText() {
        // A missing work or comment part becomes an empty string. The comment text comes from
        // getDisplayContent, so a deleted or blocked comment contributes nothing.
        String workName = work != null && work.title != null ? work.title : "";
        String commentText = comment != null ? comment.getDisplayContent() : "";
        String workText = work != null && work.information != null ? work.information : "";
        // Without a type, the server's own content is shown, or an empty string when there is
        // none.
        if (type == null) {
            return content != null ? content : "";
        }
        switch (type) {
            case CAMessageTypeLike:
                return string(R.string.upvoted_your_work, workName);
            case CAMessageTypeComment:
                // A comment that names a refer user counts as a reply to the user's comment; any
                // other comment counts as a comment on the work.
                return comment != null && comment.referUser != null
                        ? string(R.string.replied_to_your_comment, commentText) : string(R.string.commented_on_your_work, commentText);
            case CAMessageTypeLikeComment:
                return string(R.string.upvoted_your_comment, commentText);
            case CAMessageTypeFollow:
                return string(R.string.followed_you);
            case CAMessageTypeContentAtUser:
                return string(R.string.mentioned_you_in_a_work, workText);
            case CAMessageTypeCreditToUser:
                return string(R.string.credited_to_you_in_a_work, workText);
            case CAMessageTypeCommentAtUser:
                return string(R.string.mentioned_you_in_a_comment, commentText);
            case CAMessageTypeSystemVote:
                return string(R.string.vote_ended, workName);
            case CAMessageTypeSystemPoke:
                return string(R.string.poked_you, user != null ? user.nickname : "");
            // Any type without its own string here, including the other system types, shows the
            // server's content.
            default:
                return content != null ? content : "";
        }
    }

    public final String contentText() { return getContentText(); }

    public final String getTimeText() {
        return getTimeAgoText();
    }

    public final String timeText() { return getTimeText(); }

    public final String getDisplayDate() {
        // A timestamp of 0 or less gives an empty string. A new SimpleDateFormat is made on each
        // call, because instances are not thread-safe, and it uses the device locale.
        return timestamp > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(getTimestampDate()) : "";
    }

    private static String string(int resId, Object... args) {
        // Formats the resource through the application context, so CAApplication's instance must
        // exist. args fill the resource's format placeholders.
        return CAApplication.getInstance().getString(resId, args);
    }
}
