// Stand-in for the Vungle SDK's internal download task.
package com.vungle.ads.internal.downloader;

public class b_2 {
    public static void a(b_2 task, com.vungle.ads.internal.downloader.DownloadRequest request, com.vungle.ads.internal.downloader.a_2 downloader) {
    }
}
