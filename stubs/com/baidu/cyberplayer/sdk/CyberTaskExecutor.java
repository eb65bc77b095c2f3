// Stand-in for the Baidu CyberPlayer task executor (com.baidu.cyberplayer.sdk.CyberTaskExecutor): no native core, no network.
package com.baidu.cyberplayer.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CyberTaskExecutor {
    private static final CyberTaskExecutor INSTANCE = new CyberTaskExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static CyberTaskExecutor getInstance() { return INSTANCE; }
    public void execute(Runnable task) { pool.execute(task); }
    public void executeSingleHighThread(Runnable task) { pool.execute(task); }
}
