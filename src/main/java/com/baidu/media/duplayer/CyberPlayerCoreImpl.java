/*
 * Loads the player's native and jar libraries on demand and exposes the player, cache, download,
 * prefetch, monitoring and RTC features to the SDK through the CyberPlayerCoreProvider overrides.
 * init must run first: it fixes the cache directory, decides whether this is the media process,
 * resolves each library's path (switching to an already downloaded upgrade where one applies), and
 * fills the search-path set. loadlibs then walks the bits a library id requires, loads each
 * missing one and records it in the shared MarketUtils.loadedLibs mask. isLoaded, getLibsVersion
 * and the file-cache methods read that mask, so their answers depend on what loadlibs has already
 * done. The remaining methods mostly forward to Utils, VideoDownloader, Prefetch, the quality
 * monitor or the RTC extension.
 */
package com.baidu.media.duplayer;

import media.player.core.libs.CJPayAvailability;
import media.player.core.libs.CJPayCashierType;
import media.player.core.libs.CJPayDeviceUtils;
import media.player.core.libs.CodecCheckTask;
import media.player.core.libs.LibsLoadManager;
import media.player.core.libs.MarketUtils;
import media.player.core.libs.monitor.AppActiveMonitor;
import media.player.core.libs.monitor.NetworkStateMonitor;
import media.player.core.libs.monitor.ScreenStateMonitor;
import media.player.core.libs.monitor.ScreenStateTask;
import media.player.core.rtc.ActivityTracker;
import media.player.core.extractor.CyberExtractorImpl;
import media.player.core.download.CyberDownloaderImpl;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import android.support.annotation.Keep;

import com.baidu.cyberplayer.sdk.CyberLog;
import com.baidu.cyberplayer.sdk.CyberPlayerCoreProvider;
import com.baidu.cyberplayer.sdk.CyberTaskExecutor;
import com.baidu.cyberplayer.sdk.CyberVersion;
import com.baidu.cyberplayer.sdk.DeviceInfoUtils;
import com.baidu.cyberplayer.sdk.DuMediaInstall;
import com.baidu.cyberplayer.sdk.DuMediaNet;
import com.baidu.cyberplayer.sdk.DuMediaPrefetch;
import com.baidu.cyberplayer.sdk.InstallBase;
import com.baidu.cyberplayer.sdk.MediaInstanceManagerProvider;
import com.baidu.cyberplayer.sdk.PlayerConfigManager;
import com.baidu.cyberplayer.sdk.PlayerProvider;
import com.baidu.cyberplayer.sdk.config.CyberCfgManager;
import com.baidu.cyberplayer.sdk.context.ICyberPlayConfig;
import com.baidu.cyberplayer.sdk.dlna.DuMediaDlnaProvider;
import com.baidu.cyberplayer.sdk.extractor.ExtractorProvider;
import com.baidu.cyberplayer.sdk.recorder.CyberAudioRecorder;
import com.baidu.cyberplayer.sdk.remote.DuMediaPrefetchOptions;
import com.baidu.cyberplayer.sdk.rtc.CaptureManagerProvider;
import com.baidu.cyberplayer.sdk.rtc.RTCRoomProvider;
import com.baidu.cyberplayer.sdk.rtc.RTCVideoViewProvider;
import com.baidu.cyberplayer.sdk.task.UpgradeInfo;
import com.baidu.cyberplayer.sdk.task.UpgradeTask;
import com.baidu.cyberplayer.sdk.task.UpgradeTaskManager;
import com.baidu.cyberplayer.sdk.videodownload.DownloaderProvider;
import com.baidu.cyberplayer.sdk.videodownload.DuMediaCyberVideoDownloader;
import com.baidu.cyberplayer.sdk.videodownload.DuMediaVideoSourceBean;
import com.baidu.media.dlna.DlnaProviderImpl;
import com.baidu.media.duplayer.monitor.DuplayerQualityMonitorManager;
import com.baidu.media.ext.CyberMediaExtLoader;
import com.baidu.media.kernelnet.KernelNetApi;
import com.baidu.media.pcdn.PcdnApi;
import com.baidu.media.playerconfig.PlayerConfigManagerInternal;
import com.baidu.media.recorder.DuAudioRecorder;
import com.baidu.media.videodownload.VideoDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 该类继承了 com.baidu.cyberplayer.sdk.CyberPlayerCoreProvider
 * 负责定义中间层对SDK通过provider机制注入到SDK的功能接口
 */

@Keep
public class CyberPlayerCoreImpl extends CyberPlayerCoreProvider {

    /**
     * Holds no per-instance state: the methods read and write static fields of MarketUtils,
     * LibsLoadManager, Utils and the monitor classes, so separate instances of this class see the
     * same load mask, paths and listeners.
     */
    public CyberPlayerCoreImpl() {
    }

