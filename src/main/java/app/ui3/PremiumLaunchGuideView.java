/*
 * Fills the generic launch guide page with the premium guide's first page: a tablet or phone
 * image, title, body text and continue label. It marks indicator position 1 as selected and sends
 * continue taps to a ChatItemClickListener built with this view and code 11.
 */
package app.ui3;

import android.content.Context;

import app.itemeditor.ChatItemClickListener;
import com.lanratix.craftmods.R;
import util.DisplayUtils;

public final class PremiumLaunchGuideView extends LaunchGuideView {
    public static final int GUIDE_VERSION = 0;
    public PremiumLaunchGuideView(final Context context) {
        super(context);
        // The image resource is chosen once, from the device type at construction time.
        if (DisplayUtils.isTablet(getContext())) {
            guideImage.setImageResource(R.mipmap.launch_img_content_1_pad);
        } else {
            guideImage.setImageResource(R.mipmap.launch_img_content_1_x);
        }
        firstLevelText.setText(context.getString(R.string.premium_guide_title_1));
        secondLevelText.setText(context.getString(R.string.premium_guide_text_1));
        continueButton.setText(context.getString(R.string.continue_title));
        indicator.setSelected(1);
        continueButton.setOnClickListener(new ChatItemClickListener(this, 11));
    }
}
