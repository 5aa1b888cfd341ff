/*
 * First page of the premium guide. It fills the image, title, text and button inherited from
 * LaunchGuideView, choosing a tablet or phone image, marks the first indicator bar, and routes the
 * continue button through ViewClickDispatcher with code 6.
 */
package app.ui3;

import android.content.Context;

import com.lanratix.craftmods.R;
import app.chat.title.ViewClickDispatcher;
import util.DisplayUtils;

public final class PremiumGuideFirstPage extends LaunchGuideView {
    public static final int pageIndex = 0;

    public PremiumGuideFirstPage(Context context) {
        super(context);
        // Tablets detected by DisplayUtils.isPad get the pad image, and every other device gets
        // the phone image.
        if (DisplayUtils.isPad(getContext())) {
            this.guideImage.setImageResource(R.mipmap.launch_img_content_0_pad);
        } else {
            this.guideImage.setImageResource(R.mipmap.launch_img_content_0_x);
        }
        this.firstLevelText.setText(context.getString(R.string.premium_guide_title_0));
        this.secondLevelText.setText(context.getString(R.string.premium_guide_text_0));
        this.continueButton.setText(context.getString(R.string.continue_title));
        this.indicator.setSelected(pageIndex);
        this.continueButton.setOnClickListener(new ViewClickDispatcher(this, 6));
    }
}
