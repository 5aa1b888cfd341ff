// Stand-in for the Vungle SDK's internal MRAIDPresenter: presents no ad.
package com.vungle.ads.internal.presenter;

public class MRAIDPresenter {
    // The presenter's deferred close: no ad is on screen.
    public static void d(MRAIDPresenter presenter) {
    }
}
