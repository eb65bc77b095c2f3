/*
 * Collects ad-view records in a static in-memory list, counts showings per room, message and ad
 * position in MMKV, and later uploads the batch with each record serialized to JSON and
 * DES-encrypted. recordAd builds a record from explicit or shared extra params and bumps the
 * counter that isAdShowLimited reads back. reportAdRecords drains the list and enqueues the
 * upload. On success it pushes balance, notice and rating events over EventBus, updates the ad
 * mediation segment, and then shows the reward panel, a level-up dialog or a reward toast. The
 * static rewardDialogShowing flag holds back reporting while the level-up dialog is visible.
 */
package com.obbevel.mygold.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.message.GoRateMessage;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import events.ActionPayload;
import events.BalanceUpdateEvent;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;

import com.kongzue.dialog.v3.CustomDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class AdRewardHelper {
    /**
     * Pending records added by recordAd. reportAdRecords swaps in a fresh list before the request,
     * so records added while it is in flight wait for the next report. The list is shared static
     * state with no synchronization.
     */
    public static List<ChatsServiceBackend.AdRecode> adRecords = new LinkedList<>();
    /**
     * Fallback params that recordAd uses only when its caller passes null; setExtraParams assigns
     * them.
     */
    public static Map<String, String> extraParams;
    /**
     * Goes through showRewardOrWddlg, so a non-empty wddlg shows the withdraw packet dialog before
     * the progress panel.
     */
    public static void showReward(Activity activity, ChatsServiceBackend.ReportRewardRes res) {
        showRewardOrWddlg(activity, res);
    }

    /**
     * Runs after the withdraw packet dialog and opens the progress panel directly, without
     * checking wddlg again, so the packet dialog is not reopened.
     */
    public static void showRewardPanelFromDialog(Activity activity, ChatsServiceBackend.ReportRewardRes res) {
        showRewardPanel(activity, res);
    }

    /**
     * A key shorter than 8 characters throws RuntimeException, and null content returns null. On
     * any cipher exception the stack trace is printed and the original plaintext is returned, so
     * the result is not always ciphertext.
     */
    public static String encryptDes(String key, String content) {
        if (key == null || key.length() < 8) {
            throw new RuntimeException("key不能小于8位");
        }
        if (content == null) {
            return null;
        }
        try {
            Key desKey = createDesKey(key);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");//PKCS5映射到PKCS7
            // The IV comes from a constant, so the same key and content always produce the same
            // output, and the decrypting side must use the same IV.
            IvParameterSpec iv = new IvParameterSpec("12345678".getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.ENCRYPT_MODE, desKey, iv);
            byte[] encryptData = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // Example: 10 content bytes pad to 16 cipher bytes, which Base64 gives as 24
            // characters ending in two '='. NO_PADDING drops those, leaving 22 characters, and
            // NO_WRAP keeps the result on one line.
            return Base64.encodeToString(encryptData, Base64.NO_PADDING | Base64.NO_WRAP);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return content;
    }

    /**
     * DESKeySpec takes its 8 key bytes from the start of the UTF-8 encoding of desKey, and the
     * factory turns them into a DES secret key.
     */
    public static Key createDesKey(String desKey) throws Exception {
        DESKeySpec spec = new DESKeySpec(desKey.getBytes(StandardCharsets.UTF_8));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(spec);
    }

    /**
     * Never returns null. The empty map returned when nothing is set is new on every call, so
     * writes to it are not kept.
     */
    public static Map<String, String> getExtraParams() { return extraParams!=null ? extraParams : new HashMap<>(); }
    /**
     * Returns false when roomId or msgId is empty, matching recordAd, which counts only when both
     * are present. roomType is not part of the key. Example: limit 1, after one recordAd with
     * roomId "r", msgId "5" and adPos "", key "adshowed:r:5:" holds 1, so this returns true.
     */
    public static boolean isAdShowLimited(String roomType, String roomId, String msgId, String adPos, int limit) {
        if (Strings.isNullOrEmpty(roomId) || Strings.isNullOrEmpty(msgId)) {
            return false;
        }
        String key = "adshowed:" + Strings.nullToEmpty(roomId) + ":" + Strings.nullToEmpty(msgId) + ":" + Strings.nullToEmpty(adPos);
        return MMKV.defaultMMKV(2, null).getInt(key, 0) >= limit;
    }
    /**
     * Same as the two-argument form with null, so the shared extraParams apply.
     */
    public static void recordAd(String adInfo) {
        recordAd(adInfo, null);
    }

    /**
     * An explicit map wins over the static one; missing keys end up as empty strings in the
     * record.
     */
    public static void recordAd(String adInfo, Map<String, String> extraParams) {
        String roomType = "";
        String roomId = "";
        String msgId = "";
        String adPos = "";
        String msgUid = "";

        if (extraParams == null) {
            extraParams = AdRewardHelper.extraParams;
        }

        if (extraParams != null) {
            roomType = extraParams.get("roomType");
            roomId = extraParams.get("roomId");
            msgId = extraParams.get("msgId");
            adPos = extraParams.get("adPos");
            msgUid = extraParams.get("msgUid");
        }

        ChatsServiceBackend.AdRecode adRecode = new ChatsServiceBackend.AdRecode();
        adRecode.adInfo = Strings.nullToEmpty(adInfo);
        adRecode.roomType = Strings.nullToEmpty(roomType);
        adRecode.roomId = Strings.nullToEmpty(roomId);
        adRecode.msgId = Strings.nullToEmpty(msgId);
        adRecode.adPos = Strings.nullToEmpty(adPos);
        adRecode.msgUid = Strings.nullToEmpty(msgUid);
        // Seconds since the epoch, truncated to int.
        adRecode.time = (int)(System.currentTimeMillis()/1000);
        adRecords.add(adRecode);

        // The key is built from the nullToEmpty fields, so it matches the key isAdShowLimited
        // builds for the same values. The read and the write are two separate MMKV calls.
        if (!Strings.isNullOrEmpty(roomId) && !Strings.isNullOrEmpty(msgId)) {
            String key = "adshowed:" + adRecode.roomId + ":" + adRecode.msgId + ":" + adRecode.adPos;
            int value = MMKV.defaultMMKV(2, null).getInt(key, 0);
            MMKV.defaultMMKV(2, null).putInt(key, value+1).commit();
        }
    }

    /**
     * Set true when the level-up dialog shows and false when it is dismissed; while true,
     * reportAdRecords returns early and records stay queued.
     */
    public static boolean rewardDialogShowing = false;
    /**
     * With an empty list, a request is still sent with an empty recodes list.
     */
    public static void reportAdRecords(Activity activity) {
        if (rewardDialogShowing) return;
        if (adRecords == null) {
            return;
        }
        ChatsServiceBackend.ReportRewardReq request = new ChatsServiceBackend.ReportRewardReq();
        request.recodes = new LinkedList<>();
        // Each record becomes JSON and is then encrypted with a key made from a constant prefix
        // plus the current uid. If encryptDes fails, the plain JSON is added.
        for (ChatsServiceBackend.AdRecode adRecode : adRecords) {
            String adJson = new Gson().toJson(adRecode);
            adJson = encryptDes("AAAAAAAA" + AppServer.getUid(), adJson);
            request.recodes.add(adJson);
        }

        // reset before calling api to avoid user lost next record
        adRecords = new LinkedList<>();

        // handleFailure is empty, so records drained before the call are not queued again when the
        // request fails.
        ActivityCallback<ChatsServiceBackend.ReportRewardRes> callback = new ActivityCallback<ChatsServiceBackend.ReportRewardRes>(activity) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.ReportRewardRes> call, Response<ChatsServiceBackend.ReportRewardRes> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().error == 0) {
                        ChatsServiceBackend.ReportRewardRes res = response.body();
                        // A channelId in mInfo replaces AppServer.adChannelId.
                        if (res != null && res.mInfo != null && res.mInfo.containsKey("channelId")) {
                            AppServer.adChannelId = res.mInfo.get("channelId");
                        }
                        try {
                            if (res != null && res.mInfo != null && !res.mInfo.isEmpty()) {
                                // The user id is the uid when logged in, otherwise the device
                                // uuid. Custom infos are all mInfo entries plus "ksbidding"="1",
                                // which overrides any server entry with that key. The segment is
                                // applied only once the SDK is initialized, and any exception is
                                // swallowed so the events below still post.
                                MediationConfigUserInfoForSegment userInfoSegment = new MediationConfigUserInfoForSegment();
                                userInfoSegment.setUserId(AppServer.hasBaseLogged() ? AppServer.getUid() : DeviceInfoUtils.getUuid2(activity));
                                userInfoSegment.setChannel(AppServer.getConfig(activity).channel);
                                Map<String,String> customMap = new HashMap<String,String>();
                                customMap.putAll(res.mInfo);
                                customMap.put("ksbidding", "1");
                                userInfoSegment.setCustomInfos(customMap);
                                if (TTAdSdk.isInitSuccess() && TTAdSdk.getMediationManager() != null) {
                                    TTAdSdk.getMediationManager().setUserInfoForSegment(userInfoSegment);
                                }
                            }
                        }
                        catch (Exception ignored) {
                        }

                        BalanceUpdateEvent balanceUpdateEvent = new BalanceUpdateEvent();
                        balanceUpdateEvent.level = res.level;
                        balanceUpdateEvent.levelRequire = res.levelRequire;
                        balanceUpdateEvent.balance = res.balance;
                        balanceUpdateEvent.xp = res.xp;
                        balanceUpdateEvent.levelPass = res.levelPass;
                        balanceUpdateEvent.reward = res.reward;
                        balanceUpdateEvent.desc = res.desc;
                        balanceUpdateEvent.tips = res.tips;
                        balanceUpdateEvent.tipsId = res.tipsId;
                        balanceUpdateEvent.rewardNum = res.rewardNum;
                        balanceUpdateEvent.progress = res.progress;
                        // balanceText is a copy of balance.
                        balanceUpdateEvent.balanceText = balanceUpdateEvent.balance;
                        EventBus.getDefault().post(balanceUpdateEvent);

                        // A notice title produces a type 3 ActionPayload shown for 3000 ms; the
                        // description may be null.
                        if (!Strings.isNullOrEmpty(res.noticeTitle)) {
                            ActionPayload actionPayload = new ActionPayload();
                            actionPayload.type = 3;
                            actionPayload.title = res.noticeTitle;
                            actionPayload.message = res.noticeDesc;
                            actionPayload.duration = 3000;
                            EventBus.getDefault().post(actionPayload);
                        }

                        if (!Strings.isNullOrEmpty(res.goRate)) {
                            // goRate holds JSON text. The parsed message is posted sticky, so a
                            // subscriber that registers later still receives it.
                            GoRateMessage goRateMessage = new Gson().fromJson(res.goRate, GoRateMessage.class);
                            if (goRateMessage != null) {
                                EventBus.getDefault().postSticky(goRateMessage);
                            }
                        }

                        // Type 1 goes to the reward dialogs. Any other type shows either the
                        // level-up dialog or, failing that, a reward toast.
                        if (res.type == 1) {
                            AdRewardHelper.showReward(activity, res);
                        }
                        else {
                            // Needs title, description, an AppCompatActivity, a level above 1 and
                            // a level different from the stored one (default 1). Storing it before
                            // showing makes each level show once. Example: stored 3, response
                            // level 4 shows the dialog and stores 4; a later level 4 falls through
                            // to the reward2 check.
                            if (!Strings.isNullOrEmpty(res.lvTitle) && !Strings.isNullOrEmpty(res.lvDesc) && activity instanceof AppCompatActivity && res.level > 1
                                    && res.level != MMKV.defaultMMKV(2, null).getInt("level", 1)) {
                                MMKV.defaultMMKV(2, null).putInt("level", res.level).commit();
                                CustomDialog.build((AppCompatActivity) activity, R.layout.dialog_leve_up2, new CustomDialog.OnBindView() {
                                    @Override
                                    public void onBind(CustomDialog dialog, View view) {
                                        TextView title = view.findViewById(R.id.tv_dialog_title);
                                        TextView desc = view.findViewById(R.id.tv_dialog_desc);
                                        title.setText(Html.fromHtml(Strings.nullToEmpty(res.lvTitle)));
                                        desc.setText(Html.fromHtml(Strings.nullToEmpty(res.lvDesc)));

                                        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.doDismiss();
                                            }
                                        });

                                        view.findViewById(R.id.tv_dialog_bt).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.doDismiss();
                                            }
                                        });

                                        // These listeners tie rewardDialogShowing to the dialog's
                                        // visible lifetime, which pauses reporting.
                                        dialog.setOnShowListener(new OnShowListener() {
                                            @Override
                                            public void onShow(com.kongzue.dialog.util.BaseDialog dialog) {
                                                rewardDialogShowing = true;
                                            }
                                        });
                                        dialog.setOnDismissListener(new OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                rewardDialogShowing = false;
                                            }
                                        });
                                    }
                                }).setCancelable(true).show();
                            }
                            else if (!Strings.isNullOrEmpty(res.reward2)) {
                                // Shown only when the level-up dialog was not.
                                showRewardToast(activity, response.body().reward2, response.body().desc);
                            }
                        }
                    }
                    else {
                        if (!Strings.isNullOrEmpty(response.body().message)) {
                            ToastUtils.showActivityToast(activity, response.body().message);
                        }
                    }
                }
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.ReportRewardRes> call, Throwable t) {

            }
        };

        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).reportReward(request).enqueue(callback);
    }

    /**
     * Stores the caller's map reference; passing null removes the fallback used by recordAd.
     */
    public static void setExtraParams(Map<String, String> extraParams) {
        AdRewardHelper.extraParams = extraParams;
    }

    @SuppressLint("SetTextI18n")

    public static void showRewardToast(Activity activity, String reward, String title) {
        // Inflated with no parent because the toast owns the view.
        View rewardToastView = LayoutInflater.from(activity).inflate(R.layout.reward_toast, null);
        ((TextView) rewardToastView.findViewById(R.id.reward)).setText(reward);
        ((TextView) rewardToastView.findViewById(R.id.title)).setText(Html.fromHtml(Strings.nullToEmpty(title)));

        // A custom-view toast centered on screen for the short duration.
        Toast toast = new Toast(activity);
        toast.setView(rewardToastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    /**
     * res must be non-null. A non-empty wddlg shows the withdraw packet dialog, whose Runnable
     * later opens the progress panel; otherwise the panel opens at once.
     */
    public static void showRewardOrWddlg(final Activity activity, final ChatsServiceBackend.ReportRewardRes res) {
        if (!Strings.isNullOrEmpty(res.wddlg)) {
            PopupDialogs.showWithdrawPacketDialog(activity, res, new Runnable() {
                @Override
                public void run() {
                showRewardPanelFromDialog(activity, res);
                }
            });
        }
        else {
            showRewardPanel(activity, res);
        }
    }
    /**
     * Both reward paths end in this progress dialog.
     */
    public static void showRewardPanel(Activity activity, ChatsServiceBackend.ReportRewardRes res) {
        PopupDialogs.showWithdrawProgressDialog(activity, res);
    }
}
