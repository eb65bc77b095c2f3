/*
 * Binds the lucky-draw grid cells: type 0 cells show a title, a selectable background and either a
 * cash amount or an icon, and the type 1 cell shows only a title. positionMap, shared with
 * LuckyDrawView, turns a spin position into an adapter index, and setSelectedPosition uses it to
 * move a single highlight by flipping isSelected and rebinding only the affected cells.
 */
package com.obbevel.mygold.view.lottery;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.answer.model.LuckyModel;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

import java.util.List;

//九宫格的 Adapter
public class LuckyDrawAdapter extends BaseMultiItemQuickAdapter<LuckyModel, BaseViewHolder> {

    /**
     * Keys are spin positions and values adapter indexes; every position passed to
     * setSelectedPosition must be a key, or unboxing the missing value fails.
     */
    public ArrayMap<Integer, Integer> positionMap;

    public LuckyDrawAdapter(List<LuckyModel> data, ArrayMap<Integer, Integer> positionMap) {
        super(data);
        addItemType(1, R.layout.item_lucky_cneter);
        addItemType(0, R.layout.item_lucky_normal);
        this.positionMap = positionMap;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LuckyModel item) {
        switch (helper.getItemViewType()) {
            case 0:
                LoadImageView itemImgBg = helper.getView(R.id.item_img_bg);
                itemImgBg.setSelected(item.isSelected);
                helper.setText(R.id.item_tv_title, item.title);
                TextView itemCash = helper.getView(R.id.item_tv_cash);
                LoadImageView itemIcon = helper.getView(R.id.item_img_gift);
                // A prize without an icon shows its amount as text in yuan; otherwise the icon
                // loads over a gift placeholder.
                if (TextUtils.isEmpty(item.icon)) {
                    itemCash.setVisibility(View.VISIBLE);
                    itemIcon.setVisibility(View.GONE);
                    itemCash.setText(item.amount + "元");
                } else {
                    itemCash.setVisibility(View.GONE);
                    itemIcon.setVisibility(View.VISIBLE);
                    itemIcon.setPlaceholder(R.mipmap.icon_pop_draw_cashgift).setImage(item.icon);
                }
                break;
            case 1:
                helper.setText(R.id.tv_item_bt, item.title);
                break;
            default:
                break;

        }
    }

    /**
     * -1 means nothing is highlighted yet.
     */
    public int selectedPosition = -1;

    /**
     * Only two cells are rebound: with LuckyDrawView's map, moving from position 2 to 3 clears
     * index 2 and selects index 5.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        if (position == oldPosition) {
            return;
        }
        this.selectedPosition = position;
        if (oldPosition != -1) {
            //先还原原来的
            int oldSelectedPosition = positionMap.get(oldPosition);
            LuckyModel luckyModel = getData().get(oldSelectedPosition);
            luckyModel.isSelected = false;
            notifyItemChanged(oldSelectedPosition);
        }
        int newSelectedPosition = positionMap.get(position);
        LuckyModel luckyModel = getData().get(newSelectedPosition);
        luckyModel.isSelected = true;
        notifyItemChanged(newSelectedPosition);
    }
}
