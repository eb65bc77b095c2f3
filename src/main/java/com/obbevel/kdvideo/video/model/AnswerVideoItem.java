/*
 * Pairs a feed object with a view type so a multi-type adapter can choose each page's layout;
 * getItemType just returns the stored type.
 */
package com.obbevel.kdvideo.video.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One page of the quiz video feed: type 1 is a question video, 2 an ad; data is the feed item. */
public class AnswerVideoItem implements MultiItemEntity {
    public int type;
    public Object data;

    public AnswerVideoItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
