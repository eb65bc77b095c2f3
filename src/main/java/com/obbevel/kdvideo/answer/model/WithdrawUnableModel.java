package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

/**
 * Content for the withdraw-unavailable prompt, including ad button and toast text.
 */
@Keep
public class WithdrawUnableModel {
    public String title;//主标题
    public String title2;//副标题
    public String button;//按钮文案
    public String action;//跳转
    public String param0;//跳转参数
    public String adToast;//广告后toast文字
    public String adButton;//ad按钮文案
    public String guideImg;//引导图
}
