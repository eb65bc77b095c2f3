/*
 * Represents one tab page of episodes in the episode picker. It holds its own episode list and the
 * shared list of sibling pages. When it is bound to a PageViewHolder, it pushes its tab position
 * and episodes into that holder's episode view. All lifecycle callbacks and unbind do nothing.
 */
package com.baidu.mobads.cpu.internal.drama;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.cpu.internal.progress.BaseDramaView;
import com.baidu.mobads.cpu.internal.base.LifecyclePage;
import com.baidu.mobads.cpu.internal.base.PageLifecycle;
import com.baidu.mobads.cpu.internal.model.Episode;

import java.util.List;

/**
 * 短剧 - 选集 - 切页
 */
public class DramaPage implements LifecyclePage {
    public final PageLifecycle lifecycle = new PageLifecycle(this);
    public List<Episode> items;
    public List<DramaPage> tabs;

    public DramaPage(List<Episode> items, List<DramaPage> tabs) {
        this.items = items;
        this.tabs = tabs;
    }

    // The page's position among the tabs serves as its id
    @Override
    public long getItemId() {
        // indexOf compares by identity because equals is not overridden here, so a page absent
        // from tabs gets -1; with null tabs the id is 0.
        return tabs != null ? tabs.indexOf(this) : 0;
    }

    @NonNull
    @Override
    public PageLifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onBind(@NonNull BaseDramaView holder) {
        // Holders of any other type are left untouched.
        if (holder instanceof PageViewHolder) {
            PageViewHolder vh = (PageViewHolder) holder;
            vh.episodeView.setDramaCurrentTabItem(tabs != null ? tabs.indexOf(this) : 0);
            vh.episodeView.setEpisodes(items);
        }
    }

    @Override
    public void onUnbind(@Nullable BaseDramaView baseDramaView) {

    }

}
