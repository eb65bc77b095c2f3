/*
 * Data holder for the result of a withdrawal request, with status, display texts, amounts and a
 * countdown; @Keep stops code shrinking from removing or renaming it.
 */
package com.obbevel.kdvideo.withdraw;

import androidx.annotation.Keep;

@Keep
public class WithdrawMoneyResultModel {
    public boolean success;
    public int error;
    public String message;
    public String message2;
    public String title;
    public String desc;
    public String param0;
    public String button;
    public String action;
    public int progress;
    public String withdrawMoney;
    public String withdrawNum;
    public String nickname;
    //提现成功后的倒数计时
    public int withdrawSuccessCountdownTime;
    public int goRate;
    //图标文字
    public String iconText;
}
