/*
 * Builds and fills one card row for a community inbox message, with an avatar, an optional reward
 * or preview tile on the left, a work thumbnail on the right, an unread dot and two styled text
 * lines. The constructor creates every child view once with its default geometry. setMessage then
 * rebinds all of them from a CACommunityMessage and runs in a fixed order: it resets defaults,
 * builds the spanned title, resolves mention texts, picks the content text by message type, loads
 * thumbnails, configures the reward tile and finally moves the avatar, dot and texts to one of two
 * left-edge layouts.
 */
package app.community.messages2;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import aws.smithy.kotlin.runtime.client.k_2;

import image.ImageLoader;

import app.download.TemplateRegistry;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChallengeReward;
import com.lanratix.craftmods.serializable.CACommunityMessage;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;

import ui.image.AvatarView;

import widget.BaseCardLayout;
import app.ui2.CardOutlineProvider;
import ui.chat.DotOutlineProvider;

/**
 * One instance is meant to be rebound through setMessage, so each bind must set every visual
 * property it depends on rather than rely on constructor defaults.
 */
public final class CommunityMessageView extends BaseCardLayout {
    public TextView titleText;
    public TextView contentText;
    /**
     * Holds the message from the latest setMessage call; it is null until the first bind.
     */
    public CACommunityMessage message;
    public AvatarView avatar;
    public AvatarView workImage;
    public View unreadDot;
    /**
     * Container for the left tile that shows a reward icon with a count and done badge, a
     * vote-work preview or a poke icon, depending on the message type.
     */
    public RelativeLayout rewardLayout;
    public ImageView rewardImage;
    public ImageView doneImage;
    public TextView rewardCountText;

