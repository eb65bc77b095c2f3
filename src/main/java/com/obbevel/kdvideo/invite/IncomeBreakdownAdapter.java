/*
 * Shows income breakdown rows in a multi-type list that starts empty. Each IncomeBreakdownModel
 * picks its layout through its item type: reward rows use item_income_breakdown and incentive rows
 * use item_income_breakdown_invite. Only reward rows get their avatar, name, time and income
 * filled in during binding.
 */
package com.obbevel.kdvideo.invite;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.invite.model.IncomeBreakdownModel;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

import java.util.ArrayList;

public class IncomeBreakdownAdapter extends BaseMultiItemQuickAdapter<IncomeBreakdownModel, BaseViewHolder> {
    public IncomeBreakdownAdapter() {
        // Starts from an empty mutable list, so no rows show until data is supplied.
        super(new ArrayList<>());
        addItemType(IncomeBreakdownModel.REWARD_ITEM, R.layout.item_income_breakdown);
        addItemType(IncomeBreakdownModel.INCENTIVE_ITEM, R.layout.item_income_breakdown_invite);
        // Taps on tv_item_invite reach the adapter's child click listener instead of being treated
        // as a row click.
        addChildClickViewIds(R.id.tv_item_invite);
    }

    @Override
    public void convert(@NonNull final BaseViewHolder holder, final IncomeBreakdownModel item) {
        // The view type is the model's getItemType value, so this switch matches the layout
        // registered in the constructor; incentive rows fall through with nothing bound.
        switch (holder.getItemViewType()) {
            case IncomeBreakdownModel.REWARD_ITEM:
                LoadImageView loadImageView = holder.getView(R.id.img_item_head);
                // The placeholder is enabled so a row shows a default image while the avatar loads
                // or when it has no URL.
                loadImageView.enablePlaceholder().updateFixedSize().setImage(item.inviteUserHeadUrl);
                holder.setText(R.id.tv_name, item.inviteName);
                holder.setText(R.id.tv_item_invite_time, item.inviteTime);
                holder.setText(R.id.tv_item_reward, item.inviteReward);
                break;
        }
    }

}
