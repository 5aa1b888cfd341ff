// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal analytics collector (AnalyticsCollector): its event lambdas tell the listeners; no player runs here, so none is told.
package com.applovin.exoplayer2.a;

/**
 * Each static method stands for one of the collector's event lambdas; in ExoPlayer each calls the
 * matching listener method with the event time and data, but every body here is empty.
 */
public class a_2 {
    public static void o(a_2 collector) {
    }

    public static void B(b_2.a_2 eventTime, boolean value, b_2 listener) {
    }

    public static void J(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void Q(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void c0(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void r(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void K(b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadEventInfo, com.applovin.exoplayer2.h.m_2 mediaLoadData, b_2 listener) {
    }

    public static void M(b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadEventInfo, com.applovin.exoplayer2.h.m_2 mediaLoadData, b_2 listener) {
    }

    public static void s(b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadEventInfo, com.applovin.exoplayer2.h.m_2 mediaLoadData, b_2 listener) {
    }

    public static void S(b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters, b_2 listener) {
    }

    public static void t(b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters, b_2 listener) {
    }

    public static void U(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }

    public static void y(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }

    public static void L(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }

    public static void c(b_2.a_2 eventTime, String decoderName, b_2 listener) {
    }

    public static void w(b_2.a_2 eventTime, com.applovin.exoplayer2.m.o_2 videoSize, b_2 listener) {
    }

    public static void W(b_2.a_2 eventTime, com.applovin.exoplayer2.ac_2 mediaMetadata, b_2 listener) {
    }

    public static void g0(b_2.a_2 eventTime, com.applovin.exoplayer2.ak_2 parameters, b_2 listener) {
    }

    public static void k(b_2.a_2 eventTime, com.applovin.exoplayer2.am_2 tracks, b_2 listener) {
    }

    public static void l(b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 format, com.applovin.exoplayer2.c.h_2 evaluation, b_2 listener) {
    }

    public static void x(b_2.a_2 eventTime, int state, b_2 listener) {
    }

    public static void f0(b_2.a_2 eventTime, int reason, com.applovin.exoplayer2.an_2.e_2 oldPosition, com.applovin.exoplayer2.an_2.e_2 newPosition, b_2 listener) {
    }

    /**
     * ExoPlayer passes the player and flags to the listener's onEvents here; this stub calls
     * nothing.
     */
    public static void N(a_2 collector, com.applovin.exoplayer2.an_2 player, b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {
    }
}
