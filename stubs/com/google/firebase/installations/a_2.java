// Stand-in for the Firebase Installations's internal id listener (refreshes no id here).
package com.google.firebase.installations;

public class a_2 {
    public void a(boolean forceRefresh) {
    }
}
