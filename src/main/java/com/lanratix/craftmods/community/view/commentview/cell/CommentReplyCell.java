/*
 * Renders one reply row in a comment list. The constructor adds a styled text view to the
 * inherited contentLayout and a bottom strip holding a view-more-replies control to subContainer.
 * setCommunityComment then builds a single spannable line (an optional replying-to prefix, the
 * comment text, its time and a reply label), turns mentions into highlighted spans, and sizes the
 * bottom strip from the comment's corner position and reply counts.
 */
package com.lanratix.craftmods.community.view.commentview.cell;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.chat.title.ViewClickDispatcher;
import util.DisplayUtils;
import community.comment.view2.CellUserMentionSpan;
import movement.ClickableMovementMethod;
import app.download.TemplateRegistry;
import app.replies.ViewMoreRepliesView;

public final class CommentReplyCell extends CACommentCell {

    public static final int NO_FLAGS = 0;

    public RelativeLayout repliesContainer;

    public ViewMoreRepliesView moreRepliesView;

    public TextView contentText;

    public CommentReplyCell(Context context) {
        super(context, true);
        ViewGroup.LayoutParams layoutParams;
        {
            // These params are used only for the content text view; the replies container and
            // button get their own.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        {
            contentText = new TextView(getContext());
            contentText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            contentText.setEllipsize(TextUtils.TruncateAt.END);
            contentText.setTextColor(getContext().getColor(R.color.text_b2));
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            contentText.setId(R.id.comment_content_text_id);
            // One movement method instance is shared by every cell; it is created on first use and
            // reused after that.
            if (ClickableMovementMethod.instance == null) {
                ClickableMovementMethod.instance = new ClickableMovementMethod();
            }
            contentText.setMovementMethod(ClickableMovementMethod.instance);
            contentLayout.addView(contentText, layoutParams);
        }

        {
            repliesContainer = new RelativeLayout(getContext());
            // The strip starts at 10dp. setCommunityComment later resizes it to 0, 10 or 33dp.
            RelativeLayout.LayoutParams repliesContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(10.0F));
            repliesContainerParams.addRule(RelativeLayout.BELOW, R.id.comment_content_id);
            subContainer.addView(repliesContainer, repliesContainerParams);
        }

