package com.applovin.exoplayer2.h;

import callback.ResultCallback;
import search.SearchManager;

/**
 * Runs one deferred action; 1: the search hints matching what is typed go to the search page.
 */
public final class g0_2 implements Runnable {

    public final SearchManager a;
    public final String[] b;
    public final String c;
    public final ResultCallback d;
    public final int e;

    public g0_2(SearchManager searchManager, String[] hints, String query, ResultCallback callback, int kind) {
        this.a = searchManager;
        this.b = hints;
        this.c = query;
        this.d = callback;
        this.e = kind;
    }

    @Override
    public final void run() {
        this.d.onResult(this.a.findHints(this.b, this.c));
    }
}
