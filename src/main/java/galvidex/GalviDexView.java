/*
 * Builds a card-style vote view in code, with a vertical list of vote options on top and a
 * one-line centred summary below it. The card background is clipped to an outline from
 * PreviewOutlineProvider. The adapter gets a PreviewOwnerHolder pointing back at this view, and
 * buildSummary turns the current vote into the summary text. vote and work stay null until
 * assigned, so buildSummary needs vote set first.
 */
package galvidex;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityVote;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.AppConstants;
import util.DisplayUtils;
import voteoptions.VoteOptionAdapter;
import voteoptions.VoteOptionSpacingDecoration;

public final class GalviDexView extends RelativeLayout {
    public CACommunityVote vote;
    public CACommunityWork work;
    public RecyclerView recycler;
    public VoteOptionAdapter adapter;
    public TextView summaryView;

    public GalviDexView(@NonNull Context context) {
        super(context);

        setBackgroundColor(getContext().getColor(R.color.bg_card_item));

        setClipToOutline(true);
        setOutlineProvider(new PreviewOutlineProvider());

        recycler = new RecyclerView(getContext(), null);
        // The id is set before the summary's layout params are built, since t_2.e receives it.
        recycler.setId(R.id.preview_vote_recycler_view_id);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the list takes full width and wraps its
        // content's height.
        LayoutParams recyclerLayoutParams = new LayoutParams(-1, -2);
        recyclerLayoutParams.topMargin = DisplayUtils.dpToPx(0.0F);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new VoteOptionAdapter();
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new VoteOptionSpacingDecoration());
        addView(recycler, recyclerLayoutParams);

        adapter.canVote = new PreviewOwnerHolder(this);

        LayoutParams summaryLayoutParams = t_2.e(-1, -2, 3, R.id.preview_vote_recycler_view_id);
        summaryLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        summaryLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        summaryLayoutParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        Context summaryContext = getContext();

        summaryView = new TextView(summaryContext);
        summaryView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        summaryView.setMaxLines(1);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView.setTextColor(getContext().getColor(R.color.text_b1));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 12 sp; alignment 4 is
        // TEXT_ALIGNMENT_CENTER.
        summaryView.setTextSize(2, 12.0F);
        summaryView.setTextAlignment(4);
        addView(summaryView, summaryLayoutParams);
    }

    @NonNull
    public final String buildSummary() {
        // A positive remainingSeconds shows the vote count with the formatted time left; zero or
        // less shows the count as a final result.
        return vote.remainingSeconds > 0 ?
                getContext().getString(R.string.vote_count_and_time_left, String.valueOf(vote.getVoteCount()), AppConstants.formatDuration(vote.remainingSeconds)) :
                getContext().getString(R.string.vote_count_result, String.valueOf(vote.getVoteCount()));
    }
}
