/*
 * Declares the Retrofit calls to the app server and the Gson models they return. getConfig fetches
 * the remote Config, and the rest of the app reads its flags, ad codes, intervals and tab lists.
 * getConfigIpv4 hits a fixed absolute host and returns no body. updateGycuid posts a single id
 * wrapped in Request. Config fields that are absent from the JSON keep their initial values,
 * because Gson builds these classes through their no-argument constructors.
 */
package com.obbevel.mygold.service;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obbevel.kdvideo.invite.model.HomeInviteDialogModel;
import com.obbevel.kdvideo.invite.model.HomePageInviteModel;
import com.obbevel.mygold.drama.SexDramaModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit.create builds the implementation. Each method only returns a Call, so nothing is sent
 * until the caller runs execute or enqueue on it.
 */
public interface AppServerBackend
{
    /**
     * A path that starts with a slash resolves against the host of the Retrofit base URL, so it
     * replaces any path in that base.
     */
    @GET("/mychat/configs/public")
    Call<Config> getConfig();

    /**
     * An absolute URL bypasses the base URL entirely. Call<Void> throws away the response body, so
     * the caller learns only whether the request succeeded and what the status and headers were.
     */
    @GET("https://ipv4.appserver.example/mychat/configs/ipv4/public")
    Call<Void> getConfigIpv4();


    // 上传gy uid
    @POST("/auth/gyuid")
    Call<Response> updateGycuid(@Body Request request);

    final class Config {
        public String pushid;
        public String loginTitle;
        public String loginButton;
        public int loginStyle;
        public boolean inadt;
        public boolean hooklocation;

        public long kscode;

        public boolean needRequestReadWrite;

        public int ksvideo;

        public String mSplashAd;
        public String mRewardAd;
        /**
         * Several fields declared on one line still bind to three separate JSON keys with those
         * exact names.
         */
        public String ttSplashAd, ttPreAd, ttEndAd;
        public int ttPreAdInterval;
        public String tuiaWallAd;
        public String qqSplashAd;
        public String qqBannerAdCode;

        public boolean enableLive;
        public boolean enableTTLive;
        public boolean needShowClickGuide;
        public boolean needShowClickGuideVideoComplete;
        public boolean isShowSplashBottom;

        public boolean enableAdscope;

        public boolean enableYuwan;

        public boolean enableYuemeng;

        public String adscope1;

        public boolean isHookPermission;

        public String videoSplashAd;

        public String intstAsReward;

        public String hubRewardAdCode; // 激励视频
        public String dnRewardAdCode;
        public String dnSplashAd;
        public String hubSplashAd; // 开屏

        public String jukanReward;
        public String dmRewardAdCode;
        public String dmAppId;

        /**
         * WxItem pairs a package name with an id. The whole list stays null when the key is
         * missing.
         */
        public List<WxItem> wxIds;
        public String wxOpenId;

        public static class WxItem {
            public String pkg;
            public String id;
        }

        public int reqInstallPms;

        public boolean showRewardDlgAd;

        public String explain_url;

        public String bxmBtn1, bxmBtn2;


        /**
         * The explicit false matches the Java default, so a missing key and an explicit false
         * behave the same.
         */
        public boolean closeWithDraw = false;

        public String channel;



        public int chnInt;

        public String goldVer;

        public String showTuiaWallAd;

        public boolean hide_withdraw;

        public String secondSplashCode;

        public String exitAppSplashCode;

        public String ggkFdAd;
        public int ggkFdAdFirst, ggkFdAdNext;


        @SerializedName("invite_entrance_icon")
        public HomePageInviteModel homePageInviteModel;

        @SerializedName("home_invite_dialog_config")
        public HomeInviteDialogModel homeInviteDialogModel;

        public int dramaHome;

        /**
         * Unlike dramaHome, this defaults to 1 when the server omits the key, because the
         * initializer runs inside the no-argument constructor before Gson fills fields.
         */
        public int dramaHomeV4 = 1;

        public boolean gdtEnableCollectApp;

        public String dramaBannerAdCode;
        /**
         * The banner size defaults to 320 by 50 unless the server sends its own values.
         */
        public int dramaBannerHeight = 50;
        public int dramaBannerWidth = 320;

        /**
         * These defaults of 4 and 60 hold only when the server sends neither key.
         */
        public int feedAdIntervalCount = 4;
        public int feedAdIntervalTime = 60;

        public String dramaGuide;
        public int dramaBannerInterval;
        public int commonBannerInterval;


        public String longVideoFeedAd;
        public int longVideoInterval = 0;

