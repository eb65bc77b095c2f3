// Stand-in for the Baidu CyberPlayer core upgrade queue (com.baidu.cyberplayer.sdk.task.UpgradeTaskManager): no native core, no network.
package com.baidu.cyberplayer.sdk.task;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeTaskManager {
    private static final UpgradeTaskManager INSTANCE = new UpgradeTaskManager();
    private final List<UpgradeTask> tasks = new ArrayList<>();

    public static UpgradeTaskManager getInstance() { return INSTANCE; }
    public synchronized void submitTask(UpgradeTask task) { tasks.add(task); }
}
