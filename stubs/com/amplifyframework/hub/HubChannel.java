// Stand-in for Amplify's HubChannel: the categories whose events the hub carries (here auth and storage, the
// ones the app uses).
package com.amplifyframework.hub;

public enum HubChannel {
    AUTH,
    STORAGE
}
