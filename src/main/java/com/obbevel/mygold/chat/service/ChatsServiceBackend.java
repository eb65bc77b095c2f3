/*
 * Declares the app's chat, reward and money HTTP endpoints as a Retrofit interface, together with
 * the request and response shapes they exchange. Member classes of an interface are implicitly
 * public and static, so a caller builds a request with, for example, new
 * ChatsServiceBackend.NewMessage(), fills its public fields and passes it to a method. Retrofit's
 * create() supplies the implementation of the methods. Each method returns an unexecuted Call,
 * which runs once through execute() or enqueue() and must be cloned before it can run again. Many
 * responses extend BaseRes, and NewComment, NewMessage and Message all share the fields of
 * Content.
 */
package com.obbevel.mygold.chat.service;

import androidx.annotation.Keep;

import com.obbevel.mygold.service.TasksServiceBackend;
import com.obbevel.mygold.service.UsersServiceBackend;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segments the base URL carries after its host.
 */
public interface ChatsServiceBackend {

    /**
     * Body of postComments. The inherited Content fields carry what is posted, and roomId with
     * roomType select the room, the same pair that NewMessage adds for postMessages.
     */
    class NewComment extends Content {
        public String roomId;
        public String roomType;
    }

    /**
     * Response of getComments. Comments arrive as Message objects, the same type the chat history
     * uses, and likes and comments are strings rather than numeric counts.
     */
    class GetCommentsRes {
        public String name;
        public String avatar;
        public String likes;
        public boolean beLiked;
        public String comments;
        public List<Message> items;
    }


    class VoiceAdItem {
        public String code;
        public int cpm;
        public int left;
        public int max;
        public int clock;
    }

    class VoiceAdRewardCfg {
        public double min1 ;
        public double min2;
        public double max1;
        public double max2;
        public String unit1;
        public String unit2;
        public double rate1 ;
        public double rate2;
        public int threshold;
    }
    /**
     * Element of the JSON array returned by getGoods. Its int id has the same type as the id query
     * parameter that scoreExchange sends.
     */
    class Good {
        public String title;
        public String desc;
        public String date;
        public String score;
        public String counts;
        public String icon;
        public int id;
    }

    class RequireQttFAdRes extends BaseRes{
        public String title;
        public String tips;
    }
    class ReportQttFAdRes extends BaseRes {
        public String reward;
    }
    /**
     * Body for the POST to /mychat/reward/qttfloatad. Its seven fields match the seven query
     * parameters that requireQttFAd sends with a GET to that same path.
     */
    class QttFadReq {
        public String title;
        public String desc ;
        public String from;
        public String app;
        public String order;
        public int cpm;
        public String pkg;


    }
    class ReportShanhuRes extends BaseRes {
        public String reward;
    }
    class ReportShanhuReq {
        public String info;
        public String key;
    }

    @Keep
    class GetRewardRes extends BaseRes {
        public String title;
        public  String desc;
        public String button;
        public String action;
        public String param0;
        public String param1;
        public int style;
    }

    @Keep
    class GetSelectSignInfoRes extends BaseRes{
        public String name;
        public String amount;
        public List<SignInfoItem> items;
    }
    /**
     * Also the element type of WithdrawConfigItem.items, so the same four-string shape appears
     * inside two different responses.
     */
    class SignInfoItem {
        public String type;
        public String desc;
        public String title;
        public String button;
    }

    /**
     * Shared response of geWithdrawInfo, geWithdrawInfoV2 and geWithdrawInfoV3. A field that a
     * given endpoint does not send keeps its Java default (null, 0 or false) if the converter
     * leaves it unset. amount, max and min are ints while money is a string.
     */
    class GetMoneyInfoRes extends BaseRes{
        public String action;
        public String name;
        public int amount;
        public int max;
        public int min;
        public String defaultMessage;
        public String button;
        public String tip;

        public String moreNote;
        public String moreNote2;
        public List<WithdrawConfigItem> items;
        public boolean decrActive;
        public String desc;
        public boolean descIcon;