        /**
         * Null when absent. An empty JSON array gives an empty list, so "no positions" and "not
         * configured" can be told apart.
         */
        public List<Integer> dramaDrawPositionList;

        public String dramaDrawAdCode;
        public int dramaDrawInterval;
        public int dramaDrawPreloadTime;

        public String aggRewardAdCode;
        public String toponDialogAdCode;
        public String toponFeedAdCode;
        public String toponFeedV2AdCode;
        public String mhDialogFeedAdCode;
        public String ttDialogFeedAdCode;
        public String ttImgFeedAdCode;
        public boolean enableOneway;
        public boolean enableJukan;

        public AdCloseConfig drawAdCloseCfg;
        public AdCloseConfig insertAdCloseCfg;
        public AdCloseConfig rewardAdCloseCfg;

        public boolean enableShanhu;

        public String drawFullVideoAdCode;
        public String storyBannerCode;
        public String storyInsertAdCode;
        public String storyMiddlePageCode;
        public int storyBannerInterval;
        public String storyGuide;

        public SexDramaModel hobbyToast;


        public boolean vibrate;
        public Map<String,String> mInfo;
        public int ksBidType;

        public boolean enableService;
        public boolean enableVoiceAd;

        public boolean loginWithDevice;

        public String bannerAd;
        public int bannerAdDuration;
        public int bannerAdTime;
        public String ksDramaId;
        public int bannerAdStart;


        public String uid;

        public int afkTime;

        public boolean silentDownload;

        public boolean showSampleTasks;
        public boolean showRewardFlag;
        public ArrayList<ItemV2> tabsV2;

        public boolean need_idcard;

        public String keywords;

        /**
         * Gson turns JSON values held as Object into String, Boolean, Double, List or Map, so a
         * number such as 5 arrives as 5.0 and must be cast from Double.
         */
        public Map<String,Object> toponMap;

        public int preAdDown;

        /**
         * clone is shallow: the copy shares the same allowedUrl list instance, so changing that
         * list through either object changes both.
         */
        public static final class Item implements Cloneable {
            public ArrayList<String> allowedUrl;
            public String name = "";
            public String url = "";
            public String injOnT = "";
            public String injOnF = "";
            public String injOnP = "";
            public boolean full = false;
            public String fullCond = "";
            public int color = 0;
            public boolean disable = false;
            public boolean isBaidu = false;
            public boolean isVideo = false;
            public boolean screenSensor = false;
            public boolean multiView = false;
            public boolean noWait = false;
            public boolean isBaiduSdk = false;
            public int baiduTyeId = 0;

            @Override
            public Item clone() throws CloneNotSupportedException {
                // super.clone returns an object of the same runtime class, so the cast always
                // succeeds. The class implements Cloneable, so the checked exception in the
                // signature is never actually thrown, but callers must still handle it.
                return (Item) super.clone();
            }
        }

        public static final class ItemV2 {
            public String icon;
            public String param0;
            public String param1;
            public String url;
            public String name;
            public String type;
            public boolean isDefault;
            public boolean hide;

            /**
             * Gson uses this constructor because the class also declares constructors that take
             * arguments.
             */
            public ItemV2() {}

            // 比较所有字段是否一致
            public boolean isSame(ItemV2 other) {
                // A null argument returns false rather than throwing, so comparing against a
                // missing tab is allowed.
                if (other == null) {
                    return false;
                }
                // TextUtils.equals treats two nulls as equal but null and "" as different. So two
                // tabs with null urls match, while url null versus url "" makes the tabs differ.
                return TextUtils.equals(other.name, name) && TextUtils.equals(other.url, url)
                        && TextUtils.equals(other.type, type) && TextUtils.equals(other.icon, icon)
                        && TextUtils.equals(other.param0, param0) && TextUtils.equals(other.param1, param1)
                        && other.hide == hide && other.isDefault == isDefault;
            }

            /**
             * The fields not set here stay null or false, which matters for isSame. For example,
             * two instances built from the same name and type compare equal only if icon, url,
             * param0 and param1 are null in both.
             */
            public ItemV2(String name, String type) {
                this.name = name;
                this.type = type;
            }

            public ItemV2(String name, String type, boolean isDefault, boolean hide) {
                this.name = name;
                this.type = type;
                this.isDefault = isDefault;
                this.hide = hide;
            }
        }
    }

    /**
     * Only message is read from the response. Any other keys the server sends are dropped.
     */
    final class Response {
        public String message;
    }

    /**
     * Gson serialises this as a JSON object whose single key is gyuid.
     */
    final class Request {
        public String gyuid;

        public Request(String id){
            gyuid = id;
        }
    }
}
