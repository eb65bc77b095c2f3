/*
 * Gson model for one feed entry, shared by the feed endpoints. It can describe a plain video, an
 * image post or a live stream.
 */
package com.obbevel.mygold.service;

import java.util.List;

public class FeedVideoItem {
    public String tag;
    public String key;
    public String uid;
    public String rid;
    public String author;
    public String avatar;
    public String img;
    public String title;
    public String video;
    public String stars;
    public String date;
    public int follow;
    public int like;
    public String comment;
    public String duration;
    public String sImg;
    /**
     * The image entries reuse the model declared in UgcVideoServiceBackend, so changing that type
     * also changes how feed JSON parses.
     */
    public List<UgcVideoServiceBackend.ImageItem> images;
    public boolean live;
    public String liveUrl;

    /**
     * Gson uses this explicit no-argument constructor, which leaves every field null, 0 or false
     * until the JSON sets it.
     */
    public FeedVideoItem() {}
}
