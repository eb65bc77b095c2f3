// Stand-in for the Baidu CyberPlayer core upgrade task (com.baidu.cyberplayer.sdk.task.UpgradeTask): no native core, no network.
package com.baidu.cyberplayer.sdk.task;

import java.util.Map;

public class UpgradeTask {
    public final String name;
    public final Map<String, String> params;

    public UpgradeTask(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }
}
