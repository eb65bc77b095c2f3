/*
 * Retrofit calls for the four inbox lists, each paged by offset and limit, and for the
 * per-category unread counts.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessageServiceBackend {
    /**
     * The offset and limit query keys map to the pos and size parameters. For example,
     * offset=0&limit=20 gets the first twenty.
     */
    @GET("/imessage/commentlist")
    Call<List<MessageRes>> getcommentlist(@Query("offset") int pos, @Query("limit") int size);

    @GET("/imessage/likelist")
    Call<List<MessageRes>> getlikelist(@Query("offset") int pos, @Query("limit") int size);

    @GET("/imessage/systemlist")
    Call<List<MessageRes>> getsystemlist(@Query("offset") int pos, @Query("limit") int size);

    @GET("/imessage/followlist")
    Call<List<MessageRes>> getfollowlist(@Query("offset") int pos, @Query("limit") int size);

    /**
     * Returns the four counts in one call, so badges can be shown without loading any list.
     */
    @GET("/imessage/all")
    Call<info> getall();


    /**
     * The first group of fields mirrors FeedVideoItem. The to-prefixed fields, state, content and
     * type describe the other party and the message itself.
     */
    public class MessageRes {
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

        public String touid;
        public String toauthor;
        public int state;
        public String content;
        public String toavatar;
        public int type;

    }

    /**
     * Holds one count for each list endpoint above.
     */
    public class info {
        public int likecount;
        public int commentcount;
        public int followcount;
        public int systemcount;


    }
}
