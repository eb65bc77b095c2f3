// Stand-in for the Baidu CyberPlayer video downloader core (com.baidu.media.videodownload.VideoDownloader): no native core, no network.
package com.baidu.media.videodownload;

import com.baidu.cyberplayer.sdk.videodownload.DuMediaCyberVideoDownloader;
import com.baidu.cyberplayer.sdk.videodownload.DuMediaVideoSourceBean;

public final class VideoDownloader {
    public static final Object listenerLock = new Object();
    public static DuMediaCyberVideoDownloader.DownloadListener downloadListener;
    private static String workDir;

    public static void setWorkDir(String dir) { workDir = dir; }
    public static void setOption(String key, String value) {}
    /** No download core: nothing starts, so no id comes back. */
    public static String start(String duri, DuMediaVideoSourceBean source) { return null; }
    public static void pause(String duri) {}
    public static void resume(String duri) {}
    public static void cancel(String duri) {}
    public static void delete(String duri) {}
}
