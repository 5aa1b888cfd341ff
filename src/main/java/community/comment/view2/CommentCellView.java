/*
 * Builds a comment row on top of CACommentCell: a content text view for the comment body, a
 * crystal badge overlaid at its top-left corner, and a line in the header with the time and a
 * reply label. setCommunityComment fills these views after construction. It rewrites user-ID
 * mentions into nicknames and styles the text by the comment's deleted or blocked state. It also
 * turns each mention into a UserMentionSpan that opens that user's profile, and shows the badge
 * only for rewarded comments that are neither blocked nor deleted.
 */
package community.comment.view2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.title.ClickDispatcher;
import app.thanks.ThanksCrystalView;
import util.DisplayUtils;
import movement.ClickableMovementMethod;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.community.view.commentview.cell.CACommentCell;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

public final class CommentCellView extends CACommentCell
{
    public static final int DEFAULT_VALUE2;
    public TextView contentView;
    public ThanksCrystalView crystalView = new ThanksCrystalView(getContext());
    public TextView replyView;

    static
    {
        DEFAULT_VALUE2 = 0;
    }

    public CommentCellView(Context context)
    {
        super(context, false);
        // The badge and the content text share the 10 dp left margin and nearly the same top
        // margin, so they overlap. setCommunityComment pads the text with tabs whenever the badge
        // is shown.
        RelativeLayout.LayoutParams crystalParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(54F), DisplayUtils.dpToPx(20F));
        crystalParams.leftMargin = DisplayUtils.dpToPx(10F);
        crystalParams.topMargin = DisplayUtils.dpToPx(5F);
        contentLayout.addView(crystalView, crystalParams);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
        layoutparams.leftMargin = DisplayUtils.dpToPx(10F);
        layoutparams.topMargin = DisplayUtils.dpToPx(4F);
        layoutparams.rightMargin = DisplayUtils.dpToPx(10F);
        layoutparams.bottomMargin = DisplayUtils.dpToPx(4F);
        contentView = new TextView(getContext());
        CATypefaceUtils.Font font = CATypefaceUtils.Font.Baloo2SemiBold;
        contentView.setTypeface(CATypefaceUtils.getTypeface(font));
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setTextColor(getContext().getColor(R.color.text_b1));
        // Unit 2 is scaled pixels, so the 13 follows the user's font scale setting.
        contentView.setTextSize(2, 13F);
        TextView textView = contentView;
        // The movement method is one shared instance, created on first use. Without a movement
        // method, the ClickableSpans added in setCommunityComment would not respond to taps.
        if(ClickableMovementMethod.instance == null)
            ClickableMovementMethod.instance = new ClickableMovementMethod();
        textView.setMovementMethod(ClickableMovementMethod.instance);
        contentLayout.addView(contentView, layoutparams);
        // The time-and-reply line fills the width (-1) and starts 64 dp from the left and 30 dp
        // down inside headLayout. Rule 0 (left-of) keeps it clear of the like view.
        layoutparams = new RelativeLayout.LayoutParams(-1, -2);
        layoutparams.leftMargin = DisplayUtils.dpToPx(64F);
        layoutparams.topMargin = DisplayUtils.dpToPx(30F);
        layoutparams.rightMargin = DisplayUtils.dpToPx(10F);
        layoutparams.addRule(0, R.id.comment_like_view_id);
        replyView = new TextView(getContext());
        replyView.setTypeface(CATypefaceUtils.getTypeface(font));
        replyView.setEllipsize(TextUtils.TruncateAt.END);
        replyView.setTextColor(getContext().getColor(R.color.text_b1));
        replyView.setTextSize(2, 13F);
        replyView.setOnClickListener(new ClickDispatcher(this, 5));
        headLayout.addView(replyView, layoutparams);
    }

    @Override
    public void setCommunityComment(CACommunityComment communityComment)
    {
        super.setCommunityComment(communityComment);
        TextView textview = contentView;
        String text = comment.getDisplayContent();
        // Eight leading tabs push the first line past the crystal badge. This uses the same
        // condition that makes the badge visible at the end of the method.
        if(comment.rewardCrystal != 0 && !comment.blocked && !comment.deleted)
            text = "\t\t\t\t\t\t\t\t" + text;
        int i = 0;
        // Every "@" + userID is replaced with "@" + nickname before spans are built, so the span
        // search below runs over the text that is displayed. For a user with ID 42 and nickname
        // Bob, "hi @42" becomes "hi @Bob".
        if(comment.atUsers != null)
        {
            for(CACommunityUser atUser : comment.atUsers)
            {
                text = text.replace("@" + atUser.userID, "@" + atUser.nickname);
            }

        }
        SpannableString spannablestring = new SpannableString(text);
        Typeface typeface = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The font, the 13 dip size and the base color cover
        // the whole text; the deleted and blocked branches add a second color span over the same
        // range.
        spannablestring.setSpan(new TypefaceSpan(typeface), 0, text.length(), 33);
        spannablestring.setSpan(new AbsoluteSizeSpan(13, true), 0, text.length(), 33);
        spannablestring.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b1)), 0, text.length(), 33);
        // Deleted comments get the dimmer text_b3 color and paint flags 17, which are
        // strike-through plus anti-alias. Blocked ones get text_b2 without strike-through.
        if(comment.deleted)
        {
            spannablestring.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b3)), 0, text.length(), 33);
            contentView.getPaint().setFlags(17);
        } else
        if(comment.blocked)
        {
            spannablestring.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b2)), 0, text.length(), 33);
            contentView.getPaint().setFlags(0);
        } else
        {
            // The flags are reset on this path too because the paint persists on this text view
            // across calls. Otherwise a strike-through from an earlier deleted comment would
            // remain.
            contentView.getPaint().setFlags(0);
        }
        if(comment != null && comment.atUsers != null)
        {
            CACommunityUser[] atUsers = comment.atUsers;
            int l = atUsers.length;
            // i is still 0 here, because the earlier for-each loop never changed it.
            while(i < l) 
            {
                CACommunityUser atUser = atUsers[i];
                String mention = "@" + atUser.nickname;
                int i1 = 0;
                // Mark every occurrence of the mention as a clickable, highlighted span
                while(i1 < text.length()) 
                {
                    // indexOf searches from i1 for the next match. For "hi @Bob @Bob" and "@Bob",
                    // matches at 3 and 8 get spans 3–7 and 8–12; i1 then reaches 12, the text
                    // length, and the loop ends.
                    i1 = text.indexOf(mention, i1);
                    if(i1 >= 0)
                    {
                        // Each match gets two spans over the same range: a clickable
                        // UserMentionSpan and a system_primary color span.
                        spannablestring.setSpan(new UserMentionSpan(this, atUser), i1, mention.length() + i1, 33);
                        spannablestring.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.system_primary)), i1, mention.length() + i1, 33);
                        i1 = mention.length() + i1;
                    } else
                    {
                        // With no further match, i1 jumps to the end so the inner loop exits.
                        i1 = text.length();
                    }
                }
                i++;
            }
        }
        textview.setText(spannablestring);
        textview = replyView;
        String timeText = communityComment.getTimeText();
        String replyLabel = getContext().getString(R.string.reply);
        // The time and the reply label are joined by four spaces; only the label is recolored
        // below.
        String replyText = String.format("%s    %s", new Object[] {
            timeText, replyLabel
        });
        SpannableString replyString = new SpannableString(replyText);
        Typeface replyTypeface = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
        replyString.setSpan(new TypefaceSpan(replyTypeface), 0, replyText.length(), 33);
        replyString.setSpan(new AbsoluteSizeSpan(13, true), 0, replyText.length(), 33);
        replyString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b3)), 0, replyText.length(), 33);
        // The label fills the last replyLabel.length() characters, and i is reused here as a
        // length. With time "2h" and label "Reply", "2h    Reply" has length 11, so the primary
        // color covers 6 to 11 and the time keeps text_b3.
        i = replyText.length();
        int j = replyLabel.length();
        replyString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.system_primary)), i - j, replyText.length(), 33);
        textview.setText(replyString);
        // The badge is visible (0) only for a nonzero reward on a comment that is neither blocked
        // nor deleted, and gone (8) otherwise. The crystal count is set in either case.
        if(communityComment.rewardCrystal != 0 && !communityComment.blocked && !communityComment.deleted)
            crystalView.setVisibility(0);
        else
            crystalView.setVisibility(8);
        crystalView.setCrsytal(communityComment.rewardCrystal);
    }
}
