// Stand-in for com.scwang.smartrefresh.layout.footer.ClassicsFooter (SmartRefreshLayout v1, not served).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.util.EnumMap;
import java.util.Map;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context, texts());
    }

    private static Map<RefreshState, String> texts() {
        Map<RefreshState, String> texts = new EnumMap<>(RefreshState.class);
        texts.put(RefreshState.None, "上拉加载更多");
        texts.put(RefreshState.PullUpToLoad, "上拉加载更多");
        texts.put(RefreshState.Loading, "正在加载...");
        texts.put(RefreshState.LoadFinish, "加载完成");
        return texts;
    }
}
