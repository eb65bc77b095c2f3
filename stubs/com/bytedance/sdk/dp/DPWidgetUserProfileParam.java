// Stand-in for the content SDK's user-profile widget parameters (com.bytedance.sdk.dp.DPWidgetUserProfileParam).
package com.bytedance.sdk.dp;

public class DPWidgetUserProfileParam {
    public enum PageType { USER_FOCUS_PAGE, USER_FAVORITE_VIDEO_PAGE }

    public PageType pageType;

    public static DPWidgetUserProfileParam get() { return new DPWidgetUserProfileParam(); }
    public DPWidgetUserProfileParam pageType(PageType t) { pageType = t; return this; }
}
