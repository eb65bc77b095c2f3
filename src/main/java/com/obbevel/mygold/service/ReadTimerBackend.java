/*
 * Declares the Retrofit HTTP endpoints for drama, story and novel listings and for the reading
 * timer, along with the request and response shapes they carry. Each method only builds a Call, so
 * nothing is sent until a caller executes or enqueues it, and each Call runs once. The timer
 * methods that post a ReadRequest all answer with a ReadTimerState, the same type the request
 * embeds, so a caller can send back the state it last received. Unlocking has two steps: a GET
 * answers with TryUnlockDramaRes, and a POST of UnlockDramaReq answers with UnlockDramaRes.
 */
package com.obbevel.mygold.service;

import androidx.annotation.Keep;

import com.obbevel.mygold.buy.ButtonModel;
import com.obbevel.mygold.child.ChildNovelModel;
import com.obbevel.mygold.drama.CloseOptionModel;
import com.obbevel.mygold.drama.DramaFeedModel;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.drama.HotDramaModel;
import com.obbevel.mygold.drama.model.DramaGroupModel;
import com.obbevel.mygold.drama.rongliang.GetRongLiangDramaModel;
import com.obbevel.mygold.drama.rongliang.RongLiangDetailListModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Keep
public interface ReadTimerBackend {

    @GET("/mychat/timer/info/public")
    Call<VideoHomeInfoRes> getVideoHomeInfo(@Query("scene") String scene);

    @GET("/mychat/timer/dramas/public")
    Call<GetDramasRes> getDramas(@Query("scene") String scene);

    /**
     * offset and limit are primitives, so they are always written, even as 0; for example offset
     * 20 and limit 10 add offset=20&limit=10 after scene, ahead of type.
     */
    @GET("/mychat/dramas/list/public")
    Call<GetDramasResV4> getDramasV4(@Query("scene") String scene, @Query("offset") int offset, @Query("limit") int limit, @Query("type") String type);

    /**
     * Takes the same queries as getDramasV4 but calls the listv2 path, and the answer groups
     * entries as DramaGroupModel instead of a flat DramaItem list.
     */
    @GET("/mychat/dramas/listv2/public")
    Call<GetDramasResV5> getDramasV5(@Query("scene") String scene, @Query("offset") int offset, @Query("limit") int limit, @Query("type") String type);

