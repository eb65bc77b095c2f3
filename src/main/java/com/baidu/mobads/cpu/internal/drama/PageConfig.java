/*
 * Pairs a PageOwner with an EpisodeInfo model as a RewardDramaDialog host; both fields are fixed
 * at construction.
 */
package com.baidu.mobads.cpu.internal.drama;

import com.baidu.mobads.cpu.internal.model.EpisodeInfo;
import com.baidu.mobads.cpu.internal.dialog.RewardDramaDialog;

/**
 * 短剧 - 选集 - 切页配置项
 */
public class PageConfig implements RewardDramaDialog.DialogHost {
    public final PageOwner owner;
    public final EpisodeInfo model;

    public PageConfig(PageOwner owner, EpisodeInfo model) {
        this.owner = owner;
        this.model = model;
    }
}
