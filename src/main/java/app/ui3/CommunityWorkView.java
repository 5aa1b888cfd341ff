/*
 * The constructor builds the whole card once, sizing it to the given height plus one row for each
 * challenge row it adds, and fixes which optional views exist. setCommunityWork binds a work,
 * shows its title, thumbnail, author and ranking text, then calls refreshScores and updateBadges.
 * refreshScores reads the comment, like and download counts and the like state by work id from the
 * shared CAUserWorksHolder. While attached to a window the card listens for WorkMetaUpdated
 * broadcasts and reruns both refreshes, so counts change without rebinding.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.adapter.ActionClickListener;
import app.adapter.ClickHandler;
import app.ui2.AvatarOutlineProvider;
import app.ui2.CardOutlineProvider;
import app.ui2.ThumbnailOutlineProvider;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import image.ImageLoader;
import util.DisplayUtils;

// A published work in a grid: its thumbnail with badges, title, author and comment / like / download counts.
// showMenu adds the owner's menu (pin, unpin, delete); in a challenge the card adds a vote row while it runs
// (voting) and a vote row and the work's place once it has ended (showResult).
public final class CommunityWorkView extends WorkCardBase implements CABroadcast.ActionListener {
    /**
     * The width passed in, used to size the title when the menu is shown and returned by
     * getInUseWidth.
     */
    public final int cardWidth;
    public final boolean voting;
    public final boolean showResult;
    public final RelativeLayout thumbnailContainer;
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final ImageView avatarView;
    public final TextView authorView;
    public final ActionButton commentButton;
    public final ActionButton likeButton;
    public final ActionButton installButton;
    /**
     * Null unless voting or showResult is set; refreshScores checks for null before using it.
     */
    public ActionButton voteButton;
    /**
     * Created only when showResult is true; setCommunityWork writes ranking text only if it
     * exists.
     */
    public TextView rankingView;

    public CommunityWorkView(Context context, int width, int height) {
        this(context, width, height, false, false, false);
    }

    public CommunityWorkView(Context context, int width, int height, boolean showMenu, boolean voting, boolean showResult) {
        super(context, true);
        this.cardWidth = width;
        this.voting = voting;
        this.showResult = showResult;
        // One row height shared by the title, info, vote and ranking rows.
        int rowHeight = DisplayUtils.scaledSize(60);
        // Counts the rows added below the base card: voting alone adds the vote row (1),
        // showResult alone adds the vote and ranking rows (2), and neither adds none.
        int extraRows = voting ? 1 : (showResult ? 2 : 0);

        // The base content keeps the caller's height and each extra row adds rowHeight; with
        // height 500 and rowHeight 60, a showResult-only card is 620 tall.
        setLayoutParams(new LayoutParams(cardWidth, height + extraRows * rowHeight));
        setBackgroundColor(context.getColor(R.color.bg_card));
        setOrientation(VERTICAL);
        setClipToOutline(true);
        setOutlineProvider(new CardOutlineProvider());

        thumbnailView = new ImageView(context);
        thumbnailView.setAdjustViewBounds(true);
        thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnailView.setClipToOutline(true);
        thumbnailView.setBackgroundColor(context.getColor(R.color.bg_materialdeep));
        // The no-argument constructor leaves card null, so ThumbnailOutlineProvider rounds all
        // four thumbnail corners.
        thumbnailView.setOutlineProvider(new ThumbnailOutlineProvider());
        thumbnailContainer = new RelativeLayout(context);
        // 167 equals the container's top margin 23 plus the title row's top margin 12, the title
        // and info rows of 60 each and the info row's bottom margin 12, so the thumbnail gets what
        // those rows leave of height.
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, height - DisplayUtils.scaledSize(167));
        containerParams.setMargins(DisplayUtils.scaledSize(23), DisplayUtils.scaledSize(23), DisplayUtils.scaledSize(23), 0);
        addView(thumbnailContainer, containerParams);
        thumbnailContainer.addView(thumbnailView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // title, with the owner's menu on the right
        RelativeLayout titleRow = new RelativeLayout(context);
        LayoutParams titleRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        titleRowParams.setMargins(DisplayUtils.scaledSize(23), DisplayUtils.scaledSize(12), DisplayUtils.scaledSize(23), 0);
        addView(titleRow, titleRowParams);
        titleView = new TextView(context);
        titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaledTextSize(37));
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        titleView.setTextColor(context.getColor(R.color.text_b1));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // With the menu, the title stops scaledSize(110) short of the card width, leaving room for
        // the menu button pinned right; without it the title spans the whole row.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(showMenu ? cardWidth - DisplayUtils.scaledSize(110) : LayoutParams.MATCH_PARENT, rowHeight);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleRow.addView(titleView, titleParams);
        if (showMenu) {
            ImageView moreButton = new ImageView(context);
            moreButton.setAdjustViewBounds(true);
            moreButton.setScaleType(ImageView.ScaleType.FIT_XY);
            moreButton.setImageResource(R.mipmap.system_icon_skin_more_20);
            moreButton.setOnClickListener(new ActionClickListener(this, context));
            RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            titleRow.addView(moreButton, moreParams);
        }

        // author (opens the author's page) and the counts
        LinearLayout infoRow = new LinearLayout(context);
        infoRow.setOrientation(HORIZONTAL);
        infoRow.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams infoParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        infoParams.setMargins(DisplayUtils.scaledSize(23), 0, DisplayUtils.scaledSize(23), DisplayUtils.scaledSize(12));
        addView(infoRow, infoParams);
        LinearLayout authorLayout = new LinearLayout(context);
        authorLayout.setOrientation(HORIZONTAL);
        authorLayout.setGravity(Gravity.CENTER_VERTICAL);
        authorLayout.setOnClickListener(new ClickHandler(6, this, context));
        LinearLayout.LayoutParams authorParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Zero width plus weight 1 gives the author block whatever the fixed 300-unit counts block
        // leaves, so the counts keep their place beside it.
        authorParams.weight = 1;
        infoRow.addView(authorLayout, authorParams);
        avatarView = new ImageView(context);
        avatarView.setAdjustViewBounds(true);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        avatarView.setImageResource(R.drawable.avatar);
        avatarView.setClipToOutline(true);
        avatarView.setOutlineProvider(new AvatarOutlineProvider());
        authorLayout.addView(avatarView, new LinearLayout.LayoutParams(DisplayUtils.scaledSize(48), DisplayUtils.scaledSize(48)));
        authorView = new TextView(context);
        authorView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        authorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaledTextSize(31));
        authorView.setTextColor(context.getColor(R.color.text_b2));
        authorView.setSingleLine();
        authorView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.leftMargin = DisplayUtils.scaledSize(8);
        authorLayout.addView(authorView, nameParams);
        LinearLayout countsLayout = new LinearLayout(context);
        countsLayout.setOrientation(HORIZONTAL);
        infoRow.addView(countsLayout, new LinearLayout.LayoutParams(DisplayUtils.scaledSize(300), DisplayUtils.dp(21)));
        // Each ActionButton pairs an icon with a score; the scores are set only by refreshScores.
        commentButton = new ActionButton(context, R.mipmap.system_icon_coment_16);
        likeButton = new ActionButton(context, R.mipmap.system_icon_like_16);
        installButton = new ActionButton(context, R.mipmap.system_icon_install_16);
        countsLayout.addView(commentButton);
        countsLayout.addView(likeButton);
        countsLayout.addView(installButton);

        if (voting || showResult) {
            // the challenge's votes: a vote made here counts for the challenge's mission while it runs
            LinearLayout voteRow = new LinearLayout(context);
            voteRow.setGravity(Gravity.CENTER);
            addView(voteRow, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
            // The vote button reuses the like icon and, in refreshScores, shows the same upvote
            // count and tint as the like button.
            voteButton = new ActionButton(context, R.mipmap.system_icon_like_16);
            voteButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dp(21)));
            // Only a running challenge gets a click listener; once it has ended, the button just
            // displays the count.
            if (voting) {
                voteButton.setOnClickListener(new WorkVoteClickListener(this, context, true));
            }
            voteRow.addView(voteButton);
        }
        if (showResult) {
            rankingView = new TextView(context);
            rankingView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            rankingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaledTextSize(37));
            rankingView.setTextColor(context.getColor(R.color.text_b1));
            rankingView.setGravity(Gravity.CENTER);
            addView(rankingView, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    public final void setCommunityWork(CACommunityWork communityWork) {
        // A null work calls d_2.e() and returns, leaving the card bound to whatever it showed
        // before.
        if (communityWork == null) {
            d_2.e();
            return;
        }
        community = communityWork;
        // The inherited description and subtitle fields hold the title and the thumbnail reference
        // that the views below are loaded from.
        description = communityWork.getTitle();
        subtitle = communityWork.thumbnail;
        titleView.setText(description);
        ImageLoader.load(context, thumbnailView, subtitle);
        // Without a user the name is cleared and the default avatar put back, so a previous work's
        // author does not stay on screen when the card is bound again.
        if (communityWork.user != null) {
            authorView.setText(communityWork.user.nickname);
            ImageLoader.loadAvatar(context, avatarView, communityWork.user.thumbnail);
        } else {
            authorView.setText(null);
            avatarView.setImageResource(R.drawable.avatar);
        }
        if (rankingView != null) {
            int ranking = communityWork.challengeRanking;
            // No result yet gives the voting label; a ranking of 1 to 10 gives the winner label
            // plus the number, for example ranking 3 shows that label followed by " 3"; 0, a
            // negative value or above 10 gives the ended label.
            if (!communityWork.hasResult) {
                rankingView.setText(context.getString(R.string.voting));
            } else if (ranking > 0 && ranking <= 10) {
                rankingView.setText(context.getString(R.string.winner) + " " + ranking);
            } else {
                rankingView.setText(context.getString(R.string.ended));
            }
        }
        // Both run last, after community is set, because refreshScores reads its workID; both are
        // also rerun on WorkMetaUpdated.
        refreshScores();
        updateBadges(thumbnailContainer);
    }

    public final void refreshScores() {
        // Without a bound work or its id there is nothing to look up, so the counts keep their
        // previous values.
        if (community == null || community.workID == null) {
            return;
        }
        CAUserWorksHolder holder = CAUserWorksHolder.getInstance();
        String workID = community.workID;
        commentButton.setScore(holder.getTotalComments(workID));
        likeButton.setScore(holder.getTotalUpvotes(workID));
        installButton.setScore(holder.getTotalDownloads(workID));
        if (voteButton != null) {
            voteButton.setScore(holder.getTotalUpvotes(workID));
        }
        // holder.isMaterialOwned(workID) decides the tint: true colors the like and vote icons
        // with the like color, false clears the filter so an earlier tint does not remain.
        boolean upvoted = holder.isMaterialOwned(workID);
        // The array may hold a null voteButton when the card has no vote row; the loop skips it.
        for (ActionButton button : new ActionButton[]{likeButton, voteButton}) {
            if (button == null) {
                continue;
            }
            if (upvoted) {
                button.icon.setColorFilter(context.getColor(R.color.like));
            } else {
                button.icon.clearColorFilter();
            }
        }
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        if (CABroadcast.Action.WorkMetaUpdated == action) {
            String id = intent != null ? intent.getStringExtra("materialID") : null;
            // an update for another work is ignored; one without an id refreshes every card
            if (id != null && community != null && !id.equals(community.workID)) {
                return;
            }
            refreshScores();
            updateBadges(thumbnailContainer);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding on attach and removing on detach keeps only cards attached to a window listening
        // and pairs each add with a remove; a detached card misses updates until it is bound again
        // or a later broadcast arrives.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.WorkMetaUpdated);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.WorkMetaUpdated);
    }

    @Override
    public int getInUseWidth() {
        // Reports the width given to the constructor, not the measured width.
        return cardWidth;
    }
}
