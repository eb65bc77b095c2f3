/*
 * One daily task: done against target, a status code and name, button text, an optional action and
 * a countDown.
 */
package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

@Keep
public class VideoAnswerDailyTaskDetailModel {
    public int done;
    public int status;
    public String statusName;
    public int target;
    public String button;
    public String action;
    public int countDown;
}
