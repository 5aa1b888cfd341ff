/*
 * Builds a 56dp mission row in code. On the left is a rounded box holding a 24dp icon; next to it
 * is a title stacked over a row of exp and gem reward values; on the right is a claim button. The
 * button holds a state label and a hidden done image, both found later by id. updateState switches
 * between these two children and recolors the button for each mission state. Clicks on the button
 * go to a RewardClickHandler that receives this card. The reward value texts get their own ids so
 * callers can fill them in.
 */
package app.ui3;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAMissionModel;
import com.lanratix.craftmods.utils.CAConstUtils.CAMissionStateType;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import app.community.rewards2.RewardClickHandler;
import util.DisplayUtils;
import helpers.JsonBuilder;

public final class MissionCardView extends RelativeLayout {
    public static final int NONE = 0;
    
    public TextView titleView;
    public ImageView iconView;
    public CAMissionModel mission;
    public LinearLayout expView;
    public LinearLayout gemView;
    public RelativeLayout claimButton;
    
    /**
     * The width is computed once, as screen width minus 20dp on each side. For example, a 1080px
     * screen at density 3 gives 20dp = 60px and 1080 - 120 = 960px.
     */
    public int inUseWidth;

    public MissionCardView(Context context) {
        super(context);
        
        this.inUseWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(16f + 4f) * 2;
        int height = DisplayUtils.dpToPx(56f);
        
        // -2 is WRAP_CONTENT for the width; the height is fixed at 56dp.
        this.setLayoutParams(new RelativeLayout.LayoutParams(-2, height));
        this.setBackgroundColor(context.getColor(R.color.bg_card_item));
        this.setClipToOutline(true);
        this.setOutlineProvider(new MissionCardOutline());
        
        RelativeLayout iconLayout = new RelativeLayout(this.getContext());
        iconLayout.setBackgroundColor(this.getContext().getColor(R.color.bg_card));
        iconLayout.setClipToOutline(true);
        iconLayout.setOutlineProvider(new MissionIconOutline());
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(36f), DisplayUtils.dpToPx(36f));
        iconLayoutParams.leftMargin = DisplayUtils.dpToPx(10f);
        // 9 is ALIGN_PARENT_LEFT and 15 is CENTER_VERTICAL: the 36dp box sits 10dp from the left
        // edge, centered in the 56dp height.
        iconLayoutParams.addRule(9);
        iconLayoutParams.addRule(15);
        this.addView(iconLayout, iconLayoutParams);
        
