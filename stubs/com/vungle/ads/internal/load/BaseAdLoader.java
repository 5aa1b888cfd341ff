// Stand-in for the Vungle SDK's internal BaseAdLoader: loads no ad assets.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.DownloadRequest;

public abstract class BaseAdLoader {
    public static final Companion c = new Companion();

    public static final class Companion {
        // An asset download finished for the loader; the stand-in starts no downloads, so none is kept.
        // The third argument is the downloader's callback, in the code's own type.
        public void a(DownloadRequest request, BaseAdLoader loader, Object downloadCallback) {
        }
    }
}