        public String title0;
        public String title1;
        public String title2;
        public String title3;
        public String title4;
        public String note;
        public String noteAction;
        public String noteParam0;
        public String noteParam1;
        public String money;

        public String reAskTitle;
        public String reAskOk;
        public String reAskCancel;

        public String dismissAction;
        public String dismissParam0;
        public String dismissParam1;

        public boolean enableWithdraw ;
        public boolean hot;
        public String param0;
        public String param1;
    }

    /**
     * Declared final, so it cannot be subclassed. It is the element type of both
     * GetMoneyInfoRes.items and WithdrawRes.items.
     */
    final class WithdrawConfigItem {
        public String mpConfig;
        public boolean requestFollowMp ;
        public String type;
        public int colorflag;
        public int flag;
        public String flag1;
        public String flag2;
        public String title;
        public String desc;
        public String note;
        public String note1;

        public String unit;
        public String speed;
        public String button;
        public boolean requireAd ;
        public boolean big;
        public boolean enable;
        public String privilege;

        public String rmbText;
        public String rmbText3;
        public boolean used;
        public String rmb;
        public List<SignInfoItem> items;
        public String action;
        public String flagText;

        public String param0;
        public int progress;
    }

    @Keep
    class ConfirmDialogConfig {
        public String title;
        public String desc;
        public String button;
        public String cancel;
        public String action;
        public String param0;
        public String param1;
    }

    /**
     * Response of getSignV3Info. The request sends type as a String query parameter, while this
     * class reads type back as an int.
     */
    @Keep
    class GetSignV3Info extends BaseRes{
        public String title;
        public String tip;
        public String action;
        public String param0;
        public String param1;
        public String button;
        public List<SignV3Item> items;
        public int type;

    }
    class SignV3Item{
        public String name;
        public String note;
        public boolean done;
        public String title;
        public int progress;
        public boolean today;
        public String desc;
    }

    /**
     * Response of getMoneyLogs. It does not extend BaseRes, so it has no error or message field to
     * check.
     */
    class GetMoneyLogsRes {
        public String money;
        public String note;
        public List<MoneyLog> items;
        public String moreNote;

        public boolean enableWithdraw ;
        public boolean v2;


    }

    class MoneyLog {
        /**
         * title, desc and amountText start as empty strings rather than null on any instance built
         * through the constructor. time stays null until it is assigned.
         */
        public String title = "";
        public String desc = "";
        public String time;
        public int amount;
        public String amountText = "";
        public boolean remind;
    }

    /**
     * Response of getUserInfo. Its version is an int, while score and money arrive as strings.
     */
    class GetUserInfoRes {
        public String uid;
        public String name;
        public String avatar;
        public String url;
        public String score;
        public String money;
        public  int version;
        public String abortText;
        public boolean showMoney;
        public boolean showFollow;
        public boolean showLike;
        public boolean showinvite;

    }

    class UpdateRoomReq {
        public String roomId;
        public String roomType;
        public String name;
        public String desc;
        public String avatar;
        public String tag;
    }

    class GetFriendInfoRes extends BaseRes {
        public String name ;
        public String uid;
        public String avatar;
        public boolean isFriend ;
    }

    class GetFriendsRes extends BaseRes {
        public List<Friend> items ;
    }

    class Friend {
        public String name;
        public String uid;
        public String avatar;
    }

    /**
     * Shared by findRooms, listMyRooms and getMyRoomJbq, which all page with keyword, start and
     * limit.
     */
    class FindRoomsRes extends BaseRes {
        public List<RoomItem> items;
    }

    class RoomItem {
        public String roomId;
        public String roomType;
        public String avatar;
        public String name;
        public String desc;
        public String members;
        public String score;
        public List<String> tags;

        public String tag1;
        public String tag2;

        public int status;
    }

