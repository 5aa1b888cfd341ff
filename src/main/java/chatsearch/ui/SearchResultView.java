/*
 * Renders one 72dp chat-search row: a card background, four avatar slots, a bold title line and a
 * smaller subtitle line, all created once in the constructor and reused on each bind. setResult
 * lays out and fills the avatars from the chat's member list and derives a title from the chat and
 * its members. It then sets title position, subtitle visibility and subtitle text according to the
 * concrete result type. buildHighlightedText styles each line and colours every occurrence of the
 * query. setSearchString must be called before setResult, because setResult reads searchString
 * when highlighting.
 */
package chatsearch.ui;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchBaseResult;
import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchContactResult;
import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchGroupChatResult;
import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchHistoryResult;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;
import ui.image.AvatarView;
import app.ui2.CardOutlineProvider;

/**
 * 搜索结果
 */
public final class SearchResultView extends RelativeLayout {
    // 当前搜索的数据
    public CAChatSearchBaseResult result;
    // 当前的搜索
    public String searchString;

    // group,联系人,标题
    public TextView titleView;
    // 历史,群聊聊天内容
    public TextView subtitleView;

    /**
     * Four avatar slots are added once in the constructor; each setResult call rewrites the
     * visibility, size, margins and user of all four, so a reused row takes nothing from its
     * previous result.
     */
    public final AvatarView[] avatarViews = new AvatarView[4];

