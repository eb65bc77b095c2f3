/*
 * One feed video entry. It holds author and video metadata, media URLs, an optional question with
 * its answer options, and the row's view state: the clicked option, the answer delay, the finger
 * guide and the ad icon.
 */
package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class FeedVideoItem {
    public int vid;

    public String uid;
    public String author;
    public String title;
    public String date;

    public int like;
    public int follow;
    public String stars;

    public String rid;
    public String key;
    public String duration;

    /**
     * Filled from the JSON key "image" through Gson's SerializedName.
     */
    @SerializedName("image")
    public String img;

    public String avatar;
    public String sImg;
    public String video;
    public boolean live;
    public String liveUrl;
    public String comment;
    public String type;

    public String question = "";
    public List<String> options;

    /**
     * Starts at -1, which is not a valid index into options.
     */
    public int clickAnswerItem = -1;
    public int delayShowAnswer = 0;

    public boolean showFinger;//手势引导
    public int guideIdx;//第几个需要引导

    public boolean showAdIcon;
}
