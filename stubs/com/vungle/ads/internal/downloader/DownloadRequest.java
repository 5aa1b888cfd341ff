// Stand-in for the Vungle SDK's internal DownloadRequest: one ad asset to fetch (the stand-in fetches none).
package com.vungle.ads.internal.downloader;

public class DownloadRequest {
}
