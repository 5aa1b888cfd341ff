package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.shadows.ShadowActivity;

/** An activity started for a result, whose result goes back to the one that started it. */
final class ShadowActivityResult {
    /**
     * caller receives the result, and intent is the one it was started with.
     */
    final Activity caller;
    final Intent intent;

    private ShadowActivityResult(Activity caller, Intent intent) {
        this.caller = caller;
        this.intent = intent;
    }

    /**
     * This takes the intent off the caller's queue, so each started activity is read once.
     */
    static ShadowActivityResult start(Activity caller, Class<?> expected) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        return new ShadowActivityResult(caller, started.intent);
    }

    /** Hands the finished activity's result to the caller's onActivityResult. */
    void deliver(Activity finished) {
        // A result is final only once the activity has called finish.
        assertEquals(true, finished.isFinishing());
        // Robolectric matches the intent to its request code, so it must be the very intent the
        // caller started.
        shadowOf(caller).receiveResult(intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
