// Stand-in for the AppLovin SDK's bundled ExoPlayer's internal listener set (ListenerSet).
package com.applovin.exoplayer2.l;

public class p_2 {
    /** An event sent to each listener. */
    public interface a_2<T> {
        void invoke(T listener);
    }

    /** Called after an iteration over the listeners. */
    public interface b_2<T> {
        void invoke(T listener, com.applovin.exoplayer2.l.m_2 flags);
    }
}