    class JoinRoomRes extends BaseRes {
        public boolean hasJoin;
    }
    class RequestRoomReq {
        public String roomId;
        public String roomType;
    }
    /**
     * Has the same three fields as AllowMembersReq; only the endpoint it is posted to,
     * deleteMembers or allowMembers, tells the two requests apart.
     */
    class DeleteMembersReq {
        public String roomId;
        public String roomType;
        public String member;
    }
    class AllowMembersReq {
        public String roomId;
        public String roomType;
        public String member;
    }

    /**
     * Despite its name, this is the response type of getMembers. owner is a single flag for the
     * whole list, while each Member carries its own self flag.
     */
    class GetMembersReq{
        public boolean owner;
        public List<Member> items ;
    }
    class Member {
        public String name;
        public String uid;
        public String avatar;
        public int status;
        public boolean self;
    }

    /**
     * Returned by deleteRoom. It does not extend BaseRes and reports an int status where other
     * responses carry error.
     */
    class DeleteRoomRes{
        public int status;
        public String  message;
    }
    class DeleteRoomReq {
        public String roomId;
        public String roomType;
    }

    class CreateRoomRes extends BaseRes {
        public String roomType;
        public String roomId;
    }
    class CreateRoomReq{
        public String name ;
        public String type;
        public String desc;
        public String avatar;
        public String param0;
    }

    class CreateRoomInfo {
        public String title ;
        public String avatar;
        public String name;
        public String desc1;
        public String desc2;
        public String button;
        public String readme ;
    }

    class GetRoomTypesRes extends BaseRes {
        public List<RoomType> types;
    }

    class RoomType {
        public String id;
        public String group;
        public String name;
        public String icon;
    }

    /**
     * Adds nothing to BaseRes, so postMessages yields only error and message.
     */
    class NewMessageRes extends BaseRes {

    }

    /**
     * messages maps Integer keys to the reported Message objects. Because JSON object keys are
     * strings, how those keys are written is left to the converter.
     */
    class SendReportReq {
        public Map<Integer, Message> messages;
        public String roomType;
        public String roomId;
        public String type;
        public String desc;
    }

    /**
     * count and amount are declared as strings rather than numbers, so callers must format them as
     * text before sending.
     */
    class SendRedpacketReq{
        public String roomType;
        public String roomId;
        public String orderId;
        public String count;
        public String amount;
        public String message;
    }

    class SendRedpacketRes {
        public String id ;
        public int state;
        public String message;
    }
    /**
     * An empty subclass: openRedpacket parses exactly the fields of getRedpacket, and an
     * OpenRedpacketRes can be passed wherever a GetRedpacketRes is expected.
     */
    class OpenRedpacketRes extends GetRedpacketRes {

    }

    /**
     * Button groups repeat one pattern: a label followed by Act, P0 and P1 fields. This is the
     * same action-with-two-parameters triple used by action, param0 and param1 and by the dismiss
     * fields.
     */
    class GetRedpacketRes {
        public String avatar ;
        public String message;
        public int state;
        public String reward;
        public String unit;
        public String desc;
        public String balance;
        public String more;
        public String action;
        public String param0;
        public String param1;
        public List<RedPacketRecode> recodes ;

        public String id;
        public boolean nologin;
        public String button2;

        public String dismissAction;
        public String dismissParam0;
        public String dismissParam1 ;
        public String title;
        public boolean requireAd;
        public String requireAdTitle;
        public String requireAdMessage;
        public String requireAdOk;
        public String requireAdCancel;

        public String resBt1;
        public String resBt1Act;
        public String resBt1P0;
        public String resBt1P1;
        public String resBt2;
        public String resBt2Act;
        public String resBt2P0;
        public String resBt2P1;
        public String resBt2Flag;
        public int style;


        public String useHpTitle;
        public String useHpMessage;
        public String useHpOk;
        public String useHpCancel;
    }

    class RedPacketRecode {
        public String name;
        public String avatar;
        public String uid;
        public String reward;
        public String time;
    }

