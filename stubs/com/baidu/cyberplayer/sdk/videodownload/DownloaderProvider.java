// Stand-in for the Baidu CyberPlayer downloader (com.baidu.cyberplayer.sdk.videodownload.DownloaderProvider): no native core, no network.
package com.baidu.cyberplayer.sdk.videodownload;

public interface DownloaderProvider {
}
