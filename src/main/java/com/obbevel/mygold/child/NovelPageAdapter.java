/*
 * Shows each page string from the reader in tv_item of item_novel_page, one page per list row.
 */
package com.obbevel.mygold.child;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;

public class NovelPageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NovelPageAdapter() {
        super(R.layout.item_novel_page);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        // 设置页面内容
        holder.setText(R.id.tv_item, item);
    }
}