    /**
     * Children are added in a fixed order into this RelativeLayout; later views draw above earlier
     * ones where they overlap, such as the unread dot over the title area.
     */
    public CommunityMessageView(Context context) {
        super(context);

        // The card spans the parent width and wraps its height, so the row grows with the content
        // text, which has no line limit.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getContext().getColor(R.color.bg_card));
        // Clipping to the outline makes the CardOutlineProvider shape also cut the background and
        // children, not just the shadow.
        setClipToOutline(true);
        setOutlineProvider(new CardOutlineProvider());

        // avatar
        avatar = new AvatarView(getContext());
        avatar.setBorderColor(getContext().getColor(R.color.bg_card_item));
        avatar.setBorderWidth(3);
        // With a 9dp left margin and a 46dp size, the avatar ends at 55dp, which leaves room for
        // the text column that starts at 64dp.
        int imageSize = DisplayUtils.dpToPx(46);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        imageLayoutParams.leftMargin = DisplayUtils.dpToPx(9);
        imageLayoutParams.topMargin = DisplayUtils.dpToPx(7);
        imageLayoutParams.bottomMargin = DisplayUtils.dpToPx(7);
        addView(avatar, imageLayoutParams);

        // reward
        rewardLayout = new RelativeLayout(getContext());
        // The tile is 66dp wide and 53dp tall, while rewardImage inside it is a 66dp square, so
        // the tile bounds and any clipping outline decide what part of the image shows.
        int rewardImageSize = DisplayUtils.dpToPx(66);
        int rewardlayoutHeight = DisplayUtils.dpToPx(53);
        RelativeLayout.LayoutParams rewardLayoutParams = new RelativeLayout.LayoutParams(rewardImageSize, rewardlayoutHeight);
        rewardLayoutParams.topMargin = DisplayUtils.dpToPx(10);
        rewardLayoutParams.leftMargin = DisplayUtils.dpToPx(12);
        rewardLayoutParams.bottomMargin = DisplayUtils.dpToPx(10);
        addView(rewardLayout, rewardLayoutParams);
        rewardImage = new ImageView(getContext());
        rewardImage.setImageResource(R.mipmap.itembar_challenge_reward_cell_img);
        rewardLayout.addView(rewardImage, new RelativeLayout.LayoutParams(rewardImageSize, rewardImageSize));
        // The done badge sits in the tile's bottom-end corner, and setMessage shows it only for
        // claimed reward-type messages.
        doneImage = new ImageView(getContext());
        doneImage.setImageResource(R.mipmap.reward_cell_img_done);
        int doneImageSize = DisplayUtils.dpToPx(23);
        RelativeLayout.LayoutParams doneImageParams = new RelativeLayout.LayoutParams(doneImageSize, doneImageSize);
        doneImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        doneImageParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rewardLayout.addView(doneImage, doneImageParams);

        // The count label is centered horizontally 30dp down from the tile top, and it is limited
        // to one ellipsized line so large counts cannot push it out of the tile.
        RelativeLayout.LayoutParams rewardCountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rewardCountParams.topMargin = DisplayUtils.dpToPx(30);
        rewardCountParams.rightMargin = DisplayUtils.dpToPx(2);
        rewardCountParams.leftMargin = DisplayUtils.dpToPx(2);
        rewardCountParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rewardCountText = new TextView(getContext());
        rewardCountText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.BlinkerExtraBold));
        rewardCountText.setMaxLines(1);
        rewardCountText.setEllipsize(TextUtils.TruncateAt.END);
        rewardCountText.setTextColor(getContext().getColor(R.color.text_w1));
        rewardCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rewardLayout.addView(rewardCountText, rewardCountParams);

        // work
        workImage = new AvatarView(getContext());
        workImage.setBorderColor(getContext().getColor(R.color.system_white));
        workImage.setBorderWidth(3);
        workImage.setRadius(4);
        workImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This id is the anchor for the LEFT_OF rules on the title and content, so both text views
        // stop before the thumbnail; if the id changes, those rules must change with it.
        workImage.setId(R.id.message_work_imageview_id);
        int workImageWidth = DisplayUtils.dpToPx(58);
        int workImageHeight = DisplayUtils.dpToPx(42);
        RelativeLayout.LayoutParams workImageLayoutParams = new RelativeLayout.LayoutParams(workImageWidth, workImageHeight);
        workImageLayoutParams.rightMargin = DisplayUtils.dpToPx(10);
        workImageLayoutParams.topMargin = DisplayUtils.dpToPx(10);
        workImageLayoutParams.bottomMargin = DisplayUtils.dpToPx(10);
        // ALIGN_PARENT_END pins the thumbnail to the right edge (left in RTL), independent of the
        // text lengths.
        workImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(workImage, workImageLayoutParams);

        // The 8dp dot starts at the same 64dp left edge as the text column; setMessage moves it
        // and shifts the title right to make room when the message is unread.
        unreadDot = new View(getContext());
        unreadDot.setBackgroundColor(getContext().getColor(R.color.system_orange));
        unreadDot.setClipToOutline(true);
        unreadDot.setOutlineProvider(new DotOutlineProvider());
        int unreadDotSize = DisplayUtils.dpToPx(8);
        RelativeLayout.LayoutParams unreadDotLayoutParams = new RelativeLayout.LayoutParams(unreadDotSize, unreadDotSize);
        unreadDotLayoutParams.leftMargin = DisplayUtils.dpToPx(64);
        unreadDotLayoutParams.topMargin = DisplayUtils.dpToPx(16);
        addView(unreadDot, unreadDotLayoutParams);

        // title, content text
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DisplayUtils.dpToPx(10);
        titleParams.leftMargin = DisplayUtils.dpToPx(64);
        titleParams.rightMargin = DisplayUtils.dpToPx(10);
        // The title fills the width between its 64dp left margin and the thumbnail; setMessage
        // later overwrites leftMargin on every bind.
        titleParams.addRule(RelativeLayout.LEFT_OF, R.id.message_work_imageview_id);
        titleText = new TextView(getContext());
        titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextColor(getContext().getColor(R.color.text_b1));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleText, titleParams);

        // Content starts 30dp below the top, which places it under the single-line title, and its
        // 10dp bottom margin sets the card's bottom padding.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = DisplayUtils.dpToPx(30);
        contentParams.rightMargin = DisplayUtils.dpToPx(10);
        contentParams.leftMargin = DisplayUtils.dpToPx(64);
        contentParams.bottomMargin = DisplayUtils.dpToPx(10);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        contentParams.addRule(RelativeLayout.LEFT_OF, R.id.message_work_imageview_id);
        contentText = new TextView(getContext());
        contentText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        contentText.setTextColor(getContext().getColor(R.color.text_b1));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A 0.8 line-spacing multiplier tightens wrapped content lines below the font's default
        // height.
        contentText.setLineSpacing(0, 0.8f);
        addView(contentText, contentParams);
    }

    /**
     * Swaps both the clip flag and the outline provider together, so a tile first bound as rounded
     * cannot keep round clipping when later bound as square.
     */
    private void setRewardLayoutRadius(boolean isRound) {
        if (isRound) {
            rewardLayout.setClipToOutline(true);
            rewardLayout.setOutlineProvider(new RoundedRewardOutline());
        } else {
            rewardLayout.setClipToOutline(false);
            rewardLayout.setOutlineProvider(new SquareRewardOutline());
        }
    }

    /**
     * The message must be non-null, and message.user must be non-null for poke and gift types
     * because their nicknames are read without a check.
     */
    public void setMessage(CACommunityMessage _message) {
        message = _message;
        // Resetting to the square outline first means only the vote and poke branch below turns
        // rounding back on.
        setRewardLayoutRadius(false);

        // Unread messages (looked == false) show the dot, while read ones remove it from layout
        // entirely with GONE.
        unreadDot.setVisibility(message.looked ? View.GONE : View.VISIBLE);
        // Count and done badge start hidden on every bind, and only the reward-type branches below
        // show them again.
        rewardCountText.setVisibility(View.GONE);

        workImage.setVisibility(message.work == null ? View.GONE : View.VISIBLE);
        doneImage.setVisibility(View.GONE);

        // A missing user or nickname becomes an empty string, so the title then starts with the
        // two separating spaces.
        String userNickname = message.user != null && message.user.nickname != null ? message.user.nickname : "";
        String updateDate = message.getDisplayDate();
        // For nickname "Ann" and date "2d", the title is "Ann  2d": length 7, with the date at
        // index 5 and length 2.
        String messageTitle = String.format("%s  %s", userNickname, updateDate);
        int messageTitleLength = messageTitle.length();
        // indexOf returns the first match, so if the nickname itself contains the date text, the
        // date styling falls on that part of the nickname instead.
        int messageTitleUpdateDateIndex = messageTitle.indexOf(updateDate);
        int messageTitleUpdateDateLength = updateDate.length();

        SpannableString titleString = new SpannableString(messageTitle);
        // The whole title gets bold 15sp text_b1 first, and the date range is then overridden with
        // semibold 12sp text_b2, because later spans of the same kind win over earlier ones. In
        // the "Ann  2d" example, chars 0–7 are bold and chars 5–7 are restyled.
        try {
            Typeface baloo2BoldTypeface = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold);
            titleString.setSpan(new TypefaceSpan(baloo2BoldTypeface), 0, messageTitleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleString.setSpan(new AbsoluteSizeSpan(15, true), 0, messageTitleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b1)), 0, messageTitleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            Typeface baloo2SemiBoldTypeface = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
            titleString.setSpan(new TypefaceSpan(baloo2SemiBoldTypeface), messageTitleUpdateDateIndex, messageTitleUpdateDateIndex + messageTitleUpdateDateLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleString.setSpan(new AbsoluteSizeSpan(12, true), messageTitleUpdateDateIndex, messageTitleUpdateDateIndex + messageTitleUpdateDateLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b2)), messageTitleUpdateDateIndex, messageTitleUpdateDateIndex + messageTitleUpdateDateLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // Any exception while styling is passed to d_2.e(), and the title is still set below
            // with whatever spans were applied before the failure.
            d_2.e();
        }
        titleText.setText(titleString);

        // Each source text falls back to an empty string so the type branches below can format and
        // search without null checks.
        final String workName = message.work != null ? message.work.getDisplayName() : "";
        String contentString = "";
        String commentContent = message.comment != null ? message.comment.getDisplayContent() : "";
        String content = message.content != null ? message.content : "";
        String challengeName = message.challenge != null ? message.challenge.getLocalizedName() : "";
        String _work = message.work != null && message.work.information != null ? message.work.information : "";

        // Users from the work's mention and credit lists and from the comment's mention list are
        // merged into one list, keeping duplicates, and it is used for all three texts.
        ArrayList<CACommunityUser> atUsers = new ArrayList<>();
        if (message.work != null && message.work.atUsers != null && message.work.atUsers.length > 0) {
            atUsers.addAll(Arrays.asList(message.work.atUsers));
        }
        if (message.work != null && message.work.creditToUsers != null && message.work.creditToUsers.length > 0) {
            atUsers.addAll(Arrays.asList(message.work.creditToUsers));
        }
        if (message.comment != null && message.comment.atUsers != null && message.comment.atUsers.length > 0) {
            atUsers.addAll(Arrays.asList(message.comment.atUsers));
        }
        // Only non-empty texts are passed to k_2.J together with the merged list, and empty ones
        // stay as they are.
        if (atUsers.size() > 0) {
            _work = _work.length() > 0 ? k_2.J(_work, atUsers) : _work;
            commentContent = commentContent != null && commentContent.length() > 0 ? k_2.J(commentContent, atUsers) : commentContent;
            String atSpecialCharMsg = content;
            if (atSpecialCharMsg.length() > 0) {
                atSpecialCharMsg = k_2.J(atSpecialCharMsg, atUsers);
            }
            content = atSpecialCharMsg;
        }

        String messageContent;
        // Each branch sets two strings. contentString is the full sentence shown, and
        // messageContent is the substring inside it that is later recolored to the darker text_b1.
        if (CACommunityServer.CAMessageType.CAMessageTypeLike == message.type) {
            contentString = getContext().getString(R.string.upvoted_your_work, workName);
            messageContent = workName;
        } else if (CACommunityServer.CAMessageType.CAMessageTypeComment == message.type) {
            // A comment that has a referUser is worded as a reply to the user's comment, and any
            // other comment as a comment on the user's work.
            if (null != message.comment && null != message.comment.referUser) {
                contentString = getContext().getString(R.string.replied_to_your_comment, commentContent);
            } else {
                contentString = getContext().getString(R.string.commented_on_your_work, commentContent);
            }
            messageContent = commentContent;
        } else if (CACommunityServer.CAMessageType.CAMessageTypeLikeComment == message.type) {
            contentString = getContext().getString(R.string.upvoted_your_comment, commentContent);
            messageContent = commentContent;
        } else if (CACommunityServer.CAMessageType.CAMessageTypeFollow == message.type) {
            contentString = getContext().getString(R.string.followed_you);
            // The follow sentence uses no comment text, so the highlight only applies if
            // commentContent happens to appear inside it.
            messageContent = commentContent;
        } else if (CACommunityServer.CAMessageType.CAMessageTypeContentAtUser == message.type) {
            contentString = getContext().getString(R.string.mentioned_you_in_a_work, _work);
            messageContent = _work;
        } else if (CACommunityServer.CAMessageType.CAMessageTypeCreditToUser == message.type) {
            contentString = getContext().getString(R.string.credited_to_you_in_a_work, _work);
            messageContent = _work;
        } else if (CACommunityServer.CAMessageType.CAMessageTypeCommentAtUser == message.type) {
            contentString = getContext().getString(R.string.mentioned_you_in_a_comment, commentContent);
            messageContent = commentContent;
        } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemFeaturedUser == message.type ||
                CACommunityServer.CAMessageType.CAMessageTypeSystemFeaturedWork == message.type) {
            // Featured notices show the server-provided content as it is, after the mention pass
            // above.
            contentString = content;
            messageContent = commentContent;
        } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemVote == message.type) {
            contentString = getContext().getString(R.string.vote_ended, workName);
            messageContent = workName;
        } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemPoke == message.type) {
            // The highlight target is the whole sentence, so the entire poke line is drawn in
            // text_b1.
            contentString = getContext().getString(R.string.poked_you, message.user.nickname);
            messageContent = contentString;
        } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemChallenge == message.type ||
                CACommunityServer.CAMessageType.CAMessageTypeSystemRefund == message.type ||
                CACommunityServer.CAMessageType.CAMessageTypeSystemReward == message.type ||
                CACommunityServer.CAMessageType.CAMessageTypeSystemGift == message.type ||
                CACommunityServer.CAMessageType.CAMessageTypeSystemDecoration == message.type) {
            String messageString;
            String challengeAlreadyClaimTitle;
            String challengeClaimTitle;
            // The five claimable system types share one pattern: a title format plus a "claimed"
            // or "to claim" suffix, picked from matching string resources per type.
            if (CACommunityServer.CAMessageType.CAMessageTypeSystemChallenge == message.type) {
                messageString = getContext().getString(R.string.challenge_gems_news_title);
                challengeAlreadyClaimTitle = getContext().getString(R.string.challenge_gems_news_has_claimed);
                challengeClaimTitle = getContext().getString(R.string.challenge_gems_news_to_claim);
            } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemRefund == message.type) {
                messageString = getContext().getString(R.string.refund_gems_news_title);
                challengeAlreadyClaimTitle = getContext().getString(R.string.refund_gems_news_has_claimed);
                challengeClaimTitle = getContext().getString(R.string.refund_gems_news_to_claim);
            } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemReward == message.type) {
                messageString = getContext().getString(R.string.reward_gems_news_title);
                challengeAlreadyClaimTitle = getContext().getString(R.string.reward_gems_news_has_claimed);
                challengeClaimTitle = getContext().getString(R.string.reward_gems_news_to_claim);
            } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemGift == message.type) {
                messageString = getContext().getString(R.string.gift_gems_news_title);
                challengeAlreadyClaimTitle = getContext().getString(R.string.gift_gems_news_has_claimed);
                challengeClaimTitle = getContext().getString(R.string.gift_gems_news_to_claim);
            } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemDecoration == message.type) {
                messageString = getContext().getString(R.string.reward_decoration_news_title);
                challengeAlreadyClaimTitle = getContext().getString(R.string.reward_decoration_news_has_claimed);
                challengeClaimTitle = getContext().getString(R.string.reward_decoration_news_to_claim);
            } else {
                messageString = "";
                challengeAlreadyClaimTitle = "";
                challengeClaimTitle = "";
                d_2.e();
            }
            // The title format gets different arguments per type: a rank and challenge name, a
            // crystal count, a sender and a gift count, or none for decoration.
            if (CACommunityServer.CAMessageType.CAMessageTypeSystemChallenge == message.type) {
                String topResult;
                // With no work, the ranking is 0 and gets the th suffix. Only exact values 1, 2
                // and 3 use the other suffixes, so 21 also takes th.
                int ranking = message.work != null ? message.work.challengeRanking : 0;
                if (1 == ranking) {
                    topResult = getContext().getString(R.string.st);
                } else if (2 == ranking) {
                    topResult = getContext().getString(R.string.nd);
                } else if (3 == ranking) {
                    topResult = getContext().getString(R.string.rd);
                } else {
                    topResult = getContext().getString(R.string.th);
                }
                // The rank number is placed before the suffix resource. For example, ranking 2
                // becomes "2" followed by the nd string.
                topResult = String.format("%s%s", ranking, topResult);
                messageString = String.format(messageString, topResult, challengeName);
            } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemRefund == message.type ||
                    CACommunityServer.CAMessageType.CAMessageTypeSystemReward == message.type) {
                messageString = String.format(messageString, String.valueOf(message.crystal));
            } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemGift == message.type) {
                // The gift amount goes through CACrystalObject.giftCrystalCount, the same
                // conversion the reward badge uses below, so the sentence and badge show one
                // number.
                int value = CACrystalObject.giftCrystalCount(message.crystal);
                messageString = String.format(messageString, message.user.nickname, String.valueOf(value));
            } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemDecoration == message.type) {
                // the decoration title is used unformatted
            } else {
                messageString = "";
                d_2.e();
            }
            // The suffix follows looked: read messages get the already-claimed text, unread ones
            // get the to-claim text, joined by one space.
            contentString = message.looked ? String.format("%s %s", messageString, challengeAlreadyClaimTitle) : String.format("%s %s", messageString, challengeClaimTitle);
            // When read, only the title part is highlighted and the claimed suffix stays in
            // text_b2. When unread, the whole sentence is highlighted.
            messageContent = message.looked ? messageString : contentString;
        } else {
            contentString = "";
            messageContent = commentContent;
        }

        // Newlines are flattened in both strings, so the highlight text can still be found by
        // indexOf inside the displayed sentence.
        String _commentContent = messageContent.replace("\n", " ");
        String _contentString = contentString.replace("\n", " ");
        SpannableString _spannableString = new SpannableString(_contentString);
        int _contentStringLength = _contentString.length();
        Typeface baloo2SemiBoldTypeface = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
        _spannableString.setSpan(new TypefaceSpan(baloo2SemiBoldTypeface), 0, _contentStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, _contentStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b2)), 0, _contentStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // An empty target or one not found in the sentence (indexOf −1) leaves the whole line in
        // text_b2. For example, a 6-char work name found at index 24 recolors chars 24–30.
        if (_commentContent.length() > 0) {
            int _commentContentIndex = _contentString.indexOf(_commentContent);
            if (_commentContentIndex >= 0) {
                int _commentContentLength = _commentContent.length();
                _spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b1)), _commentContentIndex, _commentContentIndex + _commentContentLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        contentText.setText(_spannableString);

        // Works that have a user or a remote copy load their thumbnail URL through loadImage.
        // Otherwise the work ID is looked up in TemplateRegistry, and a found material's thumbnail
        // goes through loadMaterialImage.
        if (message.work != null && message.work.user != null || message.hasRemoteWork()) {
            if (message.work != null && message.work.thumbnail != null) {
                String workThumbnail = message.work.thumbnail;
                ImageLoader.loadImage(getContext(), workImage.imageView, workThumbnail);
            }
        } else {
            // If neither path loads anything, workImage keeps its current drawable, and it stays
            // visible whenever message.work is non-null.
            if (message.work != null) {
                CAMaterialModel materialModel = TemplateRegistry.INSTANCE.findMaterial(message.work.workID);
                if (null != materialModel) {
                    String workThumbnail = materialModel.thumbnail;
                    ImageLoader.loadMaterialImage(getContext(), workImage.imageView, workThumbnail);
                }
            }
        }

        String rewardString = "";
        // Challenge messages show the reward icon, a done badge once read and a count looked up
        // from the challenge's reward ranges.
        if (CACommunityServer.CAMessageType.CAMessageTypeSystemChallenge == message.type) {
            rewardImage.setImageResource(R.mipmap.itembar_challenge_reward_cell_img);
            doneImage.setImageResource(R.mipmap.reward_cell_img_done);
            rewardLayout.setVisibility(View.VISIBLE);
            rewardCountText.setVisibility(View.VISIBLE);
            doneImage.setVisibility(message.looked ? View.VISIBLE : View.GONE);
            if (message.challenge != null && message.work != null) {
                // Rankings are 1-based, and the reward ranges are compared 0-based. For example,
                // ranking 1 becomes 0 and matches a range with start 0 and end 0, and the first
                // matching range wins.
                int ranking = message.work.challengeRanking - 1;
                CAChallengeReward reward = null;
                for (CAChallengeReward r : message.challenge.challengeRewards) {
                    if (ranking >= r.start && ranking <= r.end) {
                        reward = r;
                        break;
                    }
                }
                // Without a matching range, or without both challenge and work, the count label is
                // cleared to an empty string instead of showing a number.
                rewardString = reward != null ? String.format("x%s", reward.count) : "";
            }
            rewardCountText.setText(rewardString);
            // Read reward tiles are drawn at half opacity to show they are already claimed.
            rewardLayout.setAlpha(message.looked ? 0.5f : 1f);
        } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemVote == message.type || CACommunityServer.CAMessageType.CAMessageTypeSystemPoke == message.type) {
            // Vote and poke tiles are clipped with the rounded outline and never show a count or
            // done badge.
            setRewardLayoutRadius(true);
            rewardLayout.setVisibility(View.VISIBLE);
            doneImage.setVisibility(View.GONE);
            rewardCountText.setVisibility(View.GONE);
            // A vote tile shows the voted work's thumbnail using the same remote or material
            // lookup as workImage above. A poke tile shows a fixed poke icon.
            if (CACommunityServer.CAMessageType.CAMessageTypeSystemVote == message.type) {
                if (message.work != null && message.work.user != null || message.hasRemoteWork()) {
                    if (message.work != null && message.work.thumbnail != null) {
                        String workThumbnail = message.work.thumbnail;
                        ImageLoader.loadImage(getContext(), rewardImage, workThumbnail);
                    }
                } else {
                    if (message.work != null) {
                        CAMaterialModel materialModel = TemplateRegistry.INSTANCE.findMaterial(message.work.workID);
                        if (null != materialModel) {
                            String workThumbnail = materialModel.thumbnail;
                            ImageLoader.loadMaterialImage(getContext(), rewardImage, workThumbnail);
                        }
                    }
                }
            } else {
                // The challenge and claim branches set their own image each time, so the vote
                // thumbnail or poke icon written into rewardImage here does not carry into those
                // types.
                rewardImage.setImageResource(R.mipmap.message_poke);
            }
            rewardLayout.setAlpha(message.looked ? 0.5f : 1f);
        } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemRefund == message.type || CACommunityServer.CAMessageType.CAMessageTypeSystemReward == message.type || CACommunityServer.CAMessageType.CAMessageTypeSystemGift == message.type) {
            rewardImage.setImageResource(R.mipmap.itembar_challenge_reward_cell_img);
            doneImage.setImageResource(R.mipmap.reward_cell_img_done);
            rewardLayout.setVisibility(View.VISIBLE);
            rewardCountText.setVisibility(View.VISIBLE);
            doneImage.setVisibility(message.looked ? View.VISIBLE : View.GONE);
            // Refund and reward show the raw crystal count, while gift converts it first. For
            // example, a refund with crystal 50 displays "x50".
            int value = message.crystal;
            if (CACommunityServer.CAMessageType.CAMessageTypeSystemGift == message.type) {
                value = CACrystalObject.giftCrystalCount(value);
            }
            rewardString = String.format("x%s", value);
            rewardCountText.setText(rewardString);
            rewardLayout.setAlpha(message.looked ? 0.5f : 1f);
        } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemDecoration != message.type) {
            rewardLayout.setVisibility(View.GONE);
        }
        // The original argument is passed here; it is the same object stored in message.
        avatar.setCommunityUser(_message.user);

        RelativeLayout.LayoutParams unreadDotLayoutParams = (RelativeLayout.LayoutParams) this.unreadDot.getLayoutParams();
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) this.titleText.getLayoutParams();
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) this.contentText.getLayoutParams();
        RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
        // System types use a small 24dp avatar placed right of the reward tile. The tile ends at
        // 78dp (12 + 66), so the avatar, dot and content start at 90dp.
        if (CACommunityServer.CAMessageType.CAMessageTypeSystemFeaturedWork == this.message.type
                || CACommunityServer.CAMessageType.CAMessageTypeSystemFeaturedUser == this.message.type
                || CACommunityServer.CAMessageType.CAMessageTypeSystemChallenge == this.message.type
                || CACommunityServer.CAMessageType.CAMessageTypeSystemRefund == this.message.type
                || CACommunityServer.CAMessageType.CAMessageTypeSystemReward == this.message.type
                || CACommunityServer.CAMessageType.CAMessageTypeSystemDecoration == this.message.type
                || CACommunityServer.CAMessageType.CAMessageTypeSystemVote == this.message.type
                || CACommunityServer.CAMessageType.CAMessageTypeSystemGift == this.message.type
                || CACommunityServer.CAMessageType.CAMessageTypeSystemPoke == this.message.type
        ) {
            avatarLayoutParams.width = DisplayUtils.dpToPx(24);
            avatarLayoutParams.height = DisplayUtils.dpToPx(24);
            // Unread system rows move the avatar to 101dp, after the 8dp dot at 90dp, and the
            // title to 130dp, 5dp past the avatar's 24dp width. Read rows use 90dp and 119dp with
            // the same spacing.
            if (message.looked) {
                avatarLayoutParams.leftMargin = DisplayUtils.dpToPx(90);
                titleLayoutParams.leftMargin = DisplayUtils.dpToPx(119);
            } else {
                avatarLayoutParams.leftMargin = DisplayUtils.dpToPx(101);
                titleLayoutParams.leftMargin = DisplayUtils.dpToPx(130);
            }
            contentLayoutParams.leftMargin = DisplayUtils.dpToPx(90);
            unreadDotLayoutParams.leftMargin = DisplayUtils.dpToPx(90);
        } else {
            // Other types restore the constructor geometry: a 46dp avatar at 9dp, with the dot and
            // content at 64dp.
            avatarLayoutParams.width = DisplayUtils.dpToPx(46);
            avatarLayoutParams.height = DisplayUtils.dpToPx(46);
            // The title shifts 12dp right, to 76dp, while the dot is shown, so the 8dp dot at 64dp
            // does not overlap the title's start.
            if (message.looked) {
                titleLayoutParams.leftMargin = DisplayUtils.dpToPx(64);
            } else {
                titleLayoutParams.leftMargin = DisplayUtils.dpToPx(76);
            }
            avatarLayoutParams.leftMargin = DisplayUtils.dpToPx(9);
            unreadDotLayoutParams.leftMargin = DisplayUtils.dpToPx(64);
            contentLayoutParams.leftMargin = DisplayUtils.dpToPx(64);
        }
        // The edited params objects are written back through setLayoutParams, which requests a new
        // layout; changing their fields alone would not trigger one.
        unreadDot.setLayoutParams(unreadDotLayoutParams);
        titleText.setLayoutParams(titleLayoutParams);
        contentText.setLayoutParams(contentLayoutParams);
        avatar.setLayoutParams(avatarLayoutParams);
    }

}