    public SearchResultView(Context context) {
        super(context);
        // The row is 72dp tall, while the background card added below is 62dp and has no alignment
        // rule, so it sits at the top and leaves the bottom 10dp uncovered.
        this.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(72.0F)
        ));
        final View bg = new View(this.getContext());
        bg.setBackgroundColor(this.getContext().getColor(R.color.bg_card));
        // Clips the background to the outline that CardOutlineProvider supplies.
        bg.setClipToOutline(true);
        bg.setOutlineProvider(new CardOutlineProvider());
        final RelativeLayout.LayoutParams bgLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(62.0F)
        );
        this.addView(bg, bgLayout);

        {
            // 24dp is only the starting size; setResult overrides width, height and margins for
            // every slot on each bind.
            final int s = DisplayUtils.dpToPx(24.0F);
            for (int i = 0; i < 4; ++i) {
                avatarViews[i] = new AvatarView(this.getContext());
                avatarViews[i].setBorderWidth(2);
                avatarViews[i].setBorderColor(this.getContext().getColor(R.color.bg_card_item));
                final RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(s, s);
                this.addView(avatarViews[i], layout);
            }
        }

        {
            final RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            titleLayout.topMargin = DisplayUtils.dpToPx(11.0F);
            // The 64dp left margin clears the avatar column, whose widest layout ends at 10dp +
            // 46dp = 56dp.
            titleLayout.leftMargin = DisplayUtils.dpToPx(64.0F);
            titleLayout.rightMargin = DisplayUtils.dpToPx(10.0F);
            this.titleView = new TextView(this.getContext());
            this.titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            this.titleView.setMaxLines(1);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            this.titleView.setTextColor(this.getContext().getColor(R.color.text_b1));
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            this.addView(this.titleView, titleLayout);
        }

        {
            final RelativeLayout.LayoutParams subtitleLayout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // The subtitle sits 31dp from the top, 20dp below the title's 11dp offset; contact
            // results hide it and move the title down to 21dp instead.
            subtitleLayout.topMargin = DisplayUtils.dpToPx(31.0F);
            subtitleLayout.leftMargin = DisplayUtils.dpToPx(64.0F);
            subtitleLayout.rightMargin = DisplayUtils.dpToPx(10.0F);
            this.subtitleView = new TextView(this.getContext());
            this.subtitleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            this.subtitleView.setMaxLines(1);
            this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            this.subtitleView.setTextColor(this.getContext().getColor(R.color.text_b2));
            this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

            this.addView(this.subtitleView, subtitleLayout);
        }
    }

    /*
     头像布局:
     1个成员: 46dp 头像
     2个成员: 46dp 头像
     3个成员: 24dp 头像, 品字型
     其他数量: 24dp 头像, 2x2 排列
     无成员数据: 46dp 头像
     */

    /**
     * 生成带搜索高亮的文本
     *
     * @param text     原文本
     * @param search   需要高亮的搜索串
     * @param typeface 字体
     * @param textSize 字号(dp)
     * @param color    文字颜色
     * @return 文本为空时返回 null
     */
    public final SpannableString buildHighlightedText(
            final String text,
            final String search,
            final CATypefaceUtils.Font typeface,
            final int textSize,
            final int color
    ) {
        // Null or empty text returns null, so the TextView receiving it shows empty text.
        if (null == text || text.length() == 0) {
            return null;
        }

        // Newlines become spaces, a one-for-one swap that keeps the length. Matching below runs on
        // the lowercased copy, and its indices are applied to the spannable built from this
        // unlowered text.
        final String replace = text.replace("\n", " ");
        final SpannableString spannableString = new SpannableString(replace);
        final Typeface t = CATypefaceUtils.getTypeface(typeface);
        final String lowerText = replace.toLowerCase();
        // The base font, size and colour spans cover the whole string [0, length).
        // AbsoluteSizeSpan is built with dip set to true, so textSize is read as dp; for example,
        // 15 becomes 15dp.
        final int length = replace.length();

        // 普通字体
        spannableString.setSpan(
                new TypefaceSpan(t),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 大小
        spannableString.setSpan(
                new AbsoluteSizeSpan(textSize, true),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 颜色
        spannableString.setSpan(
                new ForegroundColorSpan(color),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 搜索命中颜色
        final int match = this.getContext().getColor(R.color.system_primary);
        // A null or empty query returns the text with base styling only; group and history titles
        // pass null this way to skip highlighting.
        if (null == search || 0 >= search.length()) {
            return spannableString;
        }

        // 高亮所有命中
        for (int i = 0; i < lowerText.length(); ) {
            // Searches lowerText from index i for the query exactly as passed in.
            final int s = lowerText.indexOf(search, i);
            if (-1 == s) {
                break;
            }

            // e is the match length, so each highlight covers [s, s + e).
            final int e = search.length();
            spannableString.setSpan(
                    new ForegroundColorSpan(match),
                    s,
                    s + e,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // Resuming after the match keeps highlights from overlapping. With query "aa", the
            // text "aaaa" gets spans at 0-2 and 2-4, while "aaa" gets only 0-2 because the search
            // from index 2 finds nothing.
            i = s + e;
        }

        return spannableString;
    }

    /**
     * 刷新数据
     *
     * @param _result 搜索结果
     */
    public void setResult(final CAChatSearchBaseResult _result) {
        // _result must be non-null, since getChat() is called on it right away. A null chat or
        // null users list is handled: every lookup below checks both first and falls back to the
        // 46dp avatar layout and an empty title.
        this.result = _result;
        for (int i = 0; i < 4; ++i) {
            // Visibility by member count: with 1 or 2 members only slot 0 shows, and with 3
            // members slot 3 is hidden. With 0, 4 or more members, or no member data, all four
            // slots show.
            this.avatarViews[i].setVisibility(
                    this.result.getChat() != null &&
                            this.result.getChat().users != null &&
                            (1 == this.result.getChat().users.size()
                                    ? i != 0
                                    : 2 == this.result.getChat().users.size()
                                    ? i != 0
                                    : 3 == this.result.getChat().users.size() && i == 3)
                            ? View.GONE
                            : View.VISIBLE
            );
            final RelativeLayout.LayoutParams layout =
                    (RelativeLayout.LayoutParams) this.avatarViews[i].getLayoutParams();
            if (this.result.getChat() != null &&
                    this.result.getChat().users != null) {
                // One or two members share a single 46dp avatar at left 10dp, top 9dp, the same
                // spot used when there is no member data.
                if (1 == this.result.getChat().users.size()) {
                    layout.width = DisplayUtils.dpToPx(46.0F);
                    layout.height = DisplayUtils.dpToPx(46.0F);
                    layout.topMargin = DisplayUtils.dpToPx(9.0F);
                    layout.leftMargin = DisplayUtils.dpToPx(10.0F);
                } else if (2 == this.result.getChat().users.size()) {
                    layout.width = DisplayUtils.dpToPx(46.0F);
                    layout.height = DisplayUtils.dpToPx(46.0F);
                    layout.topMargin = DisplayUtils.dpToPx(9.0F);
                    layout.leftMargin = DisplayUtils.dpToPx(10.0F);
                } else if (3 == this.result.getChat().users.size()) {
                    if (0 == i) {
                        layout.width = DisplayUtils.dpToPx(24.0F);
                        layout.height = DisplayUtils.dpToPx(24.0F);
                        layout.leftMargin = DisplayUtils.dpToPx(20.0F);
                        layout.topMargin = DisplayUtils.dpToPx(11.0F);
                    } else if (1 == i) {
                        layout.width = DisplayUtils.dpToPx(24.0F);
                        layout.height = DisplayUtils.dpToPx(24.0F);
                        layout.leftMargin = DisplayUtils.dpToPx(12.0F);
                        layout.topMargin = DisplayUtils.dpToPx(27.0F);
                    } else {
                        layout.width = DisplayUtils.dpToPx(24.0F);
                        layout.height = DisplayUtils.dpToPx(24.0F);
                        layout.leftMargin = DisplayUtils.dpToPx(28.0F);
                        layout.topMargin = DisplayUtils.dpToPx(27.0F);
                    }
                } else {
                    // Zero or four or more members form a 2x2 grid of 24dp avatars at left 12dp or
                    // 28dp and top 11dp or 27dp. The 16dp steps make each avatar overlap its
                    // neighbour by 24 - 16 = 8dp.
                    if (0 == i) {
                        layout.width = DisplayUtils.dpToPx(24.0F);
                        layout.height = DisplayUtils.dpToPx(24.0F);
                        layout.leftMargin = DisplayUtils.dpToPx(12.0F);
                        layout.topMargin = DisplayUtils.dpToPx(11.0F);
                    } else if (1 == i) {
                        layout.width = DisplayUtils.dpToPx(24.0F);
                        layout.height = DisplayUtils.dpToPx(24.0F);
                        layout.leftMargin = DisplayUtils.dpToPx(28.0F);
                        layout.topMargin = DisplayUtils.dpToPx(11.0F);
                    } else if (2 == i) {
                        layout.width = DisplayUtils.dpToPx(24.0F);
                        layout.height = DisplayUtils.dpToPx(24.0F);
                        layout.leftMargin = DisplayUtils.dpToPx(12.0F);
                        layout.topMargin = DisplayUtils.dpToPx(27.0F);
                    } else {
                        layout.width = DisplayUtils.dpToPx(24.0F);
                        layout.height = DisplayUtils.dpToPx(24.0F);
                        layout.leftMargin = DisplayUtils.dpToPx(28.0F);
                        layout.topMargin = DisplayUtils.dpToPx(27.0F);
                    }
                }
            } else {
                // Without chat or member data, all four visible slots get the same 46dp spot at
                // left 10dp, top 9dp, so they are stacked on one another.
                layout.width = DisplayUtils.dpToPx(46.0F);
                layout.height = DisplayUtils.dpToPx(46.0F);
                layout.topMargin = DisplayUtils.dpToPx(9.0F);
                layout.leftMargin = DisplayUtils.dpToPx(10.0F);
            }
            // Setting the params back makes the changed size and margins take effect.
            this.avatarViews[i].setLayoutParams(layout);
            // With 2 members, every slot gets the first member that is not the current user, or
            // null, though only slot 0 is visible. Otherwise slot i gets member i, and slots past
            // the end of the list get null.
            this.avatarViews[i].setCommunityUser(
                    this.result.getChat() != null &&
                            this.result.getChat().users != null
                            ? 2 == this.result.getChat().users.size()
                            ? this.result.getChat().users.stream()
                            .filter(rhs -> !CACommunityServer.instance.isCurrentUser(rhs))
                            .findFirst()
                            .orElse(null)
                            : i < this.result.getChat().users.size()
                            ? this.result.getChat().users.get(i)
                            : null
                            : null
            );
        }

        // With 1 member the title is the chat title, or that member's nickname when the title is
        // empty. With 2 members it is the other member's nickname, or "". Any other count uses the
        // chat title, else the nicknames of everyone but the current user joined by ", ". No chat
        // or member data gives "". Example: empty title and members A (current), B, C give "B, C".
        // If no member qualifies, the reduce yields null and the title shows empty.
        final String title =
                this.result.getChat() != null &&
                        this.result.getChat().users != null
                        ? 1 == this.result.getChat().users.size()
                        ? this.result.getChat().title.length() > 0
                        ? this.result.getChat().title
                        : this.result.getChat().users.get(0).nickname
                        : 2 == this.result.getChat().users.size()
                        ? this.result.getChat().users.stream()
                        .filter(rhs -> !CACommunityServer.instance.isCurrentUser(rhs))
                        .findFirst()
                        .map(chatSearchResultItem -> chatSearchResultItem.nickname)
                        .orElse("")
                        : this.result.getChat().title.length() > 0
                        ? this.result.getChat().title
                        : this.result.getChat().users.stream()
                        .filter(rhs -> !CACommunityServer.instance.isCurrentUser(rhs))
                        .map(rhs -> rhs.nickname)
                        .reduce(
                                null,
                                (lhs, rhs) -> lhs == null
                                        ? rhs
                                        : String.format("%s, %s", lhs, rhs)
                        )
                        : "";
        final RelativeLayout.LayoutParams titleLayout =
                (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
        // Contact results show only the title, moved down to 21dp, with the query highlighted in
        // it.
        if (this.result instanceof CAChatSearchContactResult) {
            // 联系人结果
            titleLayout.topMargin = DisplayUtils.dpToPx(21.0F);
            this.subtitleView.setVisibility(View.GONE);

            this.titleView.setText(
                    this.buildHighlightedText(
                            title,
                            this.searchString,
                            CATypefaceUtils.Font.Baloo2Bold,
                            15,
                            this.getContext().getColor(R.color.text_b1)
                    )
            );
        } else if (this.result instanceof CAChatSearchGroupChatResult) {
            // 群聊结果
            titleLayout.topMargin = DisplayUtils.dpToPx(11.0F);
            this.subtitleView.setVisibility(View.VISIBLE);

            // Group and history titles pass a null query, so they keep base styling and the query
            // is highlighted in the subtitle instead.
            this.titleView.setText(
                    this.buildHighlightedText(
                            title,
                            null,
                            CATypefaceUtils.Font.Baloo2Bold,
                            15,
                            this.getContext().getColor(R.color.text_b1)
                    )
            );

            // 名字
            final String text = this
                    .getContext()
                    .getString(
                            R.string.chat_group_text,
                            ((CAChatSearchGroupChatResult) this.result)
                                    .users
                                    .stream()
                                    .map(rhs -> rhs.userName)
                                    .reduce(
                                            null,
                                            (lhs, rhs) -> lhs == null
                                                    ? rhs
                                                    : String.format("%s, %s", lhs, rhs)
                                    )
                    );
            // The member line is the chat_group_text resource filled with the result's own
            // userName list joined by ", " (for example "x, y"), and the query is highlighted
            // inside it.
            this.subtitleView.setText(
                    this.buildHighlightedText(
                            text,
                            this.searchString,
                            CATypefaceUtils.Font.Baloo2SemiBold,
                            14,
                            this.getContext().getColor(R.color.text_b2)
                    )
            );

            // Re-applies the title params carrying the 11dp top margin.
            this.titleView.setLayoutParams(titleLayout);
        } else if (this.result instanceof CAChatSearchHistoryResult) {
            // 聊天记录结果
            titleLayout.topMargin = DisplayUtils.dpToPx(11.0F);
            this.subtitleView.setVisibility(View.VISIBLE);

            this.titleView.setText(
                    this.buildHighlightedText(
                            title,
                            null,
                            CATypefaceUtils.Font.Baloo2Bold,
                            15,
                            this.getContext().getColor(R.color.text_b1)
                    )
            );

            final CAChatSearchHistoryResult history = (CAChatSearchHistoryResult) this.result;
            // With exactly one matching message, its content becomes the subtitle and the query is
            // highlighted in it. Otherwise chat_history_text is filled with the message count (3
            // messages pass "3"), and a null query turns highlighting off.
            final String name = 1 == history.messages.size()
                    ? history.messages.get(0).content
                    : this.getContext().getString(
                    R.string.chat_history_text,
                    String.valueOf(history.messages.size())
            );
            this.subtitleView.setText(
                    this.buildHighlightedText(
                            name,
                            1 == history.messages.size()
                                    ? this.searchString
                                    : null,
                            CATypefaceUtils.Font.Baloo2SemiBold,
                            14,
                            this.getContext().getColor(R.color.text_b2)
                    )
            );
        }
    }

    /**
     * 当前搜索的字符串
     *
     * @param s 当前搜索串
     */
    public void setSearchString(final String s) {
        // Only stores the query; it takes effect on the next setResult call, which reads it for
        // highlighting.
        this.searchString = s;
    }
}
