// Stand-in for the Baidu drama SDK's drama page controller (shrunk com.baidu.mobads.cpu.internal.q.d), held by CPUDramaCommonActivity as mDramaActivity.
package com.baidu.mobads.cpu.internal.q;

import androidx.recyclerview.widget.RecyclerView;

public class d_2 {
    public Pager m;

    /** The episode pager; k is its list of episode pages. */
    public static class Pager {
        public RecyclerView k;
    }
}
