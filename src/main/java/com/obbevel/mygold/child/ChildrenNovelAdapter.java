/*
 * Binds each ChildNovelModel to the item_children layout, showing its cover icon, title and
 * introduction; url is not displayed here.
 */
package com.obbevel.mygold.child;

import androidx.annotation.NonNull;

import com.obbevel.mygold.utils.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public class ChildrenNovelAdapter extends BaseQuickAdapter<ChildNovelModel, BaseViewHolder> {//继承BaseQuickAdapter
    public ChildrenNovelAdapter() {
        // 传入列表项布局
        super(R.layout.item_children);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, ChildNovelModel news) {
        ((LoadImageView)baseViewHolder.getView(R.id.img_cover)).setCornerRadius(DisplayUtils.dip2px(6.0F)).setImage(news.icon);
        baseViewHolder.setText(R.id.tv_title, news.title);
        baseViewHolder.setText(R.id.tv_desc, news.introduction);
    }
}
