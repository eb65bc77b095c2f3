// Stand-in for Baidu's drama reward callback (com.baidu.mobads.cpu.api.CPUDramaRewardCallback).
package com.baidu.mobads.cpu.api;

public interface CPUDramaRewardCallback {}
