/*
 * A titled list of daily task entries of the kind DailyTaskAdapter binds.
 */
package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class VideoAnswerDailyTaskModel {
    public String title;
    public List<VideoAnswerDailyTaskDetailModel> list;
}
