// Stand-in for the AppLovin SDK's internal creative debugger list cell.
package com.applovin.impl.a.a.b.a;

public class c_2 {
    public static void a(c_2 cell, android.view.View view) {
    }
}
