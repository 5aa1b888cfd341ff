// Stand-in for the ARCore's internal install request (the activity, its user message type and the install callback).
package com.google.ar.core;

public class l_2 {
    public final android.app.Activity a;
    public final Object b;
    public final Object c;

    public l_2(android.app.Activity activity, Object messageType, Object callback) {
        this.a = activity;
        this.b = messageType;
        this.c = callback;
    }
}
