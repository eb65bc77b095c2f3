// Stand-in for com.scwang.smartrefresh.layout.header.ClassicsHeader (SmartRefreshLayout v1, not served).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.util.EnumMap;
import java.util.Map;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context, texts());
    }

    private static Map<RefreshState, String> texts() {
        Map<RefreshState, String> texts = new EnumMap<>(RefreshState.class);
        texts.put(RefreshState.None, "下拉可以刷新");
        texts.put(RefreshState.PullDownToRefresh, "下拉可以刷新");
        texts.put(RefreshState.Refreshing, "正在刷新...");
        texts.put(RefreshState.RefreshFinish, "刷新完成");
        return texts;
    }
}
