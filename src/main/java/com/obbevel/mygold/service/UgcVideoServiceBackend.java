/*
 * Declares the user-content endpoints: upload targets, video and post creation, profile edits,
 * comments, follows, likes, feeds and search. The upload-path calls answer with a url and
 * contentType, and separate create calls send the title, md5 and related fields. Most list calls
 * page with int offset and limit, which are always sent, while a null String query is left out of
 * the URL. Nothing reaches the server until a caller executes the returned Call.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UgcVideoServiceBackend {
    /**
     * Sent as the body of createVideo; duration is a long, so it always carries a number.
     */
    class CreateVideoReq {
        public String title;
        public String filename;
        public String md5;
        public long duration;
    }

    class CreateVideoRes {
        public String id;
        public String vid;
    }

    class TagItem {
        public String tag;
        public String count;
    }

    class GetUploadPathRes {
        public String url;
        public String contentType;
    }

    class CreateV2Res {
        public int code;
    }

    class ProfileRes {
        public String mobile;
        public String uid;
        public String avatar;
        public String author;
        public String phone;
        public String true_name;
        public int sex;
        public String province;
        public String city;
        public String country;
        public String birthday;
        public String desc;
        public boolean idcard_checked;
        public String realNameAuthDesc;
        public String realNameAuthGrant;
    }

    class EditAvatarRes {
        public int code;
        public String avatar;
    }

    class EditAuthorRes {
        public int code;
        public String author;
    }

    class ImageItem {
        public String image;
        public String simage;
        public int width;
        public int height;
        public int isLong;
    }

    class GetProfileRes {
        public String avatar;
        public String nickname;
        public String desc;
        public String follow;
        public String follower;
        public String video;
        public String stars;
        public int state;
    }

    class SearchRes {
        public String uid;
        public String avatar;
        public String author;
        public int follow;
        public String followers;
        public String stars;
    }

    /**
     * The three single-target upload-path calls all parse into GetUploadPathRes; getUploadIdcard
     * adds a type query.
     */
    @GET("/editprofile/upload-path")
    Call<GetUploadPathRes> getImgUploadPath(@Query("extName") String extName);

    @GET("/editprofile/upload-idcard")
    Call<GetUploadPathRes> getUploadIdcard(@Query("extName") String extName, @Query("type") String type);

    @GET("/upload/upload-path")
    Call<GetUploadPathRes> getUploadPath(@Query("extName") String extName);

    /**
     * One request asks for several targets: extNameList is a single String query, and the answer
     * is a list with one GetUploadPathRes per entry returned.
     */
    @GET("/upload/upload-path-v2")
    Call<List<GetUploadPathRes>> getUploadPathV2(@Query("type") int type, @Query("extNameList") String extNameList);

    /**
     * commitidcard, checkwithdraw and editavatar post with no parameters and all parse into
     * EditAvatarRes.
     */
    @POST("/editprofile/commitidcard")
    Call<EditAvatarRes> commitidcard();

    @POST("/editprofile/checkwithdraw")
    Call<EditAvatarRes> checkwithdraw();

    @GET("/editprofile/info")
    Call<ProfileRes> userinfo();

    @POST("/editprofile/avatar")
    Call<EditAvatarRes> editavatar();

    @POST("/editprofile/idcard")
    Call<EditAvatarRes> editidcard(@Query("type") String type);

    /**
     * author and desc go in the query string rather than a body, so Retrofit URL-encodes them.
     */
    @POST("/editprofile/author")
    Call<EditAuthorRes> editauthor(@Query("author") String author);

    @POST("/editprofile/desc")
    Call<EditAuthorRes> editdesc(@Query("desc") String desc);

    /**
     * createVideo sends a CreateVideoReq body, while createVideoV2 sends everything as queries and
     * answers with a FeedVideoItem instead of a CreateVideoRes.
     */
    @POST("/upload/create")
    Call<CreateVideoRes> createVideo(@Body CreateVideoReq req);

    @POST("/upload/createV2")
    Call<FeedVideoItem> createVideoV2(@Query("type") int type, @Query("tag") String tag, @Query("title") String title, @Query("md5") String md5);

    @POST("/upload/deletePost")
    Call<Void> delPost(@Query("pid") String pid);

    @GET("/upload/listpass")
    Call<List<FeedVideoItem>> getUserVideos(@Query("touid") String touid, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/comments/list")
    Call<List<CommentItem>> getCommentList(@Query("vid") String vid, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Takes eight query parameters. index and state are ints and time is a long, so these are
     * always sent, while a null comment, touid, vid, rowid or rid is dropped from the URL.
     */
    @POST("/comments/create")
    Call<CommentItem> createComment(@Query("comment") String comment, @Query("touid") String touid, @Query("vid") String vid, @Query("rowid") String rowid, @Query("index") int index, @Query("rid") String rid, @Query("time") long time, @Query("state") int state);

    /**
     * follow and unFollow send the same four queries to sibling paths.
     */
    @POST("/follows/follow")
    Call<Void> follow(@Query("touid") String touid, @Query("vid") String vid, @Query("rid") String rid, @Query("time") long time);

    @POST("/follows/unfollow")
    Call<Void> unFollow(@Query("touid") String touid, @Query("vid") String vid, @Query("rid") String rid, @Query("time") long time);

    /**
     * like and unLike share their parameters, but this path starts with a slash and unLike's does
     * not.
     */
    @POST("/likes/like")
    Call<Void> like(@Query("vid") String vid, @Query("rid") String rid, @Query("time") long time);

    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's own path
     * instead of from the host root, so the two paths differ whenever the base URL has a path.
     */
    @POST("likes/unlike")
    Call<Void> unLike(@Query("vid") String vid, @Query("rid") String rid, @Query("time") long time);

    /**
     * requestId and userId go out as uuid and touid.
     */
    @GET("/feeds/v4")
    Call<List<FeedVideoItem>> getPostList(@Query("uuid") String requestId, @Query("touid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/feeds/v5")
    Call<List<FeedVideoItem>> getFeedV5(@Query("uuid") String requestId, @Query("kind") int kind);

    @GET("/searches/hotlist")
    Call<List<SearchRes>> hotList();

    @GET("/searches/hotvideolist")
    Call<List<FeedVideoItem>> hotVideoList();

    /**
     * searchList and searchvideoList post identical queries to /searches/find and differ only in
     * the declared result type, so the reply must match the shape the caller picks.
     */
    @POST("/searches/find")
    Call<List<SearchRes>> searchList(@Query("uuid") String requestId, @Query("content") String content, @Query("offset") int offset, @Query("limit") int limit, @Query("kind") int kind);

    /**
     * The same request as searchList, but the reply is parsed as FeedVideoItem entries.
     */
    @POST("/searches/find")
    Call<List<FeedVideoItem>> searchvideoList(@Query("uuid") String requestId, @Query("content") String content, @Query("offset") int offset, @Query("limit") int limit, @Query("kind") int kind);

    @POST("/searches/tagList")
    Call<List<TagItem>> getTags(@Query("search") String search, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * requestForId goes out as touid, and kind is an int, so it is always present.
     */
    @GET("/follows/list")
    Call<List<SearchRes>> getUserList(@Query("touid") String requestForId, @Query("offset") int offset, @Query("limit") int limit, @Query("kind") int kind);

    @GET("/follows/videolist")
    Call<List<FeedVideoItem>> getMyFollow(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Takes the same paging inputs as getMyFollow but calls the videolistv2 path.
     */
    @GET("/follows/videolistv2")
    Call<List<FeedVideoItem>> getMyFollowV2(@Query("offset") int offset, @Query("limit") int limit);

    @GET("/likes/list")
    Call<List<FeedVideoItem>> getUserLikes(@Query("touid") String touid, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * uid goes out under the name touid, the same key the other per-user calls use.
     */
    @GET("/follows/info")
    Call<GetProfileRes> getProfile(@Query("touid") String uid);
}
