// Stand-in for the Baidu CyberPlayer core installer (com.baidu.cyberplayer.sdk.DuMediaInstall): no native core, no network.
package com.baidu.cyberplayer.sdk;

public final class DuMediaInstall {
    public interface InstallListener2 {
        void onInstallInfo(int type, int lib, String path);
    }

    /** No native core is ever installed here. */
    public static boolean isCoreLoaded(int type) { return false; }
}
