// Stand-in for Play In-App Review's ReviewException; it says the Play Store is missing (error -1,
// PLAY_STORE_NOT_FOUND), as it is on this machine.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ReviewException extends ApiException {
    public static final int PLAY_STORE_NOT_FOUND = -1;

    public ReviewException() {
        super(new Status(PLAY_STORE_NOT_FOUND, "Review Error(" + PLAY_STORE_NOT_FOUND + ")"));
    }
}
