// Stand-in for Baidu's drama player listener (com.baidu.mobads.cpu.api.CPUDramaListener).
package com.baidu.mobads.cpu.api;

public abstract class CPUDramaListener {
    public void onContentLoaded() {}
    public void onContentFailed(int code, String msg) {}
    public void onDramaTabListLoaded() {}
    public void onFragmentShow() {}
    public void onADExposed(CPUAdType type) {}
    public void onADExposureFailed(CPUAdType type) {}
    public void onAdClick(CPUAdType type) {}
    public void onVideoPlay(CPUDramaResponse response) {}
    public void onVideoPause(CPUDramaResponse response) {}
    public void onVideoContinue(CPUDramaResponse response) {}
    public void onVideCompletion(CPUDramaResponse response) {}
    public void onVideoCollect(CPUDramaResponse response) {}
    public CPUDramaResponse handleVideoContinuation(CPUDramaResponse response) { return response; }
    public void showRewardAd(CPUDramaResponse response, CPUDramaRewardCallback callback) {}
    public void showRewardAdDialog(CPUDramaResponse response, com.baidu.mobads.cpu.internal.DialogCallBack callback) {}
}