    /**
     * Answer to getUploadPath, which is looked up by the file's md5 and media type. exist is an
     * int rather than a boolean.
     */
    class GetUploadPathRes {
        public String url;
        public String contentType ;
        public int exist;
    }

    class NewMessage extends Content {
        public String roomId;
        public String roomType;
    }

    /**
     * Base class of NewComment, NewMessage and Message, so a received Message exposes the same
     * fields as one being sent. width and height are declared together and both start at 0.
     */
    class Content {
        public String type;
        public String text;
        public String file;
        public String value;
        public int duration;
        public int width, height;
        public String withMsgId;
        public String desc;
    }

    class GetShareRes extends BaseRes {
        public String text;
    }

    /**
     * Flat response of getRoomInfo. Related settings are grouped by name prefix (pms, task, sign,
     * saving, qtt), and each actionable entry is an action string with param0 and param1, the same
     * triple Tool holds in list form.
     */
    class GetInfoRes {
        public boolean owner;
        public String id;
        public String type;
        public String name;
        public String desc;
        public String avatar;
        public int members;
        public int maxMembers;

        public String shareText;

        public int reqPms;
        public String pmsTitle;
        public String pmsReward;
        public String pmsTitle2;
        public String pmsDesc;
        public String pmsDesc2;

        public String tag;
        public boolean chatToUser;

        public String newMembers;
        public int status;

        public List<Tool> tools ;

        public String taskAction;
        public String taskName;
        public String taskDesc;
        public String taskParam0;
        public String taskParam1;
        public String signAction;
        public String signTitle;
        public String signDesc;
        public String signParam0;
        public String signParam1;
        public String dlgBottomAd;
        public String dlgCloseAd;

        public String videoStartAd;
        public String videoStopAd ;

        public String todayIncome;
        public String totalIncome;

        public boolean noAd4Opened;
        public boolean preLoadAd;

        public int level;
        public int levelPass;
        public int levelRequire;
        public int progress;
        public int xp;
        public String abortLevel;

        public boolean finger0;
        public boolean finger1;
        public boolean finger2;
        public boolean finger3;
        public boolean finger4;

        public String wdTip;

        public String autoAction;
        public String autoParam0;
        public String autoParam1;

        public String savingAction;
        public String savingDesc;
        public String savingTitle;
        public String savingParam0;
        public String savingParam1;

        public boolean savingHot;

        public String balance;

        public boolean taskHot;
        public boolean signHot;

        public boolean showSign;
        public boolean showTasks;
        public String bxm;


        public String shTips;
        public String shReward;

        public String voiceDlgAd;

        public boolean showWithdraw;

        public boolean showQttAd;

        public String qttDbCheck;
        public String qttAdCode;
        public String qttAdReward;
        /**
         * The only field in GetInfoRes with an initializer, so a freshly constructed instance
         * reads 60 here rather than 0 until a value is assigned.
         */
        public int qttRefInterval = 60;
        public String rewardCancelAd;


        public String vad;


        public  String sgTip;

        public String msgFeedAd;
        public int feedAdInterval;
        public boolean feedAdMuted;
        public boolean useV3;
    }

    class Tool {
        public String action;
        public String image;
        public String param0;
        public String param1;
        public String name;
    }

    /**
     * Response of getMessages. It echoes roomType and roomId alongside the items and also carries
     * a reset flag.
     */
    class GetMessagesRes {
        public String title ;
        public String roomType, roomId;
        public boolean reset;
        public List<Message> items;
        public int delayFetch;
    }

    /**
     * Returned by both getChatEnters and getTasks, so tasks and chat entries are parsed into the
     * same ChatEnter item shape.
     */
    class GetChatEntersRes {
        public List<ChatEnter> items;
        public String name;
        public String level;
        public int progress;
        public String abortText;
        public String scoreText;
        public String uid;
        public String avatar;

        public String action;

        public String param0;
        public String param1;
        public String money;
    }

