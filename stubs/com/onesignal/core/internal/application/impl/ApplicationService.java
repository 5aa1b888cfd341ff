// Stand-in for the OneSignal SDK's internal ApplicationService (which tracks the app's activities).
package com.onesignal.core.internal.application.impl;

public class ApplicationService {
    // Runs a task the service deferred until its activity state was known.
    public static void b(ApplicationService service, Runnable task, ApplicationService other) {
        task.run();
    }
}
