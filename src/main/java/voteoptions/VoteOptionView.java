/*
 * Draws one poll option as a bar with a percentage fill, the option text and a percentage label.
 * The adapter sets the public flags and votePercent first, then calls setVoteOption. That method
 * reads them to decide visibility, fonts, colors and where the text sits. Each branch writes both
 * states back, because the same view is rebound to other options as the list scrolls.
 */
package voteoptions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityVoteOption;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import app.vote.ui.PreviewVoteTitleView;

public final class VoteOptionView extends RelativeLayout {
    public boolean showResults;
    public boolean votedByUser;
    public boolean leadingOption;
    public boolean voteEnded;
    public float votePercent;

    public VoteOptionView(Context context) {
        super(context);

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp(32.0f)));
        this.setBackgroundColor(getContext().getColor(R.color.bg_card));
        this.setClipToOutline(true);
        this.setOutlineProvider(new VoteOptionOutlineProvider());

        percentBar = new View(getContext());
        percentBar.setBackgroundColor(getContext().getColor(R.color.vote_percent));

        // The 100dp width is only a starting value; setVoteOption replaces it from votePercent on
        // every bind.
        LayoutParams percentBarLp = new LayoutParams(DisplayUtils.dp(100.0f), LayoutParams.MATCH_PARENT);
        addView(percentBar, percentBarLp);

        optionLabel = new PreviewVoteTitleView(getContext());

        LayoutParams optionLabelLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        optionLabelLp.leftMargin = DisplayUtils.dp(10.0f);
        optionLabelLp.rightMargin = DisplayUtils.dp(10.0f);
        optionLabelLp.addRule(CENTER_VERTICAL);
        optionLabelLp.addRule(CENTER_HORIZONTAL);
        addView(optionLabel, optionLabelLp);

        LayoutParams percentTextLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        percentTextLp.rightMargin = DisplayUtils.dp(10.0f);
        percentTextLp.addRule(CENTER_VERTICAL);
        percentTextLp.addRule(ALIGN_PARENT_RIGHT);

        percentText = new TextView(getContext());
        percentText.setId(R.id.preview_vote_percent_text_id);
        percentText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        percentText.setMaxLines(1);
        percentText.setEllipsize(TextUtils.TruncateAt.END);
        percentText.setTextColor(getContext().getColor(R.color.text_b1));
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);

        addView(percentText, percentTextLp);
    }

    @SuppressLint("SetTextI18n")
    public void setVoteOption(CACommunityVoteOption option) {
        optionLabel.titleView.setText(option.text);
        // The icon beside the text shows only when votedByUser is set for this option.
        optionLabel.iconView.setVisibility(votedByUser ? VISIBLE : GONE);
        percentBar.setVisibility(showResults ? VISIBLE : GONE);
        percentText.setVisibility(showResults ? VISIBLE : GONE);

        // Only the leading option of an ended poll gets the primary bar color and bold fonts; the
        // else branch restores the regular look that a recycled row may still carry.
        if (leadingOption && voteEnded) {
            percentBar.setBackgroundColor(getContext().getColor(R.color.system_primary));
            optionLabel.setTextFont(CATypefaceUtils.Font.Baloo2Bold);
            percentText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        } else {
            percentBar.setBackgroundColor(getContext().getColor(R.color.vote_percent));
            optionLabel.setTextFont(CATypefaceUtils.Font.Baloo2SemiBold);
            percentText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        }

        LayoutParams percentBarLp;
        percentBarLp = (LayoutParams) percentBar.getLayoutParams();
        // The fill scales with votePercent over the screen width less 60dp. At 0.375 on a 1080px
        // screen where dp(60) is 180px, the bar is 337px wide.
        percentBarLp.width = (int) ((DisplayUtils.screenWidth(getContext()) - DisplayUtils.dp(60.0f)) * votePercent);

        // Setting the params back is what applies the new width.
        percentBar.setLayoutParams(percentBarLp);

        LayoutParams optionLabelLp = (LayoutParams) optionLabel.getLayoutParams();

        // With results showing, the text moves to the left and stops at the percentage label;
        // without them it is centered. Each branch removes the other branch's rules, so a rebind
        // cannot leave conflicting ones.
        if (showResults) {
            optionLabelLp.removeRule(CENTER_HORIZONTAL);
            optionLabelLp.addRule(ALIGN_PARENT_LEFT);
            optionLabelLp.addRule(LEFT_OF, R.id.preview_vote_percent_text_id);
        } else {
            optionLabelLp.removeRule(ALIGN_PARENT_LEFT);
            optionLabelLp.removeRule(LEFT_OF);
            optionLabelLp.addRule(CENTER_HORIZONTAL);
        }

        // The percentage is floored, so 0.375 shows as 37% and a share just under 1 never reads
        // 100%.
        percentText.setText(String.valueOf((int) Math.floor(votePercent * 100.0f)) + "%");

        // Rows without results get a white background instead of the card color.
        setBackgroundColor(getContext().getColor(showResults ? R.color.bg_card : R.color.system_white));
    }

    public PreviewVoteTitleView optionLabel;
    public TextView percentText;
    public View percentBar;
}