        this.iconView = new ImageView(this.getContext());
        this.iconView.setAdjustViewBounds(true);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(24f), DisplayUtils.dpToPx(24f));
        // 13 is CENTER_IN_PARENT, which leaves 6dp around the 24dp icon inside the 36dp box.
        iconViewParams.addRule(13);
        iconLayout.addView(this.iconView, iconViewParams);

        LinearLayout titleLayout = new LinearLayout(this.getContext());
        // 1 is VERTICAL: the title line sits above the exp/gem row.
        titleLayout.setOrientation(1);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(38f));
        // 56dp clears the 10dp icon margin plus the 36dp box, leaving a 10dp gap.
        titleLayoutParams.leftMargin = DisplayUtils.dpToPx(56f);
        titleLayoutParams.addRule(9);
        titleLayoutParams.addRule(15);
        this.addView(titleLayout, titleLayoutParams);

        this.titleView = new TextView(context);
        this.titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        this.titleView.setTextSize(2, 13f);
        // 4 is TEXT_ALIGNMENT_CENTER.
        this.titleView.setTextAlignment(4);
        this.titleView.setTextColor(context.getColor(R.color.text_b1));
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(21f));
        titleViewParams.gravity = 8388611;
        titleLayout.addView(this.titleView, titleViewParams);

        LinearLayout expGemLayout = new LinearLayout(this.getContext());
        expGemLayout.setOrientation(0);
        LinearLayout.LayoutParams expGemLayoutParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(19f));
        expGemLayoutParams.gravity = 8388611;
        titleLayout.addView(expGemLayout, expGemLayoutParams);

        // The exp view is added first, so it gets the 8dp right margin inside createRewardView
        // that separates it from the gem view.
        this.expView = this.createRewardView(R.mipmap.mission_icon_exp_16);
        this.gemView = this.createRewardView(R.mipmap.mission_icon_diamond_16);
        expGemLayout.addView(this.expView);
        expGemLayout.addView(this.gemView);

        this.claimButton = new RelativeLayout(this.getContext());
        this.claimButton.setBackgroundColor(this.getContext().getColor(R.color.system_primary));
        this.claimButton.setClipToOutline(true);
        this.claimButton.setOutlineProvider(new MissionButtonOutline());
        this.claimButton.setOnClickListener(new RewardClickHandler(this, 8));
        RelativeLayout.LayoutParams claimButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(64f), DisplayUtils.dpToPx(28f));
        // 11 is ALIGN_PARENT_RIGHT, placing the 64x28dp button 10dp from the right edge and
        // centered vertically.
        claimButtonParams.addRule(11);
        claimButtonParams.rightMargin = DisplayUtils.dpToPx(10f);
        claimButtonParams.addRule(15);
        this.addView(this.claimButton, claimButtonParams);
        
        TextView stateTextView = new TextView(this.getContext());
        // The starting visibility (0 VISIBLE label, and the image below at 8 GONE) matches what
        // updateState sets for every state except Finish.
        stateTextView.setVisibility(0);
        stateTextView.setId(R.id.mission_model_state_textview_id);
        stateTextView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        stateTextView.setTextSize(2, 13f);
        stateTextView.setTextAlignment(4);
        stateTextView.setTextColor(this.getContext().getColor(R.color.text_w1));
        RelativeLayout.LayoutParams stateTextViewParams = com.applovin.impl.adview.o0_2.a(
            -2,
            -2,
            13
        );
        this.claimButton.addView(stateTextView, stateTextViewParams);
        
        ImageView stateImageView = new ImageView(this.getContext());
        stateImageView.setVisibility(8);
        stateImageView.setId(R.id.mission_model_state_imageview_id);
        stateImageView.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams stateImageViewParams = JsonBuilder.setupImage(
            stateImageView,
            ImageView.ScaleType.FIT_XY,
            R.mipmap.system_icon_done_20,
            -2,
            -2
        );
        // 13 centers the done image in the button, on the same spot as the label; updateState
        // shows only one of the two for any known state.
        stateImageViewParams.addRule(13);
        this.claimButton.addView(stateImageView, stateImageViewParams);
    }

    /**
     * The two state children are looked up by id because they are not kept in fields. msg is used
     * only for the Process state. Any other value, including null, falls through to d_2.e() and
     * changes nothing.
     */
    public final void updateState(CAMissionStateType state, String msg) {
        // findViewById returns null when no view has the id, hence the guards. The button color is
        // still set even when a child is missing.
        TextView stateTextView = (TextView)this.findViewById(R.id.mission_model_state_textview_id);
        ImageView stateImageView = (ImageView)this.findViewById(R.id.mission_model_state_imageview_id);

        if (state == CAMissionStateType.CAMissionStateTypeReady) {
            if (stateTextView != null) {
                stateTextView.setVisibility(0);
                stateTextView.setText(this.getContext().getString(R.string.mission_go));
            }
            if (stateImageView != null) {
                stateImageView.setVisibility(8);
            }
            // Ready and Process share the primary color and differ only in the label text.
            this.claimButton.setBackgroundColor(this.getContext().getColor(R.color.system_primary));
        } else if (state == CAMissionStateType.CAMissionStateTypeProcess) {
            if (stateTextView != null) {
                stateTextView.setVisibility(0);
                stateTextView.setText(msg);
            }
            if (stateImageView != null) {
                stateImageView.setVisibility(8);
            }
            this.claimButton.setBackgroundColor(this.getContext().getColor(R.color.system_primary));
        } else if (state == CAMissionStateType.CAMissionStateTypeClaim) {
            if (stateTextView != null) {
                stateTextView.setVisibility(0);
                stateTextView.setText(this.getContext().getString(R.string.mission_receive));
            }
            if (stateImageView != null) {
                stateImageView.setVisibility(8);
            }
            // Claim is the only state with the system_syan button color.
            this.claimButton.setBackgroundColor(this.getContext().getColor(R.color.system_syan));
        } else if (state == CAMissionStateType.CAMissionStateTypeFinish) {
            if (stateTextView != null) {
                stateTextView.setVisibility(8);
            }
            if (stateImageView != null) {
                stateImageView.setVisibility(0);
            }
            // Finish is the only state that hides the label and shows the done image.
            this.claimButton.setBackgroundColor(this.getContext().getColor(R.color.text_b4));
        } else {
            d_2.e();
        }
    }
    
    /**
     * Returns a 19dp-tall row with a 16dp icon and a value text 2dp to its right. The icon
     * resource decides both the margin and the text's id: exp gets an 8dp right margin and the exp
     * id, and diamond gets the gem id. Any other icon gets no margin and no id, so its value can't
     * be found later with findViewById.
     */
    public final LinearLayout createRewardView(int iconResId) {
        LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setOrientation(0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(19f));
        if (iconResId == R.mipmap.mission_icon_exp_16) {
            layoutParams.rightMargin = DisplayUtils.dpToPx(8f);
        }
        linearLayout.setLayoutParams(layoutParams);
        ImageView imageView = new ImageView(this.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(iconResId);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(16f), DisplayUtils.dpToPx(16f));
        imageViewParams.gravity = 16;
        linearLayout.addView(imageView, imageViewParams);
        TextView textView = new TextView(this.getContext());
        if (iconResId == R.mipmap.mission_icon_exp_16) {
            textView.setId(R.id.mission_model_exp_value_id);
        } else if (iconResId == R.mipmap.mission_icon_diamond_16) {
            textView.setId(R.id.mission_model_gem_value_id);
        }
        textView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        textView.setTextSize(2, 12f);
        textView.setTextAlignment(4);
        textView.setTextColor(this.getContext().getColor(R.color.text_b1));
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(19f));
        textViewParams.gravity = 16;
        textViewParams.leftMargin = DisplayUtils.dpToPx(2f);
        linearLayout.addView(textView, textViewParams);
        return linearLayout;
    }

    /**
     * This returns the value fixed in the constructor; it does not follow later layout or
     * rotation.
     */
    public int getInUseWidth() {
        return this.inUseWidth;
    }
}