    /**
     * Extends Content with the sender and room of a received message. offset is an int, the same
     * kind of value that DeleteMessageReq sends to delMessage.
     */
    class Message extends Content {
        public String roomId, roomType;
        public String id, from;
        public String avatar;
        public String name;
        public boolean self;
        // 广告
        public boolean showAd;
        public String timestamp;
        // 红包，图片，文件等，需要点击的消息
        public String action;
        public String param0;
        public String param1;
        public String likes;
        public boolean beLiked;
        public boolean hot;
        public int offset;
        public boolean showFinger;
    }
    /**
     * packets uses PacketInfo, which is declared in TasksServiceBackend, so this response depends
     * on that interface's types.
     */
    class ChatEnter {
        public String id;
        public String type;
        public boolean owner ;
        public String action ;
        public String title;
        public String count;
        public String time;
        public String image;
        public String desc;
        public String param0;
        public String param1;
        public int progress;
        public int style;
        public List<TasksServiceBackend.PacketInfo> packets;
    }
    /**
     * Java leaves error at 0 and message at null until something assigns them. A response that
     * omits both therefore reads as error 0 if the converter skips absent fields.
     */
    class BaseRes {
        public int error;
        public  String message;
    }

    class GetSignInInfoRes extends BaseRes {
        public String title;
        public  String desc;
        public String button;
        public String calendar;
        public String amount;
        public boolean showAd;
    }

    /**
     * Body of singIn, whose POST shares the /mychat/reward/sign-in path with the GET of
     * getSingInInfo. On that GET, the same roomType, roomId and key travel as query parameters
     * instead.
     */
    class SignInReq {
        public String roomType;
        public String roomId;
        public String key;
    }

    class SignInRes extends BaseRes {
        public String amount;
    }

    /**
     * Body accepted by both withdraw and withdrawV2. amount is declared as a string, not a number.
     */
    class WithdrawReq {
        public String amount;
        public String speed;
        public String deviceToken;
        public String privilege;
    }

    class WithdrawRes extends BaseRes {
        public String action;
        public String userName;
        public String title1;
        public String title2;
        public String title3;
        public String title4;
        public String rmb;
        public String param0;
        public String param1;
        public String button;

        public String url;

        public List<WithdrawConfigItem> items;

        public String noticeAction;
        public String noticeTitle;
        public String noticeDesc;
        public String noticeParam0;
        public String noticeParam1;

        public String lvFlag;
    }

    class TaskRewardReq {
        public String key;
        public String ad;
    }

    class TaskRewardRes extends BaseRes {
        public String reward;
        public String desc;
    }

    class ReportRewardReq {
        public List<String> recodes ;
    }

    class AdRecode {
        public String adInfo;
        public String adPos;
        public String roomType;
        public String roomId;
        public String msgUid;
        public String msgId;
        public int time;
    }

    /**
     * mInfo is a free-form string-to-string map, so no type checks the keys that are read from it.
     */
    class ReportRewardRes extends BaseRes {
        public String reward;
        public String reward2;
        public String balance;
        public String balance2;
        public String noticeTitle;
        public String noticeDesc;
        public String tips;
        public String goRate;
        public String desc ;

        public int progress;
        public int level;
        public String lvTitle;
        public String lvDesc;
        public String lvFlag;
        public int levelPass;
        public int levelRequire;

        public  String wddlg;

        public String rewardNum;

        public  int xp;

        public Map<String, String> mInfo;

        public int type;
        public int tipsId;
        public String username;
    }

    class DeleteChatReq {
        public String roomType;
        public String roomId ;
    }

    /**
     * Identifies the message by its room plus an int offset rather than by a message id.
     */
    class DeleteMessageReq {
        public String roomType;
        public String roomId ;
        public int offset;
    }

    class NoticeItem {
        public String title;
        public String desc2;
        public String type;
        public String desc;
        public String button ;
        public String action;
        public String param0;
        public String param1;
    }
    class GetNoticesRes extends BaseRes {
        public List<NoticeItem> items;
    }

