// Stand-in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout v1, not served).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
