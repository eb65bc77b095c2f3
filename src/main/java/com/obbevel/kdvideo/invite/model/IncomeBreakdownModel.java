/*
 * One income breakdown row parsed from JSON, whose isInviteSuccess flag picks its list layout
 * through getItemType.
 */
package com.obbevel.kdvideo.invite.model;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

@Keep
public class IncomeBreakdownModel implements MultiItemEntity {
    public final static int INCENTIVE_ITEM = 0;
    public final static int REWARD_ITEM = 1;

    //收益明细条目头像
    @SerializedName("avatar")
    public String inviteUserHeadUrl;
    //收益明细条目邀请人
    @SerializedName("nickname")
    public String inviteName;
    //收益明细条目邀请时间
    @SerializedName("success_time")
    public String inviteTime;
    //收益明细条目邀请成功奖励
    @SerializedName("income")
    public String inviteReward;
    /**
     * Defaults to true, so rows built by Gson through the no-arg constructor are reward rows
     * unless the JSON sets this flag.
     */
    public boolean isInviteSuccess = true;

    public IncomeBreakdownModel() {
    }

    public IncomeBreakdownModel(boolean isInviteSuccess) {
        this.isInviteSuccess = isInviteSuccess;
    }

    @Override
    public int getItemType() {
        // true maps to REWARD_ITEM (1) and false to INCENTIVE_ITEM (0). These values must match
        // the item types the breakdown adapter registers.
        return isInviteSuccess ? REWARD_ITEM : INCENTIVE_ITEM;
    }
}