    /**
     * When keyword is null, Retrofit omits that query parameter, so getMyRoomJbq(null, 0, 20)
     * requests /mychat/rooms/my-rooms-jbq?start=0&limit=20.
     */
    @GET("/mychat/rooms/my-rooms-jbq")
    Call<FindRoomsRes> getMyRoomJbq(@Query("keyword") String keyword,
                                    @Query("start") int start,
                                    @Query("limit") int limit);

    /**
     * 获取用户的 消息列表
     */
    @GET("/mychat/rooms/public")
    Call<GetChatEntersRes> getChatEnters(@Query("start") int start, @Query("limit") int limit);

    /**
     * All five values go in the query string, and the thread is chosen by room plus msgId. Ints
     * are written in decimal, so a start of 40 appears as start=40.
     */
    @GET("/mychat/comments/public")
    Call<GetCommentsRes> getComments(@Query("roomType") String roomType,@Query("roomId") String roomId, @Query("msgId") String msgId,@Query("start") int start, @Query("limit") int limit);

    @GET("/mychat/tasks/public")
    Call<GetChatEntersRes> getTasks(@Query("start") int start, @Query("limit") int limit);

    /**
     * isFront is an int, so Retrofit writes it as a number such as isFront=1, not as true or
     * false.
     */
    @GET("/mychat/configs/notices")
    Call<GetNoticesRes> getNotices(@Query("isFront") int isFront);

    /**
     * 查找用户所属的群
     */
    @GET("/mychat/rooms/myrooms")
    Call<FindRoomsRes> listMyRooms(@Query("keyword") String keyword,
                                   @Query("start") int start,
                                   @Query("limit") int limit);

    /**
     * 创建群
     */
    @POST("/mychat/rooms/create")
    Call<CreateRoomRes> createRoom(@Body CreateRoomReq req);
    /**
     * 删除会话， roomType,roomId
     */
    @POST("/mychat/rooms/del-chat")
    Call<BaseRes> delChat(@Body DeleteChatReq req);
    /**
     * 编辑群信息， roomType,roomId
     */
    @POST("/mychat/rooms/update")
    Call<BaseRes> updateRoom(@Body UpdateRoomReq req);
    @POST("/mychat/messages/del")
    Call<BaseRes> delMessage(@Body DeleteMessageReq req);

    @POST("/mychat/friends/delete")
    Call<BaseRes> deleteFriend(@Query("friendUid") String friendUid);

    /**
     * 群信息， roomType,roomId
     */
    @GET("/mychat/rooms/info/public")
    Call<GetInfoRes> getRoomInfo(@Query("roomType") String roomType, @Query("roomId") String roomId, @Query("withDesc") boolean witchDesc);

    /**
     * 获取聊天内容
     */
    @GET("/mychat/messages/public")
    Call<GetMessagesRes> getMessages(@Query("roomType") String roomType, @Query("roomId") String roomId,
                              @Query("start") int start, @Query("limit") int limit);

    /**
     * The trailing slash in the path is kept, so the query string follows /mychat/friends/
     * directly.
     */
    @GET("/mychat/friends/")
    Call<GetFriendsRes> getFriends(@Query("name") String name, @Query("start") int start, @Query("limit") int limit);
    /**
     * The Java parameter uid is sent under the query name friendUid, the same name that
     * deleteFriend uses.
     */
    @GET("/mychat/friends/info")
    Call<GetFriendInfoRes> getFriendInfo(@Query("friendUid") String uid);

    /**
     * 申请加入群
     */
    @POST("/mychat/rooms/request")
    Call<JoinRoomRes> joinRoom(@Body RequestRoomReq req);

    /**
     * 查找群成员
     */
    @GET("/mychat/rooms/members/public")
    Call<GetMembersReq> getMembers(@Query("roomType") String roomType,
                                   @Query("roomId") String roomId,
                                   @Query("keyword") String keyword,
                                   @Query("start") int start,
                                   @Query("limit") int limit);

