/*
 * Holds a single list of FeedVideoItem entries for a video feed.
 */
package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class AnswerVideoListModel {
    public ArrayList<FeedVideoItem> list;
}
