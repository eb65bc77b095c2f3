/*
 * Declares backend endpoints for a searchable goods list, invite activity information and
 * invite-code binding, with the models they return plus two media item models. getGoods reuses the
 * Good type from the chat service interface rather than defining its own.
 */
package com.obbevel.mygold.service.duoduo;

import com.obbevel.mygold.chat.service.ChatsServiceBackend;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DUserInfoServiceBackend {

    /**
     * Reply of inviteInfo: display strings for the invite page plus a marquee list of avatar and
     * message pairs.
     */
    class InviteActivityInfoModel {
        public String invite_code;
        public String head_image;
        public String status_desc;
        public String left_time;
        public String share_text;
        public String skill_image;
        public String share_img_bg;
        public List<MarqueeModel> marquee;
        public String skills;
        public String rules;
    }

    class MarqueeModel {
        public String avatar;
        public String message;
    }

    /**
     * bind reports its result only through this numeric status.
     */
    class bindres {
        public int status;
    }


    /**
     * Pages by start offset and limit, both ints and therefore always sent. keyword is omitted
     * from the query when null.
     */
    @GET("/mychat/reward/score-exchange-list")
    Call<List<ChatsServiceBackend.Good>> getGoods(@Query("keyword")String keyword,
                                                      @Query("start")int start,
                                                      @Query("limit")int limit);


    @GET("/invite-v3/info")
    Call<InviteActivityInfoModel> inviteInfo();

    @POST("/invite-v3/bind")
    Call<bindres> bind(@Query("inviteCode") String inviteCode);

    class VideoItem {
        public String title;
        public String sImg;
        public String comment;
        public String stars;
        public String author;
        public String avatar;
        public String uid;
        public String key;
        public String date;
        public String duration;
        public String video;
        public int like;
        public int follow;
        public String img;
        public String rid;
    }

    class ImageItem {
        public String url;
        public float width;
        public float height;
    }
}