    /**
     * 允许入群
     */
    @POST("/mychat/rooms/allow")
    Call<BaseRes> allowMembers(@Body AllowMembersReq req);

    /**
     * Returns plain BaseRes, whereas postMessages returns NewMessageRes. Both request bodies carry
     * roomId and roomType.
     */
    @POST("/mychat/comments/")
    Call<BaseRes> postComments(@Body NewComment msg);

    /**
     * 发布聊天内容
     */
    @POST("/mychat/messages")
    Call<NewMessageRes> postMessages(@Body NewMessage msg);

    /**
     * 删除群成员
     */
    @POST("/mychat/rooms/delete-member")
    Call<BaseRes> deleteMembers(@Body DeleteMembersReq req);

    /**
     * 搜索群信息， ?keyword=***&start=0&limit=10
     */
    @GET("/mychat/rooms/search/public")
    Call<FindRoomsRes> findRooms(@Query("keyword") String keyword, @Query("start") int start, @Query("limit") int limit);

    /**
     * 上传文件之前，先获取上传地址
     */
    @GET("/mychat/upload-path")
    Call<GetUploadPathRes> getUploadPath(@Query("md5") String md5, @Query("mediaType") String mediaType);


    @GET("/mychat/rooms/types/public")
    Call<GetRoomTypesRes> getRoomTypes();
    @GET("/mychat/rooms/create-info")
    Call<CreateRoomInfo> getCreateRoomInfo();
    /**
     * 删除群
     */
    @POST("/mychat/rooms/delete")
    Call<DeleteRoomRes> deleteRoom(@Body DeleteRoomReq req);

    /**
     * 举报
     */
    @POST("/mychat/tip-off/send")
    Call<Void> sendTipOff(@Body SendReportReq req);

    /**
     *  群内打开禁言
     */
    @POST("/mychat/rooms/keep-silent")
    Call<Void> keepSilent(@Query("roomType") String roomType, @Query("roomId") String roomId, @Query("silent") boolean silent);

    /**
     * 发红包
     */
    @POST("/mychat/red-packet/send")
    Call<SendRedpacketRes> sendRedpacket(@Body SendRedpacketReq req);

    /**
     * 红包内容
     */
    @GET("/mychat/red-packet/public")
    Call<GetRedpacketRes> getRedpacket(@Query("id") String id,
                                       @Query("withDetail") boolean withDetail,
                                       @Query("ad") String ad,
                                       @Query("vad") String vad,
                                       @Query("bxm") String bxm);

    @GET("/mychat/rooms/share-info/public")
    Call<GetShareRes> getShareInfo(@Query("roomType") String roomType, @Query("roomId") String roomId);
    /**
     * 打开红包
     */
    @POST("/mychat/red-packet/open")
    Call<OpenRedpacketRes> openRedpacket(@Query("id") String id, @Query("adCompleted") String adCompleted, @Query("openType") int  openType);
    /**
     * 关闭红包
     */
    @POST("/mychat/red-packet/close")
    Call<Void> closeRedpacket(@Query("id") String id, @Query("type") String type, @Query("context") String context);

    /**
     * With a Void response, Retrofit discards the body, so success can be judged only from the
     * HTTP status of the Response.
     */
    @POST("/mychat/reward/close-shanhu")
    Call<Void> closeShanhu(@Query("roomType") String roomType, @Query("roomId") String roomId);

    /**
     * Returns only BaseRes. withdrawV2 posts the same WithdrawReq to a different path and parses
     * the fuller WithdrawRes.
     */
    @POST("/mychat/users/money/withdraw")
    Call<BaseRes> withdraw(@Body WithdrawReq req);

    @POST("/mychat/users/money/withdraw-v2")
    Call<WithdrawRes> withdrawV2(@Body WithdrawReq req);

    /**
     * Room and status go in the query string; the POST body is empty and the response is discarded
     * as Void.
     */
    @POST("/mychat/chats/active-status/public")
    Call<Void> updateActiveStatus(@Query("roomType") String roomType, @Query("roomId") String roomId, @Query("status") int status);

