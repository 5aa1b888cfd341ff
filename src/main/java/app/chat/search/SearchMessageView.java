/*
 * Renders one message search result: the sender's avatar and name, a short time or date, and a
 * single line of message text with each match of the search query shown in the primary color. The
 * constructor builds the layout once. Call setSearchString before setMessageItem, because the
 * highlight is computed while setMessageItem builds the text and is not redone when the query
 * changes later.
 */
package app.chat.search;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchMessageItem;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.AppConstants;
import util.DisplayUtils;

import ui.image.AvatarView;

import java.util.Date;

public final class SearchMessageView extends RelativeLayout {
    public AvatarView avatarView;
    public TextView timeView;
    public TextView nameView;
    public TextView contentView;
    public String searchString;

    public SearchMessageView(final Context context) {
        super(context);
        // The row is 72dp tall but its card background is only 62dp, which leaves a 10dp gap below
        // each result.
        this.setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(72.0f)));
        final View view = new View(this.getContext());
        view.setBackgroundColor(this.getContext().getColor(R.color.bg_card));
        view.setClipToOutline(true);
        view.setOutlineProvider(new SearchCardOutlineProvider());
        this.addView(view, new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(62.0f)));
        final int dp = DisplayUtils.dp(46.0f);
        (this.avatarView = new AvatarView(this.getContext())).setBorderWidth(2);
        this.avatarView.setBorderColor(this.getContext().getColor(R.color.bg_card_item));
        final RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(dp, dp);
        avatarParams.topMargin = DisplayUtils.dp(9.0f);
        avatarParams.leftMargin = DisplayUtils.dp(10.0f);
        this.addView(this.avatarView, avatarParams);
        final RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(-2, -2);
        timeParams.addRule(21);
        timeParams.topMargin = DisplayUtils.dp(11.0f);
        timeParams.rightMargin = DisplayUtils.dp(10.0f);
        (this.timeView = new TextView(this.getContext())).setTypeface(CATypefaceUtils.typeface(CATypefaceUtils.Font.Baloo2SemiBold));
        this.timeView.setMaxLines(1);
        this.timeView.setEllipsize(TextUtils.TruncateAt.END);
        this.timeView.setTextColor(this.getContext().getColor(R.color.text_b2));
        // Unit 2 is sp, so text sizes follow the user's font scale.
        this.timeView.setTextSize(2, 12.0f);
        this.timeView.setId(R.id.chat_search_time_view_id);
        this.addView(this.timeView, timeParams);
        final RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-1, -2);
        nameParams.topMargin = DisplayUtils.dp(11.0f);
        // The 64dp left margin clears the 46dp avatar and its 10dp margin with 8dp to spare. The
        // name also ends before the time view, whose id is set above for this LEFT_OF rule.
        nameParams.leftMargin = DisplayUtils.dp(64.0f);
        nameParams.rightMargin = DisplayUtils.dp(10.0f);
        nameParams.addRule(0, R.id.chat_search_time_view_id);
        (this.nameView = new TextView(this.getContext())).setTypeface(CATypefaceUtils.typeface(CATypefaceUtils.Font.Baloo2Bold));
        this.nameView.setMaxLines(1);
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        this.nameView.setTextColor(this.getContext().getColor(R.color.text_b2));
        this.nameView.setTextSize(2, 14.0f);
        this.addView(this.nameView, nameParams);
        final RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -2);
        // Starting 31dp from the top places the message line under the name, which begins at 11dp.
        contentParams.topMargin = DisplayUtils.dp(31.0f);
        contentParams.leftMargin = DisplayUtils.dp(64.0f);
        contentParams.rightMargin = DisplayUtils.dp(10.0f);
        (this.contentView = new TextView(this.getContext())).setTypeface(CATypefaceUtils.typeface(CATypefaceUtils.Font.Baloo2SemiBold));
        this.contentView.setMaxLines(1);
        this.contentView.setEllipsize(TextUtils.TruncateAt.END);
        this.contentView.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.contentView.setTextSize(2, 15.0f);
        this.addView(this.contentView, contentParams);
    }

    public final void setMessageItem(final CAChatSearchMessageItem item) {
        final int defaultValue = AppConstants.defaultValue;
        // Messages sent on the current day show the time as HH:mm; older ones show year/month/day
        // without zero padding.
        final boolean sameDay = AppConstants.isSameDay(System.currentTimeMillis(), item.timestamp);
        final String formatDate = AppConstants.formatDate(new Date(item.timestamp), sameDay ? "HH:mm" : "yyyy/M/d");
        final TextView timeView = this.timeView;
        timeView.setText(formatDate);
        // A throwaway user that holds only the ID, thumbnail and frame the avatar needs; its other
        // fields keep their defaults.
        final CACommunityUser user = new CACommunityUser();
        user.userID = item.userID;
        user.thumbnail = item.thumbnail;
        user.userFrame = item.userFrame;
        this.avatarView.setCommunityUser(user);
        this.nameView.setText(item.userName);
        final TextView contentView = this.contentView;
        // Trimmed so leading or trailing whitespace does not take up the single visible line.
        final String content = item.content.trim();
        final String searchString = this.searchString;
        final CATypefaceUtils.Font font = CATypefaceUtils.Font.Baloo2Bold;
        final int color = this.getContext().getColor(R.color.text_b1);
        SpannableString text;
        // If the content is empty after trimming, text stays null, which clears any earlier result
        // from the label.
        if (content != null && content.length() != 0) {
            // Newlines become spaces so the whole message fits the one-line, end-ellipsized label;
            // each replacement keeps the length, so offsets line up between the string and its
            // spans.
            final String replaced = content.replace("\n", " ");
            text = new SpannableString(replaced);
            final Typeface typeface = CATypefaceUtils.typeface(font);
            final String lowerCase = replaced.toLowerCase();
            final int length = replaced.length();
            final TypefaceSpan span = new TypefaceSpan(typeface);
            int start = 0;
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. These base spans cover the whole text, so the
            // font, the 15dip size and the color apply even where nothing matches.
            text.setSpan(span, 0, length, 33);
            text.setSpan(new AbsoluteSizeSpan(15, true), 0, length, 33);
            text.setSpan(new ForegroundColorSpan(color), 0, length, 33);
            final int color2 = this.getContext().getColor(R.color.system_primary);
            // Highlight every occurrence of the search string in the primary color.
            if (searchString != null && searchString.length() > 0) {
                // Matching runs on a lower-cased copy of the text, while the query is used as
                // given. After each hit the search resumes just past it, so matches never overlap.
                // For example, text "Hi hi HI" with query "hi" highlights 0-2, 3-5 and 6-8; start
                // then reaches 8 and the loop ends. Text "aaa" with query "aa" highlights only
                // 0-2.
                while (start < lowerCase.length()) {
                    final int index = lowerCase.indexOf(searchString, start);
                    if (index == -1) {
                        break;
                    }
                    start = searchString.length() + index;
                    text.setSpan(new ForegroundColorSpan(color2), index, start, 33);
                }
            }
        }
        else {
            text = null;
        }
        contentView.setText(text);
    }

    public final void setSearchString(final String s) {
        this.searchString = s;
    }
}
