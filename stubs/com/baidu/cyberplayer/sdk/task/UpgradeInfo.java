// Stand-in for the Baidu CyberPlayer core upgrade info (com.baidu.cyberplayer.sdk.task.UpgradeInfo): no native core, no network.
package com.baidu.cyberplayer.sdk.task;

public class UpgradeInfo {
    public String mUpgradeVersion;
    public String mLocalVersion;
    public boolean mForceUpgrade;

    /** No upgrade server: never an upgrade. */
    public static UpgradeInfo parse(String name) { return null; }
}