        {
            moreRepliesView = new ViewMoreRepliesView(getContext());
            moreRepliesView.setOnClickListener(new ViewClickDispatcher(this, 4));
            // MATCH_PARENT height lets the button fill whatever height the container is given, so
            // changing the container's height is enough to show or hide the button's space.
            RelativeLayout.LayoutParams moreRepliesViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            moreRepliesViewParams.leftMargin = DisplayUtils.dpToPx(10.0F);
            moreRepliesViewParams.rightMargin = DisplayUtils.dpToPx(10.0F);
            repliesContainer.addView(moreRepliesView, moreRepliesViewParams);
        }
    }

    @Override
    public void setCommunityComment(CACommunityComment comment) {
        super.setCommunityComment(comment);
        {
            TextView textView = contentText;

            CACommunityUser replyUser;
            // A reply target is shown only when all three fields are present and the referenced
            // comment is not the root. A reply aimed directly at the root comment gets no prefix.
            if (this.comment.referUser != null &&
                    this.comment.rootCommentID != null &&
                    this.comment.referUserCommentID != null &&
                    !this.comment.referUserCommentID.equals(this.comment.rootCommentID)) {
                replyUser = this.comment.referUser;
            } else {
                replyUser = null;
            }

            String commentTimeStr = this.comment.getTimeText();
            String replyStr = getContext().getString(R.string.reply);
            String replyingString = getContext().getString(R.string.replaying_to);

            String content = this.comment.getContentText();

            String replyToUserNickName = null;
            if (replyUser != null) {
                replyToUserNickName = " @" + replyUser.nickname;
                content = replyingString + replyToUserNickName + ": " + content + " " + commentTimeStr + "    " + replyStr;
            } else {
                content = content + " " + commentTimeStr + "    " + replyStr;
            }

            // Show mentions by nickname instead of user id
            if (this.comment.atUsers != null) {
                // Raw @userID tokens are swapped for @nickname before any span offsets are taken,
                // so every index below points into the final displayed text.
                for (CACommunityUser atUser : this.comment.atUsers) {
                    content = content.replace("@" + atUser.userID, "@" + atUser.nickname);
                }
            }

            SpannableString spannableString = new SpannableString(content);
            Typeface titleFont = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
            // Font, 13sp size and base colour cover the whole string. The narrower colour spans
            // added after this are layered on top for their own ranges.
            spannableString.setSpan(new TypefaceSpan(titleFont), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b1)), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The range is counted back from the end. With "Reply" (5 chars) ending a 30-char
            // string, characters 25 to 30 get the primary colour.
            spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.system_primary)), content.length() - replyStr.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // indexOf returns the first occurrence of the time string, so only that occurrence is
            // greyed.
            spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b3)), content.indexOf(commentTimeStr), content.indexOf(commentTimeStr) + commentTimeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (replyToUserNickName != null) {
                // The highlighted range includes the leading space stored in replyToUserNickName.
                spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.system_primary)), content.indexOf(replyToUserNickName), content.indexOf(replyToUserNickName) + replyToUserNickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This one-character range is the ":" that follows the nickname in the prefix.
                spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b2)), content.indexOf(replyToUserNickName) + replyToUserNickName.length(), content.indexOf(replyToUserNickName) + replyToUserNickName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b2)), content.indexOf(replyingString), content.indexOf(replyingString) + replyingString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Make every occurrence of each mentioned user clickable and highlighted
            if (this.comment != null && this.comment.atUsers != null) {
                for (CACommunityUser atUser : this.comment.atUsers) {
                    String findTarget = "@" + atUser.nickname;
                    // The scan resumes just past each hit, so matches never overlap. For example,
                    // "@Ann hi @Ann" yields hits at 0 and 8. When no further match is found,
                    // startIndex is set to the length, which ends the loop.
                    int startIndex = 0;
                    while (startIndex < content.length()) {
                        int anchor = content.indexOf(findTarget, startIndex);
                        if (anchor >= 0) {
                            spannableString.setSpan(new CellUserMentionSpan(this, atUser), anchor, anchor + findTarget.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.system_primary)), anchor, anchor + findTarget.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            startIndex = anchor + findTarget.length();
                        } else {
                            startIndex = content.length();
                        }
                    }
                }
            }

            textView.setText(spannableString);
        }

        {
            // The container's existing layout params object is changed in place instead of being
            // replaced.
            RelativeLayout.LayoutParams repliesViewLayoutParams = (RelativeLayout.LayoutParams) repliesContainer.getLayoutParams();
            // Only cells with a bottom or all-corners position reserve space below the text. Cells
            // in any other position get zero height here.
            if (CACommentAdapter.CACommentCellCorner.CACommentCellCornerBottom == comment.commentCellCorner ||
                    CACommentAdapter.CACommentCellCorner.CACommentCellCornerAll == comment.commentCellCorner) {
                if (comment.subCommentsShowCount < comment.subCommentsCount) {
                    {
                        repliesViewLayoutParams.height = DisplayUtils.dpToPx(33.0F);
                        moreRepliesView.setVisibility(View.VISIBLE);
                        // Example: 12 sub-comments with 3 shown leaves 9. With a first-page config
                        // of 5, the button shows 5.
                        int count = comment.subCommentsCount - comment.subCommentsShowCount;
                        moreRepliesView.setNums(Math.min(count, TemplateRegistry.instance.config.countOfRepliedCommentsFirstPage));
                    }
                } else {
                    // All sub-comments are already shown, so the strip stays as a 10dp spacer with
                    // no button.
                    repliesViewLayoutParams.height = DisplayUtils.dpToPx(10.0F);
                    moreRepliesView.setVisibility(View.GONE);
                }
            } else {
                repliesViewLayoutParams.height = DisplayUtils.dpToPx(0.0F);
                moreRepliesView.setVisibility(View.GONE);
            }
        }

    }
}
