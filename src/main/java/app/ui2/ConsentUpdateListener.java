/*
 * Once the UMP SDK reports that consent information was refreshed, asks it to load and show the
 * consent form on the main activity if one is required. A ConsentDismissListener bound to the same
 * activity handles the form's dismissal.
 */
package app.ui2;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.lanratix.craftmods.activity.CAMainActivity;

import app.adapter.BillboardAdapter;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, BillboardAdapter.ConsentListener {
    public final CAMainActivity activity;

    public ConsentUpdateListener(CAMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        boolean z = CAMainActivity.launchGuideShowing;
        CAMainActivity mainActivity = this.activity;
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity, new ConsentDismissListener(mainActivity));
    }
}
