package com.obbevel.mygold.service;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.UploadVideoActivity;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.PrefsUtils;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;

import app.log.AppLogger;

import events.ConfigGotEvent;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import picker.PictureSelectHelper;

public class AppServer {
    public static String adChannelId;
    private static AppServerBackend.Config config;
    static final String configKey = "appConfig27com.obbevel.hongbaokd";
    public static boolean forceRelogin;
    static boolean handled;
    static boolean initCalled;

    public interface InitConfigListener {
        void handleConfig(AppServerBackend.Config config);
    }

    public static AppServerBackend.Config getCachedConfig() {
        return config;
    }

    public static void setCachedConfig(AppServerBackend.Config config) {
        AppServer.config = config;
    }

    private static LinkedList<Runnable> waitingList = new LinkedList<>();

    private static String convertByteToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(Integer.toString((data[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }


    public static String encryptData(byte[] data, PublicKey rsaPublicKey) {
        String cipherText = "";
        try {
            Cipher cipher = Cipher.getInstance("RSA");
            // encrypt the plain text using the public key
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            byte[] cipherBytes = cipher.doFinal(data);
            cipherText = Base64.encodeToString(cipherBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipherText;
    }

    public static String getBaiduCpuWebUrl(Context context, String url) {
        String im = DeviceInfoUtils.getDeviceCode(context);
        String imMd5 = md5(im);
        String aid = DeviceInfoUtils.getAndroidId(context);


        try {
            PublicKey publicKey = loadPublicKey("" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "");
            im = encryptData(im.getBytes(), publicKey);
            imMd5 = encryptData(imMd5.getBytes(), publicKey);
            aid = encryptData(aid.getBytes(), publicKey);
            im = Uri.encode(im);
            imMd5 = Uri.encode(imMd5);
            aid = Uri.encode(aid);
        } catch (GeneralSecurityException e) {
        }

        return url + "&im=" + im
                + "&imMd5=" + imMd5
                + "&aid=" + aid;
    }


    public static AppServerBackend.Config getConfig(Context context) {
        AppServerBackend.Config config2 = getConfigImpl(context);
        if (config2 != null) {
            boolean privacyShowed = MMKV.defaultMMKV(2, null).getInt("privacy_showed", 0) == 1;
            if (privacyShowed) {
                config2.silentDownload = false;
                config2.enableOneway = false;
                config2.enableJukan = false;
                config2.enableLive = false;
                config2.enableYuemeng = false;
            }
        }
        return config2;
    }

    public static AppServerBackend.Config getConfigImpl(Context context) {
        AppServerBackend.Config config = getCachedConfig();
        if (config != null) {
            return config;
        } else {
            String s = MMKV.defaultMMKV(2, null).getString(configKey, null);
            if (s != null) {
                try {
                    config = new Gson().fromJson(s, AppServerBackend.Config.class);
                    setCachedConfig(config);
                    return config;
                } catch (JsonSyntaxException e) {
                }
            }
            config = new AppServerBackend.Config();
            setCachedConfig(config);
            config.uid = "0";

            config.feedAdIntervalCount = 4;
            config.feedAdIntervalTime = 60;
            config.enableShanhu = true;
            config.ttSplashAd = "";
            config.pushid = "";
            config.tabsV2 = new ArrayList<AppServerBackend.Config.ItemV2>();
            config.loginWithDevice = false;
            if (!TextUtils.equals("com.obbevel.hongbaokd", "com.obbevel.duoduo")
                    && !TextUtils.equals("com.obbevel.hongbaokd", "com.obbevel.duobao")
                    && !TextUtils.equals("com.obbevel.hongbaokd", "com.obbevel.mychat")) {
                config.tabsV2.add(new AppServerBackend.Config.ItemV2("短故事", "story", true, false));
                config.tabsV2.add(new AppServerBackend.Config.ItemV2("任务赚钱", "home", false, true));
                config.tabsV2.add(new AppServerBackend.Config.ItemV2("我的", "chatmy", false, true));
            } else {
                config.tabsV2.add(new AppServerBackend.Config.ItemV2("大额红包群", "roomTab", true, false));
                config.tabsV2.add(new AppServerBackend.Config.ItemV2("我的", "chatmy"));
            }
            config.mRewardAd = "102060951";
            config.toponMap = new HashMap<>();
            config.toponMap.put("days", "0");
            config.toponMap.put("enableGdt", "1");

            config.wxIds = new LinkedList<>();
            AppServerBackend.Config.WxItem wx = new AppServerBackend.Config.WxItem();
            wx.id="WX_APP_ID_PLACEHOLDER";
            wx.pkg="com.tencent.mobileqq";
            config.wxIds.add(wx);


            config.mSplashAd = "102364454";
            config.secondSplashCode = "102664882";
            return config;
        }
    }

    public static String getGtcid() {
        return MMKV.defaultMMKV(2, null).getString("gtuid", "");
    }

    public static String getGycuid() {
        return MMKV.defaultMMKV(2, null).getString("gycuid", "");
    }


    public void waitLoginThen(Runnable r) {
        if (hasBaseLogged()) {
            r.run();
        } else {
            waitingList.push(r);
        }
    }

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static String getKouLingKey() {
        return kouLingKey;
    }

    public static void setKouLingKey(Context context, String key) {
        kouLingKey = key;
        if (!Strings.isNullOrEmpty(key)) {
            try {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);//获取ClipboardManager系统服务
                cm.setPrimaryClip(ClipData.newPlainText(key, key));//将一个ClipData复制到剪切板。
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean getPush() {
        return MMKV.defaultMMKV(2, null).getBoolean("auth_push", false);
    }

    public static void setPush(boolean push) {
        MMKV.defaultMMKV(2, null).putBoolean("auth_push", push).commit();
    }

    public static String getPushID() {
        return MMKV.defaultMMKV(2, null).getString("pushid", "");
    }

    public static void setPushID(String pushid) {
        MMKV.defaultMMKV(2, null).putString("pushid", pushid).commit();
    }

    public static void getTabList(ResultCallback<ArrayList<AppServerBackend.Config.ItemV2>> arrayListResultCallBack) {
        NetworkHelper.getApiRetrofit().create(AppServerBackend.class).getConfig().enqueue(new Callback<AppServerBackend.Config>() {
            @Override
            public void onResponse(Call<AppServerBackend.Config> call, Response<AppServerBackend.Config> response) {
                if (response.isSuccessful() && response.body() != null) {
                    arrayListResultCallBack.onResult(response.body().tabsV2);
                } else if (arrayListResultCallBack != null) {
                    arrayListResultCallBack.onResult(null);
                }
            }

            @Override
            public void onFailure(Call<AppServerBackend.Config> call, Throwable t) {
                if (arrayListResultCallBack != null) {
                    arrayListResultCallBack.onResult(null);
                }
            }
        });
    }


    public static String getToken() {
        String token = MMKV.defaultMMKV(2, null).getString("auth_token", "");
        if (Strings.isNullOrEmpty(token)) {
            token = PrefsUtils.getStringPref(getApp().getApplicationContext(), "auth_token", "");
        }
        return token;
    }

    public static String getUid() {
        return MMKV.defaultMMKV(2, null).getString("auth_uid", "");
    }


    private static void handleWaitingList() {
        while (true) {
            Runnable r = waitingList.poll();
            if (r != null) {
                r.run();
            } else {
                return;
            }
        }
    }

    public static boolean hasBaseLogged() {
        return !Strings.isNullOrEmpty(getToken());
    }

    private static Application app;

    public static void initConfig() {
        if (initCalled) {
            return;
        }
        initCalled = true;
        new Handler().postDelayed(AppServer::postConfigMessage, 5000);
        NetworkHelper.getApiRetrofit().create(AppServerBackend.class).getConfig().enqueue(new Callback<AppServerBackend.Config>() {
            @Override
            public void onResponse(Call<AppServerBackend.Config> call, Response<AppServerBackend.Config> response) {
                if (response.isSuccessful()) {
                    setCachedConfig(response.body());

                    if (getCachedConfig() != null && getCachedConfig().mInfo != null && getCachedConfig().mInfo.containsKey("channelId")) {
                        adChannelId = getCachedConfig().mInfo.get("channelId");
                    }

                    if ("0".equals(getCachedConfig().uid)) {
                        getCachedConfig().uid = "";
                    }
                    if (!Strings.isNullOrEmpty(response.body().wxOpenId)) {
                        Map<String, String> info = new HashMap<>();
                        info.put("wxopenid", response.body().wxOpenId);
                        GlobalSetting.setExtraUserData(info);
                    }
                    setUid(getCachedConfig().uid);
                    MMKV.defaultMMKV(2, null).putString(configKey, new Gson().toJson(getCachedConfig())).commit();

                    try {
                        String lastDayStr = MMKV.defaultMMKV(2, null).getString("gttag", "");
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
                        String today = formatter.format(new Date());

                        if (!lastDayStr.equals(today)) {
                            MMKV.defaultMMKV(2, null).putString("gttag", today);
                        }
                    } catch (Exception e) {

                    }

                    GlobalSetting.setChannel(getCachedConfig().chnInt);
                    Application.get().initSDKs();

                } else {
                    AppLogger.error("initConfig failed %s", response.message());
                }
                postConfigMessage();
            }

            @Override
            public void onFailure(Call<AppServerBackend.Config> call, Throwable t) {
                AppLogger.error("initConfig failed %s", t.getMessage());
                postConfigMessage();
            }
        });

        NetworkHelper.getApiRetrofit().create(AppServerBackend.class).getConfigIpv4().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    public static boolean isCommentDialogShowing() {
        return bComDialogShow;
    }

    public static boolean isDuoBaoQunVersion() {
        return app.getPackageName().equals("com.obbevel.duobao");
    }

    public static boolean isDuoduoVersion() {
        return false;
    }

    public static boolean isNogoldVersion() {
        return app.getPackageName().equals("com.obbevel.mygold.tiny");
    }

    public static boolean isTinyVersion() {
        return app.getPackageName().equals("com.obbevel.mygold.tiny");
    }

    public static PublicKey loadPublicKey(String publicKeyStr) throws GeneralSecurityException {
        byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
        KeyFactory keyFactory = null;
        keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    public static String md5(String str) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();
            return convertByteToHex(messageDigest);
        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

    public static void postConfigMessage() {
        if (!handled) {
            handled = true;

            AppServerBackend.Config config = AppServer.getConfig(app);

            Reporter.report("Application", "", 0, ElapsedTimer.getElapsedMillis(), "initConfig", "", ImmutableMap.of("config", new Gson().toJson(config)));

            Map<String, Object> map = config.toponMap;

            MediationConfigUserInfoForSegment userInfo = new MediationConfigUserInfoForSegment();
            String toponUid = hasBaseLogged() ? getUid() : DeviceInfoUtils.getUuid2(app.getApplicationContext());
            userInfo.setUserId(toponUid);
            userInfo.setChannel(config.channel);
            Map<String, String> customInfos = new HashMap<>();
            if (AppServer.getConfig(app.getApplicationContext()).mInfo != null) {
                customInfos.putAll(AppServer.getConfig(app.getApplicationContext()).mInfo);
            }
            customInfos.put("ksbidding", "1");
            userInfo.setCustomInfos(customInfos);

            if (TTAdSdk.isInitSuccess()) {
                TTAdSdk.getMediationManager().setUserInfoForSegment(userInfo);
            }
            EventBus.getDefault().postSticky(new ConfigGotEvent());
        }
    }


    public static void selectVideoToUpload(Activity activity) {
        PictureSelectHelper.openSelector(activity, 1, true, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result.isEmpty()) {
                    return;
                }

                LocalMedia localMedia = result.get(0);
                String path2 = localMedia.getPath();
                long duration = localMedia.getDuration();

                Intent i = new Intent(activity, UploadVideoActivity.class);
                i.putExtra("video", path2);
                i.putExtra("duration", duration);
                activity.startActivity(i);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static Application getApp() {
        return app;
    }

    public static void setApp(Application app) {
        AppServer.app = app;
    }

    static boolean bComDialogShow;

    public static void setCommentDialog(boolean show) {
        AppServer.bComDialogShow = show;
    }

    private static String kouLingKey;

    public static void setToken(String auth_token) {
        PrefsUtils.putStringPref(getApp().getApplicationContext(), "auth_token", auth_token);
        MMKV.defaultMMKV(2, null).putString("auth_token", auth_token).commit();
        updatePushTokenToServer();
        if (hasBaseLogged()) {
            handleWaitingList();
        }
    }

    public static void setUid(String uid) {
        MMKV.defaultMMKV(2, null).putString("auth_uid", uid).commit();
    }


    public static void updateAdConfig() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name","union_ad_channel");
            jsonObject.put("value",adChannelId);
        } catch (JSONException e) {

        }
        jsonArray.put(jsonObject);
        String adConfigData = jsonArray.toString();
        if (!TextUtils.isEmpty(adConfigData)){
            TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(adConfigData).build());
        }
    }

    private static void updatePushTokenToServer() {
        String token = MMKV.defaultMMKV(2, null).getString("gtuid", null);
        if (token == null) {
            return;
        }
        NetworkHelper.getApiRetrofit().create(PushServiceBackend.class).updatePushToken(new PushServiceBackend.UpdatePushTokenRequest(token)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    AppLogger.error("updatePushToken failed 1, %s", response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                AppLogger.errorWithCause(t, "updatePushToken failed 2");
            }
        });
    }

    public void updateGtuid(String gtuid) {
        MMKV.defaultMMKV(2, null).putString("gtuid", gtuid);
        if (!hasBaseLogged()) {
            return;
        }
        updatePushTokenToServer();
    }

    public void updateGycuid(String gycuid) {
        if (!hasBaseLogged()) {
            return;
        }
        MMKV.defaultMMKV(2, null).putString("gycuid", gycuid);
        NetworkHelper.getApiRetrofit().create(AppServerBackend.class).updateGycuid(new AppServerBackend.Request(gycuid)).enqueue(new Callback<AppServerBackend.Response>() {
            @Override
            public void onResponse(Call<AppServerBackend.Response> call, Response<AppServerBackend.Response> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    AppLogger.error("updateGycuid failed 1,%s", response.message());
                } else {
                    AppLogger.debug("updateGycuid ok", response.message());
                }
            }

            @Override
            public void onFailure(Call<AppServerBackend.Response> call, Throwable t) {
                AppLogger.errorWithCause(t, "updateGycuid failed 2");
            }
        });
    }
}
