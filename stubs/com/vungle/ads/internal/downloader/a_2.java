// Stand-in for the Vungle SDK's internal asset downloader.
package com.vungle.ads.internal.downloader;

public interface a_2 {
    /** A download's listener. */
    public interface a_3 {
    }
}
