// Stand-in for the Baidu CyberPlayer video downloader (com.baidu.cyberplayer.sdk.videodownload.DuMediaCyberVideoDownloader): no native core, no network.
package com.baidu.cyberplayer.sdk.videodownload;

public class DuMediaCyberVideoDownloader {
    public interface DownloadListener {
    }
}
