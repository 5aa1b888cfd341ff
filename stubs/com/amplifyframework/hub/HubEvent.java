// Stand-in for Amplify's HubEvent: one named event on a hub channel, with its data.
package com.amplifyframework.hub;

public final class HubEvent<T> {
    public final String name;
    public final T data;

    public HubEvent(String name, T data) {
        this.name = name;
        this.data = data;
    }
}
