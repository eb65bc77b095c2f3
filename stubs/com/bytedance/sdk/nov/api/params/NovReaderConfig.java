// Stand-in for the novel SDK's reader settings (com.bytedance.sdk.nov.api.params.NovReaderConfig).
package com.bytedance.sdk.nov.api.params;

import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor;
import com.bytedance.sdk.nov.api.iface.INovReaderListener;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView;

public class NovReaderConfig {
    public enum NovRewardAdMode { MODE_SDK, MODE_CUSTOM }

    public interface LockerViewProvider {
        AbsNovLockerView create();
    }

    private NovRewardAdMode rewardAdMode = NovRewardAdMode.MODE_SDK;
    private INovReaderListener readerListener;
    private LockerViewProvider lockerViewProvider;
    private INovLockerInterceptor lockerInterceptor;
    private INovUnlockListener unlockListener;

    public void setRewardAdMode(NovRewardAdMode mode) { rewardAdMode = mode; }
    public void setReaderListener(INovReaderListener l) { readerListener = l; }
    public void setCustomLockerViewProvider(LockerViewProvider p) { lockerViewProvider = p; }
    public void setLockerInterceptor(INovLockerInterceptor i) { lockerInterceptor = i; }
    public void setUnlockListener(INovUnlockListener l) { unlockListener = l; }

    public NovRewardAdMode getRewardAdMode() { return rewardAdMode; }
    public INovReaderListener getReaderListener() { return readerListener; }
    public LockerViewProvider getCustomLockerViewProvider() { return lockerViewProvider; }
    public INovLockerInterceptor getLockerInterceptor() { return lockerInterceptor; }
    public INovUnlockListener getUnlockListener() { return unlockListener; }
}
