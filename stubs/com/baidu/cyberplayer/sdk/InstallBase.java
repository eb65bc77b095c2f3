// Stand-in for the Baidu CyberPlayer install state (com.baidu.cyberplayer.sdk.InstallBase): no native core, no network.
package com.baidu.cyberplayer.sdk;

import android.content.Context;

import com.baidu.cyberplayer.sdk.context.ICyberPlayConfig;

public class InstallBase {
    public interface CyberMediaContext {
        ICyberPlayConfig getCyberPlayConfig();
    }

    static Context applicationContext;

    public static Context getApplicationContext() { return applicationContext; }
    public static CyberMediaContext getCyberMediaContext() { return null; }
    public static int getInstallType() { return 0; }
}
