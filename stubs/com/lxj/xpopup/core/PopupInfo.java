// Stand-in for com.lxj.xpopup.core.PopupInfo (XPopup, not served): the settings a Builder hands a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean hasShadowBg = true;
    public int shadowBgColor = 0x80000000;
    public Integer navigationBarColor;
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss;
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
    public View atView;
}
