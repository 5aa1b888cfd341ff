/*
 * Filters hub events by handing each decision to HubEventFilters.a.
 */
package com.amplifyframework.hub;

public final class e_2 implements HubEventFilter {

    @Override
    public boolean filter(HubEvent<?> hubEvent) {
        return HubEventFilters.a(hubEvent);
    }
}
