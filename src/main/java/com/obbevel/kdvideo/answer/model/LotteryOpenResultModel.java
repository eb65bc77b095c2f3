/*
 * Result of opening a lottery. It holds success and message, winner and prize details, balance,
 * notice text, hitIndex and a countDown. button starts as "" rather than null.
 */
package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

@Keep
public class LotteryOpenResultModel {
    public boolean success;
    public String message; //领取返回信息
    public String username; //中奖用户名
    public String title; //奖项标题
    public String amount; //获得金额
    public String rewardType; //奖励类型
    public String action;
    public String button = ""; //按钮文案
    public String balance;
    public String desc; //奖励描述
    public String notice; //走马灯公告
    public String lvFlag;
    public int hitIndex;

    public int countDown;
}
