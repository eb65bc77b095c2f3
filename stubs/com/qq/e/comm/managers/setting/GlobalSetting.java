// Stand-in for the Tencent GDT ads SDK: GlobalSetting (settings kept nowhere offline).
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    public static void setPersonalizedState(int state) {
    }

    public static void setChannel(int channel) {
    }

    public static void setExtraUserData(Map<String, String> data) {
    }
}
