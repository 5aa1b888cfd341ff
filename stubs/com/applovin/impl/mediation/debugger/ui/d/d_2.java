// Stand-in for the AppLovin SDK's internal mediation debugger list adapter.
package com.applovin.impl.mediation.debugger.ui.d;

public class d_2 {
    /** Told when an item of the list is clicked. */
    public interface a_2 {
        void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 item, com.applovin.impl.mediation.debugger.ui.d.c_2 cell);
    }

    public void notifyDataSetChanged() {
    }
}
