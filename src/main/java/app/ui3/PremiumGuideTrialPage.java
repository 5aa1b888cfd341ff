/*
 * Trial page of the premium guide. It sets the trial image and texts on the inherited
 * LaunchGuideView, highlights the third indicator bar and hands the continue button to
 * ClickHandler. As a CAIAPManager.PriceListener it reports purchase outcomes to the hosting
 * CALaunchGuideActivity, and it does nothing when hosted by any other context.
 */
package app.ui3;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CALaunchGuideActivity;
import com.lanratix.craftmods.iap.CAIAPManager;
import app.ui.chatsearch.ClickHandler;
import util.DisplayUtils;

public final class PremiumGuideTrialPage extends LaunchGuideView implements CAIAPManager.PriceListener {
    public static final int pageIndex = 0;

    public PremiumGuideTrialPage(Context context) {
        super(context);
        if (DisplayUtils.isPad(getContext())) {
            this.guideImage.setImageResource(R.mipmap.launch_img_content_2_pad);
        } else {
            this.guideImage.setImageResource(R.mipmap.launch_img_content_2_x);
        }
        this.firstLevelText.setText(context.getString(R.string.premium_guide_title_2));
        this.continueButton.setText(context.getString(R.string.continue_with_free_trial));
        // Index 2 lights the third bar.
        this.indicator.setSelected(2);
        this.continueButton.setOnClickListener(new ClickHandler(this, 6));
    }

    @Override // com.lanratix.craftmods.iap.CAIAPManager.PriceListener
    public final void onPurchaseError(String message, boolean canceled, boolean handled) {
        Context context = getContext();
        if (context instanceof CALaunchGuideActivity) {
            CALaunchGuideActivity activity = (CALaunchGuideActivity) context;
            activity.hideProgress();
            // The progress indicator is hidden in every error case, but a toast appears only when
            // the error was neither canceled nor already handled.
            if (!canceled && !handled) {
                DisplayUtils.showToast(context, message);
            }
        }
    }

    @Override // com.lanratix.craftmods.iap.CAIAPManager.PriceListener
    public final void onPurchaseSuccess(CAIAPManager.ProductId productId) {
        Context context = getContext();
        if (context instanceof CALaunchGuideActivity) {
            CALaunchGuideActivity activity = (CALaunchGuideActivity) context;
            activity.hideProgress();
            // Finishes the guide activity with a true result after hiding the progress indicator.
            activity.finishWithResult(true);
        }
    }
}