    /**
     * Loads every library bit that getRequiredLibs(libId) asks for and that is not yet in
     * MarketUtils.loadedLibs, lowest bit first, one bit per loop pass. A missing required file
     * ends the call with FileNotFoundException whose message is the library's zip name, leaving
     * the bits already handled in the mask. The lib with bit 64 also runs the whole player
     * start-up: file cache, play config, the monitors and the optional feature tasks. When
     * anything was pending, the call ends with the throttled check for unused libraries.
     */
    @Override
    public void loadlibs(int libId, Map<String, String> options) throws FileNotFoundException {
        int requiredLibs = LibsLoadManager.getInstance().getRequiredLibs(libId);
        // Fast path: if every required bit is already set, nothing is loaded and the
        // unused-library check is skipped as well.
        if ((MarketUtils.loadedLibs & requiredLibs) != requiredLibs) {
            boolean keepLoading;
            do {
                // The XOR followed by AND keeps only required bits that are still missing; for
                // example loadedLibs 0b0101 and requiredLibs 0b0111 give 0b0010 & 0b0111 = 0b0010,
                // so only bit 1 is pending.
                int pendingLibs = (MarketUtils.loadedLibs ^ requiredLibs) & requiredLibs;
                // Zero means every required bit is now set, which is the normal way this loop
                // ends.
                if (pendingLibs <= 0) {
                    break;
                }
                // Picks the lowest pending bit, so libraries load in ascending bit order; with
                // pending 0b0110 the trailing-zero count is 1 and currentLib becomes 2.
                int lowestBit = Integer.numberOfTrailingZeros(pendingLibs);
                keepLoading = true;
                int currentLib = 1 << lowestBit;
                CJPayDeviceUtils libInfo = LibsLoadManager.getInstance().getLibInfo(currentLib);
                boolean loaded = false;
                // A bit with no registered LibInfo stops the loop after this pass; its bit is not
                // added to the mask, so a later isLoaded for the same id still reports false.
                if (libInfo == null) {
                    CyberLog.e("CyberLibsLoader", "Unable to find (" + currentLib + ") LibInfo");
                    keepLoading = false;
                } else {
                    String libName = libInfo.name;
                    String libVersion = libInfo.version;
                    String libPath = libInfo.path;
                    File libFile = new File(libPath);
                    // Read once here because it is needed both in the missing-file test and in the
                    // bit 32768 branch further down.
                    boolean enableIntelligent = CyberCfgManager.getInstance().getCfgBoolValue("enable_intelligent", false);
                    CJPayDeviceUtils.LibType libType = libInfo.type;
                    if (libType == CJPayDeviceUtils.LibType.LIB_TYPE_JAR) {
                        // A path equal to "apk_internal_jar" counts as loaded without any file
                        // check.
                        if (!"apk_internal_jar".equals(libPath)) {
                            // A missing jar throws only when enable_rtc is on; otherwise it is
                            // just logged, loaded stays false, and the bit is still marked in the
                            // mask below.
                            if (!libFile.exists()) {
                                if (CyberCfgManager.getInstance().getCfgBoolValue("enable_rtc", false)) {
                                    throw new FileNotFoundException(LibsLoadManager.getInstance().getLibZipName(currentLib));
                                }
                                CyberLog.e("CyberLibsLoader", "not exist: " + libName);
                            } else {
                                // Only bit 0x2000 needs extra set-up; for it, loaded is whatever
                                // CyberMediaExtLoader.init returns.
                                if ((currentLib & 0x2000) == currentLib) {
                                    loaded = CyberMediaExtLoader.init(InstallBase.getApplicationContext());
                                } else {
                                    loaded = true;
                                }
                            }
                        } else {
                            loaded = true;
                        }
                    } else if (libType == CJPayDeviceUtils.LibType.LIB_TYPE_SO) {
                        // A native lib is missing only when its file is absent and it is not built
                        // in; a built-in lib skips the file check.
                        if (!libFile.exists() && !libInfo.builtIn) {
                            // Bit 32768 is allowed to be missing while enable_intelligent is off;
                            // every other missing native lib aborts loadlibs with its zip name.
                            if (currentLib != 32768 || enableIntelligent) {
                                throw new FileNotFoundException(LibsLoadManager.getInstance().getLibZipName(currentLib));
                            }
                        } else {
                            // Mask 0x5c is 4 | 8 | 16 | 64, so this branch handles exactly those
                            // four bits: each is loaded with System.load, and bit 64 additionally
                            // runs player start-up.
                            if ((currentLib & 0x5c) == currentLib) {
                                int installInfoType;
                                // Maps the bit to the code passed to the install listener: 16
                                // gives 100, 8 gives 101, 4 gives 102; bit 64 gets -1 and so sends
                                // no notification.
                                if (currentLib == 16) {
                                    installInfoType = 100;
                                } else if (currentLib == 8) {
                                    installInfoType = 101;
                                } else if (currentLib == 4) {
                                    installInfoType = 102;
                                } else {
                                    installInfoType = -1;
                                }
                                if (installInfoType > 0) {
                                    // Takes the same lock as setInstallListener, so the listener
                                    // cannot be swapped between the null check and the call.
                                    synchronized (MarketUtils.installListenerLock) {
                                        DuMediaInstall.InstallListener2 listener = MarketUtils.installListener;
                                        if (listener != null) {
                                            listener.onInstallInfo(installInfoType, currentLib, libPath);
                                        }
                                    }
                                }
                                // The install notification above is sent before the native load,
                                // so the listener hears about the path even if System.load then
                                // throws.
                                System.load(libPath);
                                // Player start-up below runs only when bit 64 is being loaded,
                                // which happens once per process because the bit is then kept in
                                // loadedLibs.
                                if (currentLib == 64) {
                                    Context applicationContext = InstallBase.getApplicationContext();
                                    CyberLog.d("CyberLibsLoader", "initCyberPlayer");
                                    IjkMediaPlayer.e();
                                    IjkMediaPlayer.f();
                                    StringBuilder builder = new StringBuilder();
                                    String cachePath;
                                    // A null options map behaves like one without a "cache-path"
                                    // entry and falls back to the storage-root default.
                                    if (options != null) {
                                        cachePath = options.get("cache-path");
                                    } else {
                                        cachePath = null;
                                    }
                                    CyberTaskExecutor.getInstance().execute(new CJPayAvailability());
                                    String videoCacheDir;
                                    // Without a cache path the directory is built under the
                                    // storage root from Utils, a fixed sub-path and the package
                                    // name; with cachePath "/c" it is simply "/c/.video_cache/".
                                    if (cachePath == null) {
                                        String storageRoot = Utils.getStorageRoot(applicationContext);
                                        String separator = File.separator;
                                        videoCacheDir = storageRoot + separator + "acme" + separator + "flyflow" + separator
                                                + ".video_cache" + separator + applicationContext.getPackageName()
                                                + separator;
                                    } else {
                                        String separator = File.separator;
                                        videoCacheDir = cachePath + separator + ".video_cache" + separator;
                                    }
                                    // The remote directory is always the video directory plus
                                    // "remote/", for example "/c/.video_cache/remote/".
                                    String remoteCacheDir = builder.append(videoCacheDir).append("remote").append(File.separator).toString();
                                    // The two directory arguments swap between processes: with
                                    // cachePath "/c" the media process passes
                                    // ("/c/.video_cache/remote/", "/c/.video_cache/", true) and
                                    // any other process passes ("/c/.video_cache/",
                                    // "/c/.video_cache/remote/", false).
                                    String fileCacheDir = MarketUtils.isMediaProcess ? remoteCacheDir : videoCacheDir;
                                    // Refreshes the configuration before the file cache and play
                                    // config are set up from it.
                                    Utils.updateConfig();
                                    boolean isMediaProcess = MarketUtils.isMediaProcess;
                                    if (!isMediaProcess) {
                                        videoCacheDir = remoteCacheDir;
                                    }
                                    Utils.initFileCache(fileCacheDir, videoCacheDir, isMediaProcess);
                                    // The bundled default play config is applied first, so the
                                    // host config read next and the merged config after it are
                                    // applied on top of it.
                                    if (CyberCfgManager.getInstance().getCfgBoolValue("enable_play_config_refact", true)) {
                                        String playConfigDefault = Utils.readAssetFile("cyber_playconfig_default.json", applicationContext);
                                        if (!TextUtils.isEmpty(playConfigDefault)) {
                                            CyberLog.d("CyberLibsLoader", "playConfigDefault: " + playConfigDefault);
                                            Utils.setDefaultPlayConfig(playConfigDefault);
                                        }
                                    }
                                    ICyberPlayConfig cyberPlayConfig;
                                    // The host play config is optional; inline content wins, and
                                    // the named asset file is read only when the inline content is
                                    // empty.
                                    if (InstallBase.getCyberMediaContext() != null) {
                                        cyberPlayConfig = InstallBase.getCyberMediaContext().getCyberPlayConfig();
                                    } else {
                                        cyberPlayConfig = null;
                                    }
                                    if (cyberPlayConfig != null) {
                                        String configContent = cyberPlayConfig.getConfigContent();
                                        if (TextUtils.isEmpty(configContent)) {
                                            String configFileName = cyberPlayConfig.getConfigFileName();
                                            if (!TextUtils.isEmpty(configFileName)) {
                                                configContent = Utils.readAssetFile(configFileName, applicationContext);
                                            }
                                            if (!TextUtils.isEmpty(configContent)) {
                                                Utils.setPlayConfig(configContent);
                                            }
                                        } else {
                                            Utils.setPlayConfig(configContent);
                                        }
                                    }
                                    // The merged config from PlayerConfigManager is passed to the
                                    // internal manager only when it is non-empty.
                                    String playConfigMerged = PlayerConfigManager.getInstance().getPlayConfigMerged();
                                    if (!TextUtils.isEmpty(playConfigMerged)) {
                                        PlayerConfigManagerInternal.getInstance().updatePlayerConfig(playConfigMerged);
                                    }
                                    // Defaults to 5; a missing or unparsable "pipeline_count"
                                    // option keeps 5, so "abc" is ignored while "3" sets 3.
                                    int pipelineCount = 5;
                                    if (options != null) {
                                        String pipelineCountValue = options.get("pipeline_count");
                                        if (pipelineCountValue != null) {
                                            try {
                                                pipelineCount = Integer.parseInt(pipelineCountValue);
                                            } catch (Exception ex) {
                                                // keep the default pipeline count
                                            }
                                        }
                                    }
                                    Utils.setPipelineCount(pipelineCount);
                                    Utils.setMediaProcess(MarketUtils.isMediaProcess);
                                    if (CyberCfgManager.getInstance().getCfgBoolValue("enable_monitor", true)) {
                                        try {
                                            String workDir = MarketUtils.cacheDir;
                                            String separator = File.separator;
                                            String configDir = workDir + separator + "config";
                                            String monitorConfigPath = configDir + separator + "cyber-monitor_"
                                                    + CyberCfgManager.getInstance()
                                                    .getCfgValue("monitor_version", "1.0.0.10") + ".json";
                                            File configDirFile = new File(configDir);
                                            boolean shouldInit;
                                            // The media process creates the config directory and
                                            // always initialises the monitor; another process
                                            // initialises it only if the directory and that exact
                                            // config file already exist.
                                            if (!configDirFile.exists()) {
                                                if (MarketUtils.isMediaProcess) {
                                                    configDirFile.mkdirs();
                                                    shouldInit = true;
                                                } else {
                                                    shouldInit = false;
                                                }
                                            } else {
                                                shouldInit = new File(monitorConfigPath).exists() || MarketUtils.isMediaProcess;
                                            }
                                            if (shouldInit) {
                                                Utils.initMonitor(monitorConfigPath, MarketUtils.isMediaProcess);
                                            }
                                        } catch (Exception ex) {
                                            // monitor is optional
                                        }
                                    }
                                    // Checked without a lock first so repeat calls skip the work
                                    // cheaply; the registered flag is then checked again under the
                                    // class lock before registering.
                                    if (CyberCfgManager.getInstance()
                                            .getCfgBoolValue("enable_network_state_monitor", true)) {
                                        boolean mediaProcess = MarketUtils.isMediaProcess;
                                        if (!NetworkStateMonitor.registered) {
                                            NetworkStateMonitor.isMediaProcess = mediaProcess;
                                            NetworkStateMonitor.remoteMonitorEnabled = CyberCfgManager.getInstance()
                                                    .getCfgBoolValue("enable_remote_net_monitor", false);
                                            // The media process with remote net monitoring
                                            // disabled does a one-off state check and never
                                            // registers a receiver; in every other case a
                                            // CONNECTIVITY_CHANGE receiver is registered once per
                                            // process.
                                            if (NetworkStateMonitor.isMediaProcess && !NetworkStateMonitor.remoteMonitorEnabled) {
                                                NetworkStateMonitor.checkNetworkState(applicationContext, false);
                                            } else {
                                                synchronized (NetworkStateMonitor.class) {
                                                    if (!NetworkStateMonitor.registered) {
                                                        IntentFilter filter = new IntentFilter();
                                                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                                                        applicationContext.registerReceiver(new NetworkStateMonitor(), filter);
                                                        NetworkStateMonitor.registered = true;
                                                        CyberLog.d("NetWorkStateMonitor", "initOnce");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (CyberCfgManager.getInstance().getCfgBoolValue("enable_app_active_monitor", true)) {
                                        AppActiveMonitor appActiveMonitor = AppActiveMonitor.getInstance();
                                        boolean mediaProcess = MarketUtils.isMediaProcess;
                                        // The initialized flag is set before any work, so even a
                                        // failed or skipped setup is not repeated on later calls.
                                        if (!AppActiveMonitor.initialized) {
                                            AppActiveMonitor.initialized = true;
                                            Context appContext = applicationContext.getApplicationContext();
                                            // Only non-media processes count running activities
                                            // and register lifecycle callbacks; the media process
                                            // just calls init.
                                            if (!mediaProcess) {
                                                appActiveMonitor.init(appContext);
                                                if (!appActiveMonitor.lifecycleRegistered) {
                                                    String packageName = appContext.getPackageName();
                                                    int activityCount;
                                                    // Labelled block so a matching task can jump out
                                                    // with its activity count; every path that falls
                                                    // through sets the count to -1, meaning unknown.
                                                    countActivities: {
                                                        if (TextUtils.isEmpty(packageName)) {
                                                            CyberLog.e("filecache-Utils",
                                                                    "getRunningActivitysCount appPackageName null");
                                                            activityCount = -1;
                                                        } else {
                                                            // "activity" is the ActivityManager system-service
                                                            // name, so the cast always matches on Android.
                                                            ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
                                                            // Above API 23 the count comes from this app's own
                                                            // tasks, taking the first task whose base intent
                                                            // belongs to this package; older versions read the
                                                            // top running task instead.
                                                            if (Build.VERSION.SDK_INT > 23) {
                                                                List<ActivityManager.AppTask> appTasks = null;
                                                                try {
                                                                    appTasks = activityManager.getAppTasks();
                                                                } catch (Exception ex) {
                                                                    // treated as no tasks
                                                                }
                                                                // A failed getAppTasks call leaves the list null,
                                                                // which is handled the same as an empty list and
                                                                // gives -1.
                                                                if (appTasks != null && appTasks.size() > 0) {
                                                                    for (ActivityManager.AppTask task : appTasks) {
                                                                        if (task.getTaskInfo() == null) {
                                                                            continue;
                                                                        }
                                                                        String taskPackageName = task.getTaskInfo().baseIntent
                                                                                .getComponent().getPackageName();
                                                                        if (!TextUtils.isEmpty(packageName)
                                                                                && packageName.equals(taskPackageName)) {
                                                                            activityCount = task.getTaskInfo().numActivities;
                                                                            break countActivities;
                                                                        }
                                                                    }
                                                                    activityCount = -1;
                                                                } else {
                                                                    activityCount = -1;
                                                                }
                                                            } else {
                                                                // Any failure in the legacy lookup, such as an empty
                                                                // task list, yields -1 rather than propagating.
                                                                try {
                                                                    if (packageName.equals(activityManager.getRunningTasks(1)
                                                                            .get(0).topActivity.getPackageName())) {
                                                                        activityCount = activityManager.getRunningTasks(1)
                                                                                .get(0).numActivities;
                                                                    } else {
                                                                        activityCount = -1;
                                                                    }
                                                                } catch (Exception ex) {
                                                                    activityCount = -1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    CyberLog.i("CyberAppActiveMonitor",
                                                            "current active count:" + activityCount + " isMediaProcess:" + mediaProcess);
                                                    // Active state 1 keeps the measured count and, when
                                                    // the multi-activity check is on, marks multiple
                                                    // activities for a count of 2 or more; any other
                                                    // state forces the count to 0 and clears that mark.
                                                    if (appActiveMonitor.activeState == 1) {
                                                        if (appActiveMonitor.multiActivityCheckEnabled && activityCount >= 2) {
                                                            appActiveMonitor.hasMultipleActivities = true;
                                                        }
                                                    } else {
                                                        appActiveMonitor.hasMultipleActivities = false;
                                                        activityCount = 0;
                                                    }
                                                    // An unknown count of -1 is neither stored nor used
                                                    // to register callbacks, so a later call cannot
                                                    // retry because initialized is already true.
                                                    if (activityCount >= 0) {
                                                        appActiveMonitor.activityCount = activityCount;
                                                        if (!appActiveMonitor.lifecycleRegistered) {
                                                            appActiveMonitor.lifecycleRegistered = true;
                                                            Context application = appContext.getApplicationContext();
                                                            // Callbacks can only be registered when the
                                                            // application context really is an Application;
                                                            // otherwise only the flag is set.
                                                            if (application instanceof Application) {
                                                                CyberLog.i("CyberAppActiveMonitor",
                                                                        "registerActivityLifecycleCallbacks called");
                                                                ((Application) application)
                                                                        .registerActivityLifecycleCallbacks(appActiveMonitor);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                appActiveMonitor.init(appContext);
                                            }
                                        }
                                    }
                                    if (CyberCfgManager.getInstance()
                                            .getCfgBoolValue("enable_screen_state_monitor", true)) {
                                        boolean mediaProcess = MarketUtils.isMediaProcess;
                                        // Double-checked under the class lock so the SCREEN_OFF
                                        // and USER_PRESENT receiver is registered at most once per
                                        // process.
                                        if (!ScreenStateMonitor.initialized) {
                                            synchronized (ScreenStateMonitor.class) {
                                                if (!ScreenStateMonitor.initialized) {
                                                    ScreenStateMonitor.checkScreenState = CyberCfgManager.getInstance()
                                                            .getCfgBoolValue("enable_check_screen_state", false);
                                                    IntentFilter filter = new IntentFilter();
                                                    filter.addAction("android.intent.action.SCREEN_OFF");
                                                    filter.addAction("android.intent.action.USER_PRESENT");
                                                    applicationContext.registerReceiver(new ScreenStateMonitor(), filter);
                                                    ScreenStateMonitor.isMediaProcess = mediaProcess;
                                                    ScreenStateMonitor.initialized = true;
                                                    // After registering, a ScreenStateTask with -1 and
                                                    // an empty string is queued on the single
                                                    // high-priority thread.
                                                    CyberTaskExecutor.getInstance()
                                                            .executeSingleHighThread(new ScreenStateTask(-1, ""));
                                                }
                                            }
                                        }
                                    }
                                    // Follows the same directory rule as the monitor above, but
                                    // with the fixed file cyber-play-score_1.0.0.1.json and the
                                    // quality monitor manager.
                                    if (CyberCfgManager.getInstance().getCfgBoolValue("enable_play_score_monitor", true)) {
                                        try {
                                            String workDir = MarketUtils.cacheDir;
                                            String separator = File.separator;
                                            String configDir = workDir + separator + "config";
                                            String playScoreConfigPath = configDir + separator + "cyber-play-score_1.0.0.1.json";
                                            File configDirFile = new File(configDir);
                                            boolean shouldInit;
                                            if (!configDirFile.exists()) {
                                                if (MarketUtils.isMediaProcess) {
                                                    configDirFile.mkdirs();
                                                    shouldInit = true;
                                                } else {
                                                    shouldInit = false;
                                                }
                                            } else {
                                                shouldInit = new File(playScoreConfigPath).exists() || MarketUtils.isMediaProcess;
                                            }
                                            if (shouldInit) {
                                                DuplayerQualityMonitorManager.getInstance().init(playScoreConfigPath, MarketUtils.isMediaProcess);
                                            }
                                        } catch (Exception ex) {
                                            // play score monitor is optional
                                        }
                                    }
                                    // Off by default; when on, the codec check runs asynchronously
                                    // on the task executor.
                                    if (CyberCfgManager.getInstance().getCfgBoolValue("enable_codec_check", false)) {
                                        CyberTaskExecutor.getInstance().execute(new CodecCheckTask());
                                    }
                                    // Only the media process sets up the file-cache config, at
                                    // <cacheDir>/config/filecache-config_<filecache_config_version>.config,
                                    // creating the directory first if needed.
                                    if (CyberCfgManager.getInstance().getCfgBoolValue("enable_filecache_config", true)) {
                                        try {
                                            if (MarketUtils.isMediaProcess) {
                                                String workDir = MarketUtils.cacheDir;
                                                String separator = File.separator;
                                                String configDir = workDir + separator + "config";
                                                String filecacheConfigPath = configDir + separator + "filecache-config_"
                                                        + CyberCfgManager.getInstance()
                                                        .getCfgValue("filecache_config_version", "1.0.0.1") + ".config";
                                                File configDirFile = new File(configDir);
                                                if (!configDirFile.exists()) {
                                                    configDirFile.mkdirs();
                                                }
                                                new File(filecacheConfigPath);
                                                Utils.initFilecacheConfig(filecacheConfigPath);
                                            }
                                        } catch (Exception ex) {
                                            // filecache config is optional
                                        }
                                    }
                                    // Called last, after the file cache, configs and monitors have
                                    // been set up.
                                    Utils.onPlayerInitFinished(MarketUtils.isMediaProcess);
                                }
                                // Set for all four bits in the 0x5c branch, whether or not the bit
                                // 64 start-up ran.
                                loaded = true;
                            } else if ((currentLib & 0x80) == currentLib) {
                                IjkMediaPlayer.nativeSetEnableFFmpegExtend(libPath);
                                loaded = true;
                            } else if ((currentLib & 0x100) == currentLib) {
                                // Only stores the path; pcdnNetInit reads it later when it starts
                                // PCDN.
                                MarketUtils.pcdnPath = libPath;
                                loaded = true;
                            } else if ((currentLib & 3) == currentLib) {
                                // Bits 1 and 2 are loaded by MarketUtils.loadCoreLib with the
                                // caller's options, and its result decides loaded.
                                loaded = MarketUtils.loadCoreLib(currentLib, options);
                            } else if ((currentLib & 0xe00) == currentLib) {
                                // Mask 0xe00 covers bits 512, 1024 and 2048; they load only in the
                                // media process with enable_sr on, otherwise loaded stays false
                                // while the bit is still marked below.
                                if (MarketUtils.isMediaProcess && CyberCfgManager.getInstance()
                                        .getCfgBoolValue("enable_sr", true)) {
                                    // Bit 2048 is not loaded with System.load; it needs model.mlm
                                    // and params.mlm under <cacheDir>/model_video-sr_1.2 and
                                    // throws with "model_video-sr_1.2.zip" if either is missing.
                                    if (currentLib != 2048) {
                                        System.load(libPath);
                                    } else {
                                        String workDir = MarketUtils.cacheDir;
                                        String separator = File.separator;
                                        String modelDir = workDir + separator + "model_video-sr_1.2";
                                        String modelPath = modelDir + separator + "model.mlm";
                                        String paramsPath = modelDir + separator + "params.mlm";
                                        if (!new File(modelPath).exists() || !new File(paramsPath).exists()) {
                                            throw new FileNotFoundException(new StringBuilder()
                                                    .append("model_video-sr_1.2").append(".zip")
                                                    .toString());
                                        }
                                        CyberLog.d("CyberLibsLoader", "initVideoSR");
                                        Utils.initVideoSR(libPath, modelDir);
                                    }
                                    loaded = true;
                                }
                            } else if ((currentLib & 0x4000) == currentLib) {
                                if (currentLib == 16384) {
                                    // Bit 16384 counts as loaded only in the media process, with
                                    // enable_bso on, and on a device whose model is not the one
                                    // named in the test.
                                    if (MarketUtils.isMediaProcess && CyberCfgManager.getInstance()
                                            .getCfgBoolValue("enable_bso", false) && !"V1941A"
                                            .equalsIgnoreCase(DeviceInfoUtils.getDeviceModel())) {
                                        Utils.initBso(libPath);
                                        loaded = true;
                                    }
                                } else {
                                    loaded = true;
                                }
                            } else if ((currentLib & 0x8000) == currentLib && currentLib == 32768) {
                                // With enable_intelligent off this lib is skipped, which matches
                                // the missing-file exemption for bit 32768 above.
                                if (enableIntelligent) {
                                    Utils.initIntelligent(libPath);
                                    loaded = true;
                                }
                            } else {
                                loaded = true;
                            }
                        }
                    } else {
                        loaded = true;
                    }
                    // The bit is recorded whether or not loading succeeded, so the next pass moves
                    // on to the next pending bit instead of retrying this one.
                    MarketUtils.loadedLibs = currentLib | MarketUtils.loadedLibs;
                    // Only successful loads are logged; a skipped or failed lib leaves no success
                    // line.
                    if (loaded) {
                        boolean mediaProcess = MarketUtils.isMediaProcess;
                        CyberLog.d("CyberLibsLoader",
                                "isMediaProcess:" + mediaProcess + " abi:" + LibsLoadManager.abi + " lib:" + libName + " ver:" + libVersion + " path:" + libPath
                                + " load success");
                    }
                }
            } while (keepLoading);
            // Runs only on calls that had something to load, because the fast path at the top
            // skips this block.
            LibsLoadManager libsLoadManager = LibsLoadManager.getInstance();
            long lastCheckTime = CyberCfgManager.getInstance().getPrefLong("last_check_unused_libs_time", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            // The first call ever just stores the current time as the baseline and returns without
            // checking.
            if (lastCheckTime == 0L) {
                CyberCfgManager.getInstance().setPrefLong("last_check_unused_libs_time", currentTimeMillis);
                return;
            }
            // check for unused libs at most once every five days
            if (currentTimeMillis - lastCheckTime > 432000000L) {
                // The stored time is reset before the task is queued, so a second call inside the
                // interval cannot queue another check.
                CyberCfgManager.getInstance().setPrefLong("last_check_unused_libs_time", currentTimeMillis);
                CyberTaskExecutor.getInstance().execute(new CJPayCashierType(libsLoadManager));
            }
        }
    }

    /**
     * Returns a new array built from the static searchPaths set that init fills with the parent
     * directories of the native libs.
     */
    @Override
    public String[] getLibsSearchPath() {
        LibsLoadManager.getInstance();
        Set<String> searchPaths = LibsLoadManager.searchPaths;
        return searchPaths.toArray(new String[searchPaths.size()]);
    }

    /**
     * Undoes the first upgraded library it finds, scanning bit positions 0 through groupCount
     * inclusive; with 3 groups it looks at bits 1, 2, 4 and 8.
     */
    @Override
    public boolean downgrade() {
        LibsLoadManager libsLoadManager = LibsLoadManager.getInstance();
        int groupCount = LibsInfoDef.getAllGroupMap().size();
        boolean downgraded = false;
        int i = 0;
        while (i <= groupCount) {
            CJPayDeviceUtils libInfo = libsLoadManager.getLibInfo(1 << i);
            // Bits without LibInfo and libs still on their built-in version are skipped.
            if (libInfo == null || !libInfo.upgraded) {
                i++;
                continue;
            }
            // Clearing version and path drops the upgraded location, and the method reports true.
            if (libInfo.downgradable) {
                libInfo.version = null;
                libInfo.path = null;
                libInfo.upgraded = false;
                downgraded = true;
            }
            // Stops at the first upgraded lib even when it cannot be downgraded, so a
            // non-downgradable first match returns false without looking at later libs.
            break;
        }
        return downgraded;
    }

    /**
     * Must run before loadlibs: it sets the cache directory, the media-process flag, each lib's
     * path and version, and the search paths that the load loop uses.
     */
    @Override
    public void init(Context applicationContext, String cacheDir) {
        MarketUtils.cacheDir = cacheDir;
        boolean isMediaProcess = false;
        // A null context leaves isMediaProcess false without touching the cached process state.
        if (applicationContext != null) {
            // mediaProcessState below zero means not yet known; it is worked out once by comparing
            // the process name with "<package>:media" and then reused.
            if (Utils.mediaProcessState < 0) {
                if ((applicationContext.getPackageName() + ":media").equals(Utils.getProcessName(applicationContext))) {
                    Utils.mediaProcessState = 1;
                } else {
                    Utils.mediaProcessState = 0;
                }
            }
            if (Utils.mediaProcessState == 1) {
                isMediaProcess = true;
            }
        }
        MarketUtils.isMediaProcess = isMediaProcess;
        LibsLoadManager libsLoadManager = LibsLoadManager.getInstance();
        // When the SDK version matches the version this class reports, each lib's current version
        // is saved as preference "build_in_<name>".
        if ("7.43.13.24".equals(CyberVersion.getSDKVersionInternal())) {
            for (CJPayDeviceUtils libInfo : LibsInfoDef.getAllGroupMap().values()) {
                CyberCfgManager.getInstance().setPrefStr("build_in_" + libInfo.name, libInfo.version);
            }
        }
        // Libraries live under <cacheDir>/libs; this is set before paths are resolved and is also
        // the save directory for upgrade downloads.
        LibsLoadManager.libsDir = cacheDir + File.separator + "libs";
        for (CJPayDeviceUtils libInfo : LibsInfoDef.getAllGroupMap().values()) {
            // Stores the resolved path into the LibInfo, so later checks and loadlibs use this
            // path unless an upgrade replaces it.
            String libPath = libInfo.path = libsLoadManager.getLibPath(applicationContext, libInfo);
            if (libInfo.type == CJPayDeviceUtils.LibType.LIB_TYPE_SO) {
                File parentFile = new File(libPath).getParentFile();
                // Creates the parent directory when it is missing or occupied by a file, then adds
                // its absolute path to the search set; the set keeps each directory once.
                if (!parentFile.exists() || parentFile.isFile()) {
                    parentFile.mkdirs();
                }
                LibsLoadManager.searchPaths.add(parentFile.getAbsolutePath());
            }
        }
        // Second pass: applies any recorded upgrade whose local version matches the lib's current
        // version.
        for (CJPayDeviceUtils libInfo : LibsInfoDef.getAllGroupMap().values()) {
            CyberLog.d("LibsLoadManager", libInfo.name + ":" + libInfo.version);
            UpgradeInfo upgradeInfo = UpgradeInfo.parse(libInfo.name);
            if (upgradeInfo != null && TextUtils.equals(upgradeInfo.mLocalVersion, libInfo.version)) {
                CJPayDeviceUtils upgradeLibInfo = new CJPayDeviceUtils(libInfo.id, libInfo.name, upgradeInfo.mUpgradeVersion);
                String upgradePath = libsLoadManager.getLibPath(InstallBase.getApplicationContext(), upgradeLibInfo);
                File upgradeFile = new File(upgradePath);
                CyberLog.d("LibsLoadManager", "upgradeVersion:" + upgradeInfo.mUpgradeVersion);
                CyberLog.d("LibsLoadManager", "localVersion:" + upgradeInfo.mLocalVersion);
                // An upgrade that is not on disk, not built in and not forced is downloaded
                // instead, and only while the network is available; the lib keeps its current path
                // and version meanwhile.
                if (!upgradeFile.exists() && !upgradeLibInfo.builtIn && !upgradeInfo.mForceUpgrade) {
                    if (Utils.isNetworkAvailable(InstallBase.getApplicationContext())) {
                        // The zip name is "<abi>_<name>_<upgradeVersion>.zip", for example upgrade
                        // version 2.0 of lib "x" gives "<abi>_x_2.0.zip".
                        String zipName = LibsLoadManager.abi + "_" + upgradeLibInfo.name + "_" + upgradeInfo.mUpgradeVersion + ".zip";
                        CyberLog.d("LibsLoadManager", "addDownloadTask in:" + zipName);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("saveDirectory", LibsLoadManager.libsDir);
                        UpgradeTaskManager.getInstance().submitTask(new UpgradeTask(zipName, params));
                        CyberLog.d("LibsLoadManager", "addDownloadTask out");
                    }
                } else {
                    // Otherwise the lib switches to the upgrade's path, version and built-in flag,
                    // which loadlibs and getLibsVersion then use.
                    libInfo.builtIn = upgradeLibInfo.builtIn;
                    libInfo.path = upgradeFile.getAbsolutePath();
                    libInfo.version = upgradeInfo.mUpgradeVersion;
                }
            }
            // The search path is added again because an upgrade may have moved the lib to another
            // directory; any failure here is ignored.
            if (libInfo.type == CJPayDeviceUtils.LibType.LIB_TYPE_SO) {
                String libPath = libInfo.path;
                try {
                    File parentFile = new File(libPath).getParentFile();
                    if (!parentFile.exists() || parentFile.isFile()) {
                        parentFile.mkdirs();
                    }
                    LibsLoadManager.searchPaths.add(parentFile.getAbsolutePath());
                } catch (Exception ex) {
                    // a missing search path is not fatal
                }
            }
        }
    }

    /**
     * Synchronized on this instance so two threads cannot run the native init at the same time.
     */
    @Override
    public synchronized int kernelNetInit(long localIp) {
        return KernelNetApi.nativeKernelNetInit(localIp);
    }

    /**
     * Uses the path recorded by loadlibs for bit 0x100 and the PCDN type from DuMediaNet;
     * synchronized like kernelNetInit.
     */
    @Override
    public synchronized int pcdnNetInit(long localIp) {
        return PcdnApi.nativePcdnInit(MarketUtils.pcdnPath, localIp, DuMediaNet.getPCDNType());
    }

    /**
     * This string is also what init compares with the SDK version before saving built-in versions.
     */
    @Override
    public String getCoreVersion() {
        return "7.43.13.24";
    }

    @Override
    public void updateCfg() {
        Utils.updateConfig();
    }

    @Override
    public void updatePlayerConfig(String config) {
        PlayerConfigManagerInternal.getInstance().updatePlayerConfig(config);
    }

    /**
     * Shares MarketUtils.installListenerLock with loadlibs, which reads the listener under the
     * same lock when it notifies.
     */
    @Override
    public void setInstallListener(DuMediaInstall.InstallListener2 listener) {
        synchronized (MarketUtils.installListenerLock) {
            MarketUtils.installListener = listener;
        }
    }

    /**
     * True only when every bit required by libId is already in the mask; required 0b0110 with
     * loaded 0b0111 is true, with loaded 0b0101 is false.
     */
    @Override
    public boolean isLoaded(int libId) {
        int requiredLibs = LibsLoadManager.getInstance().getRequiredLibs(libId);
        return (MarketUtils.loadedLibs & requiredLibs) == requiredLibs;
    }

    /**
     * ALL_VERSION lists every lib's current version; SUCCESS_LOADED_VERSION lists only libs whose
     * required bits are all loaded; any other type returns an empty map.
     */
    @Override
    public Map<String, String> getLibsVersion(LibsVersionType type) {
        LibsLoadManager.getInstance();
        HashMap<String, String> versions = new HashMap<>();
        if (LibsVersionType.ALL_VERSION == type) {
            for (CJPayDeviceUtils libInfo : LibsInfoDef.getAllGroupMap().values()) {
                versions.put(libInfo.name, libInfo.version);
            }
        } else if (LibsVersionType.SUCCESS_LOADED_VERSION == type) {
            for (CJPayDeviceUtils libInfo : LibsInfoDef.getAllGroupMap().values()) {
                int requiredLibs = LibsLoadManager.getInstance().getRequiredLibs(libInfo.id);
                if ((MarketUtils.loadedLibs & requiredLibs) == requiredLibs) {
                    versions.put(libInfo.name, libInfo.version);
                }
            }
        }
        return versions;
    }

    /**
     * Straight pass-through to Utils.encrypt with the caller's buffers and size.
     */
    @Override
    public void duplayerEncrypt(byte[] sourceData, int sourceDataSize, byte[] encryptedData) {
        Utils.encrypt(sourceData, sourceDataSize, encryptedData);
    }


    /**
     * Returns 0 until the libs required by id 1 are loaded, so the native cache is never queried
     * before then.
     */
    @Override
    public long caculateFolderSize() {
        if (isLoaded(1)) {
            return Utils.getCacheSize();
        }
        return 0;
    }

    /**
     * Same guard as caculateFolderSize: 0 while the libs for id 1 are not loaded.
     */
    @Override
    public long calculateFolderSizeCanBeCleared() {
        if (isLoaded(1)) {
            return Utils.getClearableCacheSize();
        }
        return 0;
    }

    /**
     * Not guarded by isLoaded, unlike the size queries; sendGlobalCommond calls it with 0 for
     * "deleteVideoCache".
     */
    @Override
    public void cleanFilecacheWithTimeExpired(long seconds) {
        Utils.cleanCacheByTime(seconds);
    }

    @Override
    public void updateStorageQuota(long storageQutoa) {
        Utils.updateStorageQuota(storageQutoa);
    }

    /**
     * Returns -1 while the libs for id 1 are not loaded, otherwise the result from Utils.
     */
    @Override
    public int filecacheRemoveReserveUrl(String url, boolean reserve) {
        if (isLoaded(1)) {
            return Utils.removeReserveUrl(url, reserve);
        }
        return -1;
    }

    /**
     * Does nothing until the libs for id 1 are loaded.
     */
    @Override
    public void filecacheConfigSave() {
        if (isLoaded(1)) {
            Utils.saveFilecacheConfig();
        }
    }

    /**
     * The download methods below forward the duri straight to the static VideoDownloader.
     */
    @Override
    public void pauseDownload(String duri) {
        VideoDownloader.pause(duri);
    }

    @Override
    public void resumeDownload(String duri) {
        VideoDownloader.resume(duri);
    }

    @Override
    public void cancelDownload(String duri) {
        VideoDownloader.cancel(duri);
    }

    @Override
    public void deleteDownload(String duri) {
        VideoDownloader.delete(duri);
    }

    @Override
    public String startDownload(String duri, DuMediaVideoSourceBean mediaSource) {
        return VideoDownloader.start(duri, mediaSource);
    }

    /**
     * Uses VideoDownloader.listenerLock so the listener is replaced under the same lock as the one
     * stored on VideoDownloader.
     */
    @Override
    public void setDownloadListener(DuMediaCyberVideoDownloader.DownloadListener listener) {
        synchronized (VideoDownloader.listenerLock) {
            VideoDownloader.downloadListener = listener;
        }
    }

    /**
     * Passes the key and value to the static VideoDownloader, so the option is not tied to one
     * download.
     */
    @Override
    public void setOption(String key, String value) {
        VideoDownloader.setOption(key, value);
    }

    @Override
    public void cleanFileCacheWithThreshold(long threshold) {
        Utils.cleanCacheByThreshold(threshold);
    }

    /**
     * Dispatches a string command to the matching handler; a null or empty key and any unknown key
     * do nothing, and the options argument is not used.
     */
    @Override
    public void sendGlobalCommond(String key, int intValue, long longValue, String strValue, DuMediaPrefetchOptions options) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        switch (key) {
            case "UpdateAppActiveState":
                // intValue is passed on as the new app active state.
                AppActiveMonitor.getInstance().updateActiveState(intValue);
                break;
            case "deleteVideoCache":
                // An expiry of 0 seconds is used to delete the video cache.
                cleanFilecacheWithTimeExpired(0);
                break;
            case "diskAutoClean":
                // longValue carries the threshold for automatic disk cleanup.
                cleanFileCacheWithThreshold(longValue);
                break;
            case "onReceiveNetworkInfo":
                // longValue is cast to int here, so only its low 32 bits reach the native call.
                Utils.nativeUpdateNetworkInfo(intValue, (int) longValue, strValue);
                break;
            case "saveFilecacheConfig":
                filecacheConfigSave();
                break;
            case "removeFilecacheReserveUrl":
                // intValue 1 means reserve; any other value passes false, and the return code is
                // dropped.
                filecacheRemoveReserveUrl(strValue, intValue == 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void setWorkDir(String dir) {
        VideoDownloader.setWorkDir(dir);
    }

    @Override
    public CyberAudioRecorder createCyberAudioRecorder() {
        return new DuAudioRecorder();
    }

    /**
     * Logs every prefetch option as "key : value" and then hands all arguments unchanged to
     * Prefetch.add; null options skip the logging only.
     */
    @Override
    public void prefetch(String url, String userAgent, String referer, int videoBps, int prefetchSize, int prefetchType,
            DuMediaNet.HttpDNS httpDns, String extraInfo, int dataStrategy, int pcdnNetHandle, int p2pNetHandle,
            int xcdnNetHandle, DuMediaPrefetchOptions options) {
        if (options != null) {
            // Keys and values are cast to String for the log line, so the map is expected to hold
            // strings.
            for (Map.Entry entry : options.getOptions().entrySet()) {
                CyberLog.i("PlayerServer-CyberPlayerCoreImpl",
                        (String) entry.getKey() + " : " + (String) entry.getValue());
            }
        }
        Prefetch.add(url, userAgent, referer, videoBps, prefetchSize, prefetchType, httpDns, extraInfo, dataStrategy,
                pcdnNetHandle, p2pNetHandle, xcdnNetHandle, options);
    }

    @Override
    public boolean hasCacheFile(String url) {
        return Prefetch.hasCacheFile(url);
    }

    @Override
    public void stopPrefetch(String key) {
        Prefetch.stopPrefetch(key);
    }

    @Override
    public void addPrefetchListener(DuMediaPrefetch.OnPrefetchListener listener) {
        Prefetch.addPrefetchListener(listener);
    }

    /**
     * Delegates to the quality monitor, which loadlibs sets up only when its config rule allows.
     */
    @Override
    public int getDevicePlayQualityScore(String type, int width, int height, int codecType, Map<String, String> options) {
        int score = DuplayerQualityMonitorManager.getInstance().getPlayQualityScore(type, width, height, codecType, options);
        return score;
    }

    /**
     * Returns 0 unless hdrType and the device's HDR codec mask are both non-negative and share a
     * bit; for example hdrType 2 with mask 6 gives 2 & 6 = 2 and asks the quality monitor, while
     * mask 4 gives 0 and returns 0.
     */
    @Override
    public int getDeviceHDRSupported(int hdrType, int width, int height) {
        int hdrSupport = 0;
        try {
            // check hdr
            int deviceHDRCodecs = CyberMediaCodecInfo.getHDRSupportType();
            if (hdrType < 0 || deviceHDRCodecs < 0 || (deviceHDRCodecs & hdrType) <= 0) {
                CyberLog.i("HDR", "getDeviceHDRSupported codec not support:" + hdrType);
                hdrSupport = 0;
            } else {
                hdrSupport = DuplayerQualityMonitorManager.getInstance().getDevicePlayQualityHDRSupported(hdrType, width, height);
            }
        } catch (Exception ex) {
            CyberLog.i("HDR", "getDeviceHDRSupported Exception:" + ex);
            hdrSupport = 0;
        }
        return hdrSupport;
    }

    /**
     * Returns null until the core is loaded for the current install type.
     */
    @Override
    public ExtractorProvider createCyberExtractor() {
        //extractor has so file
        if (DuMediaInstall.isCoreLoaded(InstallBase.getInstallType())) {
            return new CyberExtractorImpl();
        }
        return null;
    }

    @Override
    public PlayerProvider createCyberPlayer(int coreType, DuMediaNet.HttpDNS httpDns) {
        return CyberPlayerImpl.create(coreType, httpDns);
    }

    /**
     * Like createCyberExtractor, returns null until the core is loaded for the current install
     * type.
     */
    @Override
    public DownloaderProvider createCyberDownloader(int coreType, String contextName, DuMediaPrefetchOptions options) {
        if (DuMediaInstall.isCoreLoaded(InstallBase.getInstallType())) {
            return new CyberDownloaderImpl(coreType, contextName, options);
        }
        return null;
    }

    @Override
    public DuMediaDlnaProvider createDlna() {
        return DlnaProviderImpl.create();
    }

    @Override
    public MediaInstanceManagerProvider createInstanceManager() {
        return new MediaInstanceManagerImpl();
    }

    /**
     * collectInfo must run before the memory and CPU getters, and runCpuCalTest before the test
     * model is read; the result maps keys 0, 1, 6, 7, 8 and 9 to those readings.
     */
    @Override
    public HashMap<Integer, Long> getSystemInfraInfo() {
        HashMap<Integer, Long> result = new HashMap<>();
        SystemInfraInfo systemInfraInfo = new SystemInfraInfo();
        systemInfraInfo.collectInfo();
        result.put(0, systemInfraInfo.getMemTotal());
        result.put(1, systemInfraInfo.getMemLeft());
        result.put(6, systemInfraInfo.getCpuFrequencyUsed());
        result.put(7, systemInfraInfo.getCpuFrequencyAvailAvg());
        result.put(8, systemInfraInfo.getCpuFrequencyAvailSingle2());
        systemInfraInfo.runCpuCalTest();
        result.put(9, systemInfraInfo.getCpuCalTestModel());
        return result;
    }

    /**
     * The RTC methods below act only when ActivityTracker.isExtJarLoader() is true and otherwise
     * do nothing or return null.
     */
    @Override
    public void setRTCVerbose(boolean verbose) {
        if(ActivityTracker.isExtJarLoader()){
            ActivityTracker.extImpl.setRTCVerbose(verbose);
        }
    }

    @Override
    public void enableRTCCaptureDebug(boolean enable) {
        if(ActivityTracker.isExtJarLoader()){
            ActivityTracker.extImpl.enableRTCCaptureDebug(enable);
        }
    }

    /**
     * Returns null when the extension is not available; the log line records both the provider and
     * the extension state.
     */
    @Override
    public RTCRoomProvider createRTCRoom() {
        RTCRoomProvider rtcRoom = null;
        if(ActivityTracker.isExtJarLoader()){
            rtcRoom = ActivityTracker.extImpl.createRtcRoom();
        }
        CyberLog.i("CyberExtRTCInvoker", "createRtcRoom provider = " + rtcRoom + " isExtJarLoader = " + ActivityTracker.isExtJarLoader());
        return rtcRoom;
    }

    /**
     * Forwards all sizes unchanged to the extension's capture manager factory; returns null
     * without the extension.
     */
    @Override
    public CaptureManagerProvider createCaptureManager(Context appContext, int captureWidth, int captureHeight, int encoderWidth
            , int encoderHeight, int previewSurfaceWidth) {
        CaptureManagerProvider captureManagerProvider = null;
        if(ActivityTracker.isExtJarLoader()){
            captureManagerProvider = ActivityTracker.extImpl.createCaptureManagerProvider(appContext, captureWidth , captureHeight, encoderWidth, encoderHeight, previewSurfaceWidth);
        }
        CyberLog.i("CyberExtRTCInvoker", "createCaptureManager provider = " + captureManagerProvider + " isExtJarLoader = " + ActivityTracker.isExtJarLoader());
        return captureManagerProvider;
    }

    /**
     * Returns null without the extension; the view is built by the extension from the given
     * context and attributes.
     */
    @Override
    public RTCVideoViewProvider createRTCVideoView(Context appContext, AttributeSet attrs) {
        RTCVideoViewProvider rtcvideoView = null;
        if(ActivityTracker.isExtJarLoader()){
            rtcvideoView = ActivityTracker.extImpl.createRTCVideoView(appContext, attrs);
        }
        CyberLog.i("CyberExtRTCInvoker", "createRTCVideoView provider = " + rtcvideoView + " isExtJarLoader = " + ActivityTracker.isExtJarLoader());
        return rtcvideoView;
    }


}
