package app.analytics;

import android.os.Bundle;
import android.util.Log;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.serializable.CACommunityUser;

import java.util.ArrayList;

/** analytics for firebase */
public final class AnalyticsReporter {

    /**
     * Log tag for the debug output in logEvent.
     */
    public static final String TAG = AnalyticsReporter.class.getSimpleName();
    /**
     * Shared instance; analytics and country are set on it from outside and stay null until then.
     */
    public static final AnalyticsReporter INSTANCE = new AnalyticsReporter();
    public FirebaseAnalytics analytics = null;
    public String country = null;

    /**
     * Joins the whitespace-separated words of the name with underscores in lower case;
     * a single word is returned unchanged.
     *
     * @param name name to convert
     * @return converted name
     */
    public static String toSnakeCase(String name) {
        // A null name yields an empty string, so a missing country or user ID is still sent as an
        // empty value.
        if (name == null) {
            return "";
        }
        String[] parts = name.split("\\s");
        int len = parts.length;
        // A single word keeps its case, e.g. "Spam" stays "Spam", while "Spam Ad" becomes
        // "spam_ad".
        if (1 == len) {
            return parts[0];
        }
        final ArrayList<String> _parts = new ArrayList<>();
        for (String part : parts) {
            // Runs of whitespace leave empty parts, which are dropped so "a  b" gives "a_b", not
            // "a__b".
            if (part.length() > 0) {
                _parts.add(part);
            }
        }
        return String.join("_", _parts).toLowerCase();
    }

    /**
     * Adds premium, client type and country to the caller's bundle, so the same bundle should not
     * be reused for another event.
     */
    public final void logEvent(Bundle bundle, String event) {
        final boolean premium = CAIAPManager.isPremiumActive();
        bundle.putString("premium_active", premium ? "1" : "0");
        bundle.putString("client_type", "1");
        bundle.putString("country", toSnakeCase(this.country));
        // When d_2.I() is true the event is only written to the log and never sent to Firebase.
        if (d_2.I()) {
            final String msg = "[Firebase]: name=" + event + " bundle=" + bundle;
            Log.d(TAG, msg);
        } else {
            // null check should be taken to avoid crash
            if (this.analytics != null) {
                this.analytics.a.zza(event, bundle);
            }
        }
    }

    /**
     * @param user reported user.
     * @param reason reason to report
     */
    public final void reportUser(CACommunityUser user, String reason) {
        final Bundle bundle = new Bundle();
        final String reason2 = toSnakeCase(reason);
        bundle.putString("reason", reason2);
        // The user must not be null; a null user ID is sent as an empty string.
        final String userID = toSnakeCase(user.userID);
        bundle.putString("user_id", userID);
        this.logEvent(bundle, "report_community_user");
    }

}
