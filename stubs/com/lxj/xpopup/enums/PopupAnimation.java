// Stand-in for com.lxj.xpopup.enums.PopupAnimation (XPopup, not served).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    NoAnimation
}
