// Stand-in for the OPPO ads SDK: IHotSplashListener.
package com.heytap.msp.mobad.api.listener;

public interface IHotSplashListener {
    void onAdReady();

    void onAdShow(String info);

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(int code, String message);
}
