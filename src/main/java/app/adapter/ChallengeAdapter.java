/*
 * Fills a RecyclerView with challenge cards, sized either to fit a column grid or at a fixed size
 * for a scrolling row. onCreateViewHolder builds a bare ChallengeCardView whose size is fixed when
 * it is created. onBindViewHolder then fills the card's title, thumbnail, time label and action
 * button from the challenge at that position. The labels and colours depend on how many seconds
 * remain and on whether results exist. Every bound card gets a click listener that carries its
 * position and challenge.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import addon.paths.StoragePaths;
import app.ui3.ChallengeCardView;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import image.ImageLoader;
import util.DisplayUtils;
import util.AppConstants;

import java.util.List;

public final class ChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ChallengeClickListener {
        void onChallengeClick(CACommunityChallenge challenge);
    }

    /**
     * The list is kept as passed in, not copied, so the count and items follow later changes to
     * it; the adapter must be notified after such changes for the RecyclerView to redraw.
     */
    public final List<CACommunityChallenge> challenges;
    /**
     * Fixed at construction; it only changes how card sizes are computed in onCreateViewHolder.
     */
    public final boolean gridLayout;
    public ChallengeClickListener listener;

    public ChallengeAdapter(List challenges, boolean gridLayout) {
        this.challenges = challenges;
        this.gridLayout = gridLayout;
    }

    @Override
    public int getItemCount() {
        return challenges.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CACommunityChallenge challenge = challenges.get(position);
        ChallengeCardView card = ((ChallengeViewHolder)holder).card;
        // The challenge is stored on the card before the null check. A null entry therefore clears
        // the card's reference while its views keep whatever text and images an earlier binding
        // left there.
        card.challenge = challenge;
        if (challenge == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        } else {
            card.titleLabel.setText(challenge.getTitle());
            if (card.challenge.thumbnail != null) {
                ImageLoader.with(card.getContext()).load(StoragePaths.challengeThumbnailUrl(card.challenge.thumbnail)).into(card.thumbnailView);
            }
            int remainingSeconds = card.challenge.remainingSeconds;
            // A positive remaining time shows the join action, a countdown and a visible clock
            // icon. A negative value matches neither branch, so the card keeps the labels and
            // layout of its previous binding.
            if (remainingSeconds > 0) {
                card.actionLabel.setText(card.getContext().getString(R.string.join_challenge));
                card.actionBackground.setBackgroundColor(card.getContext().getColor(R.color.system_primary));
                card.timeLabel.setText(AppConstants.formatDuration(card.challenge.remainingSeconds));
                card.timeIcon.setVisibility(View.VISIBLE);
                // Both dimensions are WRAP_CONTENT and gravity 16 is Gravity.CENTER_VERTICAL; the
                // 4dp left margin sits next to the visible clock icon.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.gravity = 16;
                params.leftMargin = DisplayUtils.dpToPx(4.0f);
                params.rightMargin = DisplayUtils.dpToPx(6.0f);
                card.timeLabel.setLayoutParams(params);
            } else if (remainingSeconds == 0) {
                card.timeIcon.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.gravity = 16;
                params.leftMargin = DisplayUtils.dpToPx(6.0f);
                params.rightMargin = DisplayUtils.dpToPx(6.0f);
                card.timeLabel.setLayoutParams(params);
                if (card.challenge.hasResult) {
                    card.actionLabel.setText(card.getContext().getString(R.string.view_results));
                    card.actionBackground.setBackgroundColor(card.getContext().getColor(R.color.system_syan));
                    card.timeLabel.setText(card.getContext().getString(R.string.ended));
                } else {
                    card.actionLabel.setText(card.getContext().getString(R.string.vote_works));
                    card.actionBackground.setBackgroundColor(card.getContext().getColor(R.color.system_red));
                    card.timeLabel.setText(card.getContext().getString(R.string.challenge_voting_text));
                }
            }
        }
        // Set even when the challenge is null. It is replaced on every bind, so a recycled holder
        // always reports its current position.
        holder.itemView.setOnClickListener(new ContentClickListener(this, position, challenge, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (gridLayout) {
            // Grid cards share the screen width minus a 10dp gap on both outer sides and between
            // columns. Phones get one column, portrait tablets two, landscape tablets three. For
            // example, a 1200px screen with a 30px gap and three columns gives (1200 - 30 * 4) / 3
            // = 360px wide cards.
            int space = DisplayUtils.dpToPx(10.0f);
            int numColumns = DisplayUtils.isTablet(parent.getContext()) ? (DisplayUtils.isLandscape(parent.getContext()) ? 3 : 2) : 1;
            int cardWidth = (DisplayUtils.getScreenWidth(parent.getContext()) - space * (numColumns+1)) / numColumns;
            // Height is a fixed fraction of the width (about 0.72), so a 360px wide card is 259px
            // high after the int cast.
            int cardHeight = (int)(cardWidth * 0.7195945945945946);
            ChallengeCardView card = new ChallengeCardView(parent.getContext(), cardWidth, cardHeight);
            return new ChallengeViewHolder(card);
        } else {
            // Row cards have a fixed 296 x 213 dp size whatever the screen size.
            ChallengeCardView card = new ChallengeCardView(parent.getContext(), DisplayUtils.dpToPx(296.0f), DisplayUtils.dpToPx(213.0f));
            return new ChallengeViewHolder(card);
        }
    }

    public static final class ChallengeViewHolder extends RecyclerView.ViewHolder {
        public final ChallengeCardView card;
        public ChallengeViewHolder(ChallengeCardView card) {
            super(card);
            this.card = card;
        }
    }
}