    /**
     * Shares its path with getSingInInfo, so the HTTP verb alone decides which endpoint handles
     * the call.
     */
    @POST("/mychat/reward/sign-in")
    Call<SignInRes> singIn(@Body SignInReq req);

    @GET("/mychat/reward/sign-in")
    Call<GetSignInInfoRes> getSingInInfo(@Query("roomType")String roomType, @Query("roomId")String roomId, @Query("key") String key);

    /**
     * This method, V2 and V3 all parse into GetMoneyInfoRes; only V3 sends a parameter, scene.
     */
    @GET("/mychat/users/money/info")
    Call<GetMoneyInfoRes> geWithdrawInfo();

    @GET("/mychat/users/money/info-v2")
    Call<GetMoneyInfoRes> geWithdrawInfoV2();

    @GET("/mychat/users/money/info-v3")
    Call<GetMoneyInfoRes> geWithdrawInfoV3(@Query("scene") String scene);

    @GET("/mychat/tasks/signv3-info")
    Call<GetSignV3Info> getSignV3Info(@Query("type") String type);

    @GET("/mychat/users/money/logs")
    Call<GetMoneyLogsRes> getMoneyLogs(@Query("start") int start, @Query("limit") int limit);


    /**
     * Parses into UsersServiceBackend.LoginResponse, a type from another interface, rather than
     * into GetUserInfoRes as getUserInfo does.
     */
    @GET("/mychat/users/my_v2/public")
    Call<UsersServiceBackend.LoginResponse> getUserInfoVip();
    /**
     * 获得用户信息
     */
    @GET("/mychat/users/my")
    Call<GetUserInfoRes> getUserInfo();

    /**
     * token and ad go in the query string of a POST with an empty body, and the result's action,
     * param0 and param1 follow the same action triple used by other responses.
     */
    @POST("/mychat/tasks/done")
    Call<GetRewardRes> getReward(@Query("token") String token, @Query("ad") String ad);

    /**
     * Unlike getReward, this sends key and ad in the request body through TaskRewardReq rather
     * than in the URL.
     */
    @POST("/mychat/reward/task")
    Call<TaskRewardRes> taskReward(@Body TaskRewardReq req);

    @POST("/mychat/reward/report")
    Call<ReportRewardRes> reportReward(@Body ReportRewardReq req);
    @POST("/mychat/reward/shanhu")
    Call<ReportShanhuRes> reportShanhu(@Body ReportShanhuReq req);
    /**
     * cpm is written as a decimal query value, and any null String parameter is left out of the
     * URL. For example, requireQttFAd(5, null, ...) sends cpm=5 with no pkg parameter.
     */
    @GET("/mychat/reward/qttfloatad")
    Call<RequireQttFAdRes> requireQttFAd(@Query("cpm") int cpm,
                                         @Query("pkg") String pkg,
                                         @Query("title") String title,
                                         @Query("app") String app,
                                         @Query("desc") String desc,
                                         @Query("order") String order,
                                         @Query("from") String from);
    @POST("/mychat/reward/qttfloatad")
    Call<ReportQttFAdRes> reportQttFAd(@Body QttFadReq req);

    @GET("/mychat/tasks/select-sign-info")
    Call<GetSelectSignInfoRes> getSelectSignInfo();

    /**
     * Returns a bare list rather than a BaseRes wrapper, so there is no error field to inspect; a
     * failure shows only in the HTTP response.
     */
    @GET("/mychat/reward/score-exchange-list")
    Call<List<Good>> getGoods(
            @Query("keyword") String keyword,
            @Query("start") int start,
            @Query("limit") int limit
            );

    /**
     * Takes an int id, the same type as Good.id, in the query string; the POST body itself is
     * empty.
     */
    @POST("/mychat/reward/score-exchange")
    Call<BaseRes> scoreExchange(@Query("id") int id);
}
