// Stand-in for the UMP SDK's ConsentRequestParameters (what requestConsentInfoUpdate takes).
package com.google.android.ump;

public class ConsentRequestParameters {
    ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
