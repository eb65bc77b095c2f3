/*
 * Supplies DramaPage items to a RecyclerView-based pager, with the item count equal to the size of
 * the page list. Every view holder is a full-size RelativeLayout wrapped in a PageViewHolder, and
 * each one receives the same tab type, tab index and dialog style.
 */
package com.baidu.mobads.cpu.internal.drama;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.cpu.internal.base.BasePageAdapter;
import com.baidu.mobads.cpu.internal.dialog.EpisodeDialog;

import java.util.List;

/**
 * 短剧 - 选集 - 切页适配器
 */
public class DramaPageAdapter extends BasePageAdapter {

    public final List<DramaPage> pages;
    public final int tabIndex;
    public final int tabType;
    public final EpisodeDialog style;

    public DramaPageAdapter(@NonNull Activity activity, @NonNull List<DramaPage> pages, int tabType, int tabIndex, EpisodeDialog style) {
        super(activity, pages);
        this.pages = pages;
        this.tabIndex = tabIndex;
        this.tabType = tabType;
        this.style = style;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelativeLayout view = new RelativeLayout(parent.getContext());
        // -1 is MATCH_PARENT for both width and height, so each page container fills the pager.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        view.setId(ViewCompat.generateViewId());
        return new PageViewHolder(view, tabType, tabIndex, style);
    }

}
