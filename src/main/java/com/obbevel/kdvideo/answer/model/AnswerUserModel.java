/*
 * Answer user profile: login and error status, identity and level, streak and totals, balance, and
 * the same nested daily-task and withdraw-progress models.
 */
package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

@Keep
public class AnswerUserModel {
    public String message;
    public boolean needLogin;
    public int error;

    public String uid;
    public String avatar;
    public String nickname;
    public int level;
    public int consecutiveNumber;
    public int totalCount;
    public int unRewardTaskCount;
    public String balance;
    public VideoAnswerDailyTaskModel daily;
    public VideoWithdrawProgressModel withdrawProgress;
    public String targetDesc;
}
