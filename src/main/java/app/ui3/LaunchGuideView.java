/*
 * Lays out a full-screen onboarding page whose children are stacked upward from the bottom with
 * RelativeLayout ABOVE rules: continue button, page indicator, body text, headline, and finally an
 * image that fills the space left above. Each child anchors to the id of the view directly below
 * it, so those ids must stay unique within this layout. The constructor sets no text, image or
 * click handling; subclasses or callers fill these in through the public fields. Tablet and
 * landscape checks run only once, during construction, so a layout for another orientation needs a
 * new instance.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;

public class LaunchGuideView extends RelativeLayout {
    public TextView continueButton = null;
    public PageIndicator indicator = null;
    public TextView secondLevelText = null;
    public TextView firstLevelText = null;
    public ImageView guideImage = null;

    public LaunchGuideView(final Context context) {
        super(context);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // continue button
        {
            // The indicator below refers to this id to sit directly above the button.
            continueButton = new TextView(getContext());
            continueButton.setId(R.id.launch_guide_continue_button_id);
            continueButton.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            continueButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            continueButton.setGravity(Gravity.CENTER);
            continueButton.setTextColor(getContext().getColor(R.color.text_w1));
            continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
            continueButton.setBackgroundColor(getContext().getColor(R.color.system_primary));
            continueButton.setClipToOutline(true);
            continueButton.setOutlineProvider(new ContinueButtonOutlineProvider());
            // Tablets get a 320 dp button that sits 120 dp from the bottom in portrait and 40 dp
            // in landscape. Other devices get a 280 dp button 59 dp from the bottom. The height is
            // 52 dp in every case.
            if (DisplayUtils.isTablet(getContext())) { 
                RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(320.0F), DisplayUtils.dp2px(52.0F));
                buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                buttonLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                if (DisplayUtils.isLandscape(getContext())) {
                    buttonLayout.bottomMargin = DisplayUtils.dp2px(40.0F);
                } else {
                    buttonLayout.bottomMargin = DisplayUtils.dp2px(120.0F);
                }
                this.addView(continueButton, buttonLayout);
            } else {
                RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(280.0F), DisplayUtils.dp2px(52.0F));
                buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                buttonLayout.bottomMargin = DisplayUtils.dp2px(59.0F);
                buttonLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.addView(continueButton, buttonLayout);
            }
        }
        // indicator
        {
            indicator = new PageIndicator(getContext());
            indicator.setId(R.id.launch_guide_indicator_id);
            // addView without params reuses the params already attached to the view, so the rules
            // set here take effect only if these are the indicator's attached params.
            RelativeLayout.LayoutParams indicatorLayout = indicator.getIndicatorLayout();
            indicatorLayout.addRule(RelativeLayout.ABOVE, R.id.launch_guide_continue_button_id);
            indicatorLayout.bottomMargin = DisplayUtils.dp2px(16.0F);
            indicatorLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.addView(indicator);
        }
        // secondlevel text
        {
            secondLevelText = new TextView(getContext());
            secondLevelText.setId(R.id.launch_guide_secondlevel_text_id);
            secondLevelText.setSingleLine(false);
            secondLevelText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            secondLevelText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            secondLevelText.setTextColor(getContext().getColor(R.color.text_b1));
            secondLevelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            {
                // On tablets the body text takes its content height. On other devices it is fixed
                // at 48 dp, and the branch below adds 24 dp side margins.
                RelativeLayout.LayoutParams textLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.isTablet(getContext()) ? ViewGroup.LayoutParams.WRAP_CONTENT : DisplayUtils.dp2px(48.0F));
                textLayout.bottomMargin = androidx.activity.t_2.d(textLayout, RelativeLayout.ABOVE, R.id.launch_guide_indicator_id, RelativeLayout.CENTER_HORIZONTAL, 16.0F);
                if (!DisplayUtils.isTablet(getContext())) {
                    textLayout.leftMargin = DisplayUtils.dp2px(24.0F);
                    textLayout.rightMargin = DisplayUtils.dp2px(24.0F);
                }
                this.addView(secondLevelText, textLayout);
            }
        }
        // firstlevel text
        {
            firstLevelText = new TextView(getContext());
            firstLevelText.setId(R.id.launch_guide_firstlevel_text_id);
            firstLevelText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2ExtraBold));
            firstLevelText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            firstLevelText.setTextColor(getContext().getColor(R.color.text_b1));
            firstLevelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32.0F);
            {
                // The 32 sp headline has a fixed 51 dp height and sits directly above the body
                // text.
                RelativeLayout.LayoutParams textLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(51.0F));
                textLayout.addRule(RelativeLayout.ABOVE, R.id.launch_guide_secondlevel_text_id);
                textLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.addView(firstLevelText, textLayout);
            }
        }
        // guide image
        {
            guideImage = new ImageView(getContext());
            guideImage.setAdjustViewBounds(true);
            // MATCH_PARENT height combined with the ABOVE rule stretches the image from its top
            // margin down to 10 dp above the headline.
            RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageLayout.addRule(RelativeLayout.ABOVE, R.id.launch_guide_firstlevel_text_id);
            imageLayout.bottomMargin = DisplayUtils.dp2px(10.0F);
            // In landscape the top margin is just the status bar height. In portrait 10 dp is
            // added; for example, with a 48 px bar and dp2px scaling by 2, the margin is 48 + 20 =
            // 68 px.
            imageLayout.topMargin = DisplayUtils.isLandscape(getContext()) ? DisplayUtils.getStatusBarHeight(getContext()) : (DisplayUtils.getStatusBarHeight(getContext()) + DisplayUtils.dp2px(10.0F));
            this.addView(guideImage, imageLayout);
        }
    }
}
