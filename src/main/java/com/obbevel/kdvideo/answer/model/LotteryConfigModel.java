/*
 * Lottery setup: version, button and condition text, the current type, and the prize options read
 * from JSON key "options". success defaults to true and message to "".
 */
package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class LotteryConfigModel {
    public boolean success = true;
    public String message = "";

    public int version;
    public String button;         //领取按钮文案
    public String type;           //当前抽奖类型
    @SerializedName("options")
    public List<LuckyModel> optionList;   //抽奖选项
    public String need;           //领取需要的条件描述
    public String rewardAd;
}
