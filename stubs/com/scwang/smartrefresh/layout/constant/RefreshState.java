// Stand-in for com.scwang.smartrefresh.layout.constant.RefreshState (SmartRefreshLayout v1, not served).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, Refreshing, RefreshFinish, PullUpToLoad, Loading, LoadFinish
}
