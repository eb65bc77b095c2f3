// Stand-in for the Baidu drama SDK's reward-dialog callback (com.baidu.mobads.cpu.internal.DialogCallBack).
package com.baidu.mobads.cpu.internal;

public interface DialogCallBack {
    void onAdComplete();

    void onDismiss();
}
