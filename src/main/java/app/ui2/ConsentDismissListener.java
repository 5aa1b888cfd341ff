/*
 * Handles the dismissal of the consent form. On an error it logs the error code and message. On
 * success it stores in shared preferences whether ads may be requested. In both cases it then
 * starts ad initialization.
 */
package app.ui2;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.lanratix.craftmods.activity.CAMainActivity;
import app.ads.AdManager;
import addon.paths.StoragePaths;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final CAMainActivity activity;

    public ConsentDismissListener(CAMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        String tag = "CAMainActivity";
        String format = "[Consent] %s: %s";
        if (formError != null) {
            Log.w(tag, String.format(format, Integer.valueOf(formError.getErrorCode()), formError.getMessage()));
        } else {
            Log.i(tag, "[Consent] Success...");
            boolean canRequestAds = this.activity.consentInfo.canRequestAds();
            // The flag is written only on success, so a form error keeps whatever value was stored
            // before.
            StoragePaths.getPrefsEditor().putBoolean("CAAd+kCanRequestAdsKey", canRequestAds).apply();
        }
        // Ads are initialized whether or not the form reported an error.
        AdManager.initializeAds();
    }
}
