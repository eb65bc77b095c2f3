// Stand-in for the Baidu CyberPlayer core provider base (com.baidu.cyberplayer.sdk.CyberPlayerCoreProvider): the methods a core supplies.
package com.baidu.cyberplayer.sdk;

import android.content.Context;
import android.util.AttributeSet;
import com.baidu.cyberplayer.sdk.dlna.DuMediaDlnaProvider;
import com.baidu.cyberplayer.sdk.extractor.ExtractorProvider;
import com.baidu.cyberplayer.sdk.recorder.CyberAudioRecorder;
import com.baidu.cyberplayer.sdk.remote.DuMediaPrefetchOptions;
import com.baidu.cyberplayer.sdk.rtc.CaptureManagerProvider;
import com.baidu.cyberplayer.sdk.rtc.RTCRoomProvider;
import com.baidu.cyberplayer.sdk.rtc.RTCVideoViewProvider;
import com.baidu.cyberplayer.sdk.videodownload.DownloaderProvider;
import com.baidu.cyberplayer.sdk.videodownload.DuMediaCyberVideoDownloader;
import com.baidu.cyberplayer.sdk.videodownload.DuMediaVideoSourceBean;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public abstract class CyberPlayerCoreProvider {
    public enum LibsVersionType { ALL_VERSION, SUCCESS_LOADED_VERSION }

    public abstract void loadlibs(int libId, Map<String, String> options) throws FileNotFoundException;
    public abstract String[] getLibsSearchPath();
    public abstract boolean downgrade();
    public abstract void init(Context applicationContext, String cacheDir);
    public abstract int kernelNetInit(long localIp);
    public abstract int pcdnNetInit(long localIp);
    public abstract String getCoreVersion();
    public abstract void updateCfg();
    public abstract void updatePlayerConfig(String config);
    public abstract void setInstallListener(DuMediaInstall.InstallListener2 listener);
    public abstract boolean isLoaded(int libId);
    public abstract Map<String, String> getLibsVersion(LibsVersionType type);
    public abstract void duplayerEncrypt(byte[] sourceData, int sourceDataSize, byte[] encryptedData);
    public abstract long caculateFolderSize();
    public abstract long calculateFolderSizeCanBeCleared();
    public abstract void cleanFilecacheWithTimeExpired(long seconds);
    public abstract void updateStorageQuota(long storageQutoa);
    public abstract int filecacheRemoveReserveUrl(String url, boolean reserve);
    public abstract void filecacheConfigSave();
    public abstract void pauseDownload(String duri);
    public abstract void resumeDownload(String duri);
    public abstract void cancelDownload(String duri);
    public abstract void deleteDownload(String duri);
    public abstract String startDownload(String duri, DuMediaVideoSourceBean mediaSource);
    public abstract void setDownloadListener(DuMediaCyberVideoDownloader.DownloadListener listener);
    public abstract void setOption(String key, String value);
    public abstract void cleanFileCacheWithThreshold(long threshold);
    public abstract void sendGlobalCommond(String key, int intValue, long longValue, String strValue, DuMediaPrefetchOptions options);
    public abstract void setWorkDir(String dir);
    public abstract CyberAudioRecorder createCyberAudioRecorder();
    public abstract void prefetch(String url, String userAgent, String referer, int videoBps, int prefetchSize, int prefetchType, DuMediaNet.HttpDNS httpDns, String extraInfo, int dataStrategy, int pcdnNetHandle, int p2pNetHandle, int xcdnNetHandle, DuMediaPrefetchOptions options);
    public abstract boolean hasCacheFile(String url);
    public abstract void stopPrefetch(String key);
    public abstract void addPrefetchListener(DuMediaPrefetch.OnPrefetchListener listener);
    public abstract int getDevicePlayQualityScore(String type, int width, int height, int codecType, Map<String, String> options);
    public abstract int getDeviceHDRSupported(int hdrType, int width, int height);
    public abstract ExtractorProvider createCyberExtractor();
    public abstract PlayerProvider createCyberPlayer(int coreType, DuMediaNet.HttpDNS httpDns);
    public abstract DownloaderProvider createCyberDownloader(int coreType, String contextName, DuMediaPrefetchOptions options);
    public abstract DuMediaDlnaProvider createDlna();
    public abstract MediaInstanceManagerProvider createInstanceManager();
    public abstract HashMap<Integer, Long> getSystemInfraInfo();
    public abstract void setRTCVerbose(boolean verbose);
    public abstract void enableRTCCaptureDebug(boolean enable);
    public abstract RTCRoomProvider createRTCRoom();
    public abstract CaptureManagerProvider createCaptureManager(Context appContext, int captureWidth, int captureHeight, int encoderWidth, int encoderHeight, int previewSurfaceWidth);
    public abstract RTCVideoViewProvider createRTCVideoView(Context appContext, AttributeSet attrs);
}