    /**
     * page is a String query, unlike the int offset and limit, and the reply is a bare list of
     * DramaItem with no wrapper object.
     */
    @GET("/mychat/dramas/history/public")
    Call<List<DramaItem>> getDramasHistoryV4(@Query("page") String page, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * getHistory is an int flag, so 0 is still written into the URL rather than being left out.
     */
    @GET("/mychat/timer/dramas-v2/public")
    Call<GetDramasV2Res> getDramasV2(@Query("offset") int offset, @Query("limit") int limit, @Query("getHistory") int getHistory);

    /**
     * Takes no parameters and returns the older DramaInfo shape, not the DramaItem list of
     * getDramasHistoryV4.
     */
    @GET("/mychat/timer/dramas/history/public")
    Call<List<DramaInfo>> getDramasHistory();

    /**
     * like and unLike send identical queries to sibling paths; Call<Void> discards any body the
     * server returns.
     */
    @POST("/mychat/timer/dramas/like/public")
    Call<Void> like(@Query("src") String src, @Query("id") String id, @Query("pos") String pos, @Query("name") String name);

    @POST("/mychat/timer/dramas/unlike/public")
    Call<Void> unLike(@Query("src") String src, @Query("id") String id, @Query("pos") String pos, @Query("name") String name);

    /**
     * Java parameter names differ from the wire names: src, id and pos go out as dramaSrc, dramaId
     * and dramaPos. pos is a String here, while dramaVideoCompleted takes it as an int.
     */
    @GET("/mychat/timer/try-unlock-drama/public")
    Call<TryUnlockDramaRes> tryUnlockDrama(@Query("dramaSrc") String src, @Query("dramaId") String id, @Query("dramaPos") String pos, @Query("scene") String scene, @Query("refer") String refer);

    /**
     * Unlike most drama calls, this path has no /public suffix, and its fields travel in the
     * request body instead of the query string.
     */
    @POST("/mychat/timer/unlock-drama")
    Call<UnlockDramaRes> unlockDrama(@Body UnlockDramaReq req);

    /**
     * pos and total are ints and always sent, while a null name, type, scene or refer drops that
     * parameter.
     */
    @GET("/mychat/timer/drama-video-completed/public")
    Call<Void> dramaVideoCompleted(@Query("dramaSrc") String src, @Query("dramaId") String id, @Query("dramaPos") int pos, @Query("total") int total,
                                   @Query("name") String name, @Query("type") String type, @Query("scene") String scene, @Query("refer") String refer);

    /**
     * This path and the close-reward-ad path sit under /timer, not /mychat/timer. The call takes
     * no input, and the response carries only an amount.
     */
    @POST("/timer/egg-reward")
    Call<EggRewardResponse> reportEggReward();

    @POST("/timer/close-reward-ad-v2")
    Call<ReadTimerState> reportRewardAdClose(@Body ReadRequest req);

    /**
     * read, report and both reward-ad calls post the same ReadRequest and each returns a new
     * ReadTimerState.
     */
    @POST("/mychat/timer/complete-reward-ad-v2")
    Call<ReadTimerState> reportRewardAdComplete(@Body ReadRequest req);

    @POST("/mychat/timer/read-v2/public")
    Call<ReadTimerState> read(@Body ReadRequest req);

    @POST("/mychat/timer/report-v2")
    Call<ReadTimerState> report(@Body ReadRequest req);

    @POST("/mychat/dramas/comment/public")
    Call<Void> commentDrama(@Query("dramaId") String id, @Query("source") String source, @Query("commentType") String commentType);

    /**
     * The reply is parsed as a bare Integer rather than an object.
     */
    @POST("/mychat/dramas/hobby/public")
    Call<Integer> reportDramaSex(@Query("hobbyValue") String hobbyValue);

    @GET("/mychat/dramas/rank/public")
    Call<HotDramaModel> getDramaLeaderboard(@Query("type")String type);

    @GET("/mychat/timer/rl_dramas/public")
    Call<GetRongLiangDramaModel> getRongliangDramas(@Query("offset") int offset, @Query("limit") int limit, @Query("type") String type);

    @GET("/mychat/timer/rl_dramas/history")
    Call<List<DramaItem>> getRlDramasHistory();

    @GET("/mychat/timer/rl_dramas_feed/public")
    Call<RongLiangDetailListModel> getRongliangDramasDetail(@Query("dramaId") String dramaId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/mychat/dramas/search/public")
    Call<List<DramaItem>> searchDramaV4(@Query("offset") int offset, @Query("limit") int limit, @Query("keyword") String keyword);

    @GET("/mychat/dramas/feed/public")
    Call<DramaFeedModel> getDramaFeedList(@Query("offset") int offset, @Query("limit") int limit);

    @GET("/mychat/stories/list/public")
    Call<StoryHomeModel> getStoryList(@Query("scene") String scene, @Query("offset") int offset, @Query("limit") int limit, @Query("type") String type);

    @GET("/mychat/novels/public")
    Call<List<ChildNovelModel>> getNovelList();

    final class EggRewardResponse {
        public int amount;
    }

    final class ReadRequest {
        /**
         * Static factory that fills all four fields from its arguments and returns a new instance.
         * The argument order (type, content, pos, state) differs from the field order. state is
         * stored by reference, so any change to that object before the Call runs is what gets
         * sent.
         */
        public static ReadRequest create(String type, String content, int pos, ReadTimerState state) {
            ReadRequest r = new ReadRequest();
            r.content = content;
            r.pos = pos;
            r.state = state;
            r.type = type;
            return r;
        }
        public String content;
        public int pos;
        public ReadTimerState state;
        public String type;
    }

    class GetDramasV2Res {
        public String drawAdCode;
        public int rewardPd;
        public int adInterval;
        public List<DramaInfo> items;
    }

    class GetDramasRes {
        public List<String> types;
        public List<DramaInfo> all;
        public List<DramaInfo> history;
        public int rewardPd;
        public int adInterval;
        public String drawAdCode;
    }

    /**
     * Uses DramaItem where GetDramasRes uses DramaInfo, and adds card items, gapNum, a search
     * placeholder, comment options and a showHistory flag.
     */
    class GetDramasResV4 {
        public List<String> types;
        public List<DramaItem> all;
        public List<DramaItem> cardItems;
        public List<DramaItem> history;
        public int rewardPd;
        public int adInterval;
        public String drawAdCode;
        public int gapNum;
        public String searchPlaceHold;
        public List<CloseOptionModel> commentOptions;
        public boolean showHistory;
    }
    class StoryHomeModel {
        public List<String> types;
        public String searchPlaceHold;
        public List<DramaItem> all;
    }
    class GetDramasResV5 {
        public List<String> types;
        public List<DramaGroupModel> all;
        public int rewardPd;
        public int adInterval;
        public String drawAdCode;
        public String searchPlaceHold;
        public List<CloseOptionModel> commentOptions;
    }

    /**
     * likes, views and reward are Strings, while only pos is an int, so any arithmetic on those
     * counts needs parsing first.
     */
    class DramaInfo {
       public String src;
       public String id;
       public int pos;
       public String time;
       public String likes;
       public String views;
       public String reward;
       public String reward_desc;
    }

    /**
     * Fields the response leaves out keep Java defaults, so showAd and requireLogin read as false,
     * unlockCount as 0 and buttons as null.
     */
    class TryUnlockDramaRes {
        public int adType;
        public String adCode;
        public String title;
        public String desc;
        public String url;
        public int icon;
        public boolean showAd;
        public boolean requireLogin;
        public int action;
        public int style;
        public int time;
        public String explain;
        public int unlockCount;
        public int likes;
        public String button;
        public String button2;
        public ArrayList<ButtonModel> buttons;
        public String pay_method;
        public int default_package_id;
    }

    class UnlockDramaReq {
        public String dramaSrc;
        public String dramaId;
        public String dramaPos;
        public boolean adCompleted;
        public String name;
        public String image;
        public String ad;
        public int action;
        public String refer;
        public String requestFrom;
    }

    class UnlockDramaRes {
        public String message;
        public String balance;
        public String rmb;
        public String exp;
        /**
         * The explicit 0 is the value an int field would hold anyway.
         */
        public int unlockCount =0;
        public String preloadAd;
        public int preloadAdType;
        public int preloadTADV;
    }

    /**
     * Fields fall into groups by prefix (task, wd, sign, vip, saving, cat, auto), and most groups
     * pair an Action string with Param0 and Param1 strings.
     */
    class VideoHomeInfoRes {
        public int level;
        public int levelRequire;
        public int levelPass;

        public int progress;

        public String tag;
        public String desc;
        public String avatar;
        public String balance;
        public boolean showTasks;
        public boolean useV3;
        public boolean unlockAll;

        public int playStyle;
        public boolean showQttAd;

        public String taskName;
        public String taskDesc;
        public String taskAction;
        public String taskParam0;
        public String taskParam1;
        public boolean taskHot;

        public String wdTip;
        public String wdAction;
        public String wdParam0;
        public String wdParam1;

        public String signDesc;
        public String signAction;
        public String signParam0;
        public String signParam1;
        public boolean signHot;
        public boolean showSign;
        public String signTitle;

        public String vipAction;
        public String vipParam0;
        public String vipParam1;
        public boolean vipHot;
        public boolean vipShow;
        public String vipTitle;

        public String vad;
        public String sgTip;
        public String abortLevel;

        public int xp;

        public boolean preLoadAd;

        public String savingAction;
        public String savingParam0;
        public String savingParam1;
        public String savingDesc;
        public boolean savingHot;
        public String savingTitle;

        public boolean showWithdraw;
        public String bxm;

        public String catAction;
        public String catParam0;
        public String catParam1;
        public String catDesc;
        public String catTips;
        public boolean catHot;
        public boolean showCat;

        public String autoAction;
        public String autoParam0;
        public String autoParam1;

        public String shReward;
        public String shTips;

        public boolean noAd4Opened;
        public boolean finger0;
        public boolean finger1;
        public boolean finger2;
        public boolean finger3;
        public boolean finger4;

        public boolean vipFinger;
    }
}
