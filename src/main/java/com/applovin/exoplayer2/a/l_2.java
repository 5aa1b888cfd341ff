/*
 * Holds three captured objects that two unrelated callbacks read in different roles. invoke casts
 * them to the types a_2.l takes, while onActivityCreated casts them for c_2.b and passes the
 * created activity as a MaxDebuggerWaterfallKeywordsActivity. An instance therefore suits only one
 * of the two uses.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;

import com.applovin.exoplayer2.c.h_2;
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;

public final class l_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2 {
    public final Object a;
    public final Object b;
    public final Object c;

    public l_2(Object first, Object second, Object third) {
        this.a = first;
        this.b = second;
        this.c = third;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.l((b_2.a_2) this.a, (com.applovin.exoplayer2.v_2) this.b, (h_2) this.c, (b_2) obj);
    }

    @Override
    public final void onActivityCreated(Activity activity) {
        com.applovin.impl.mediation.debugger.ui.a.c_2.b((com.applovin.impl.mediation.debugger.b.a.a_2) this.a, (com.applovin.impl.mediation.debugger.ui.d.a_2) this.b, (com.applovin.impl.sdk.n_2) this.c, (MaxDebuggerWaterfallKeywordsActivity) activity);
    }
}
