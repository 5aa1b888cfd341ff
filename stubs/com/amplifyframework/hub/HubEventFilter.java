// Stand-in for Amplify's HubEventFilter: which events a subscriber wants.
package com.amplifyframework.hub;

public interface HubEventFilter {
    boolean filter(HubEvent<?> hubEvent);
}
