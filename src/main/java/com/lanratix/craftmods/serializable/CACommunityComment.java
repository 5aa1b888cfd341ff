package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;
import com.lanratix.craftmods.community.view.commentview.cell.CACommentAdapter.CACommentCellCorner;

/** A comment on a work, with the replies under it. */
public class CACommunityComment extends CAServerResponseModel {
    private static final long serialVersionUID = 6833571030L;
    @SerializedName(value = "comment_id")
    public String commentID;
    public CACommunityUser user;
    public String content;
    @SerializedName(value = "at_users")
    public CACommunityUser[] atUsers;
    @SerializedName(value = "refer_user")
    public CACommunityUser referUser;
    @SerializedName(value = "refer_user_comment_id")
    public String referUserCommentID;
    @SerializedName(value = "root_comment_id")
    public String rootCommentID;
    @SerializedName(value = "sub_comments")
    public CACommunityComment[] subComments;
    @SerializedName(value = "reward_crystal")
    public int rewardCrystal;
    public int upvotes;
    public boolean upvoted;
    public boolean deleted;
    public boolean blocked;

    // how the list shows it
    public transient CACommentCellCorner commentCellCorner;
    public transient boolean isSubComment;
    public transient int subCommentsCount;
    public transient int subCommentsShowCount;
    // replies shown beyond the first page of them
    public transient int showCommentCount;

    public final String getContent() {
        return content;
    }

    /** The text shown for the comment: nothing once it is deleted or blocked. */
    public final String getDisplayContent() {
        return deleted || blocked || content == null ? "" : content;
    }

    public final String getContentText() { return getDisplayContent(); }

    public final String getTimeText() {
        return getTimeAgoText();
    }

    /** Replies shown: the first page of them plus those opened with "view more". */
    public final int getShownSubCommentsCount() {
        if (subComments == null) {
            return 0;
        }
        int firstPage = app.download.TemplateRegistry.instance.config.countOfRepliedCommentsFirstPage;
        return Math.min(subComments.length, firstPage + showCommentCount);
    }
}
