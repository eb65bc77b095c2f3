/*
 * Answer result for Gson. It carries status and error fields and optional ad settings, with adMode
 * kept at -1 when the JSON omits it. It also holds streak and count totals, reward and balance
 * text, and nested daily-task and withdraw-progress data.
 */
package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AnswerQuestionsResultModel {
    public String message;
    public boolean success;
    public boolean needLogin;
    public int error;

    public String adCode;
    public String adNotice;
    public int adMode = -1;

    /**
     * The JSON key "continue" is a Java keyword, so it is mapped onto this field.
     */
    @SerializedName("continue")
    public int consecutiveNumber;
    public int increment;
    public int dailyCount;
    public int totalCount;
    public int unRewardTaskCount;
    public boolean doubleReward;
    public String reward;
    public String balance;

    public VideoAnswerDailyTaskModel daily;
    public VideoWithdrawProgressModel withdrawProgress;
    public String targetDesc;
}
