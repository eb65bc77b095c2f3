// Stand-in for Baidu's drama unlock settings (com.baidu.mobads.cpu.api.CPUDramaDetailConfig).
package com.baidu.mobads.cpu.api;

public class CPUDramaDetailConfig {
    public int freeCount, unLockCount;

    public CPUDramaDetailConfig setFreeCount(int v) { freeCount = v; return this; }
    public CPUDramaDetailConfig setUnLockCount(int v) { unLockCount = v; return this; }
}
