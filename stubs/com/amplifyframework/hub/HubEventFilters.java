// Stand-in for Amplify's HubEventFilters: a is the filter that lets every event through (always()).
package com.amplifyframework.hub;

public final class HubEventFilters {
    private HubEventFilters() {
    }

    public static boolean a(HubEvent<?> hubEvent) {
        return true;
    }
}
