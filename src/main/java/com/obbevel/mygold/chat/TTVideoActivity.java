/*
 * Hosts a video feed fragment from the draw-widget SDK held by DpSdkHolder and turns its callbacks
 * into EventBus events and report calls. onCreate finishes at once if the SDK has not started;
 * otherwise initDrawWidget builds the widget with a draw listener and an ad listener, and
 * attachDrawWidget places its fragment in the container view. Feed pages delivered to
 * onDPRequestSuccess accumulate in videolist, which onDPVideoPlay searches by group id to track
 * the video now playing in currentGroupId and currentDuration. Most ad callbacks forward their
 * maps, stringified, to report. onDestroy releases the widget and drops the reference.
 */
package com.obbevel.mygold.chat;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.alralin.empay.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.utils.DpSdkHolder;
import com.obbevel.mygold.utils.StatusBarUtils;

import events.ContinueEvent;
import events.PauseEvent;
import events.VideoPlayEvent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TTVideoActivity extends BaseActivity {

    /**
     * Created by initDrawWidget and cleared in onDestroy; non-null means the feed widget has been
     * built and attached.
     */
    public IDPWidget drawWidget;

    /**
     * Duration from videolist of the last video that onDPVideoPlay treated as a change of video.
     */
    private int currentDuration;

    /**
     * Group id of that video, compared on each play to tell a new video from a replay of the same
     * one.
     */
    private String currentGroupId;

    /**
     * Feed items from the successful requests, in arrival order; created on the first page, so it
     * stays null until one arrives.
     */
    public List<Map<String, Object>> videolist;

    public boolean m_bFlag = false;

    /**
     * Returns without work when a widget already exists or the SDK has not started, so repeated
     * calls build at most one widget.
     */
    private void initDrawWidget() {
        if (drawWidget != null) {
            return;
        }
        DpSdkHolder sdk = DpSdkHolder.getInstance();
        if (!sdk.isStarted()) {
            return;
        }


        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                .hideClose(true, null)
                .showGuide(false).titleTopMargin(36);

        drawWidget = DpSdkHolder.getInstance().createDrawWidget(drawParams.listener(new IDPDrawListener() {
            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                if (list == null) {
                    return;
                }
                if (videolist == null) {
                    videolist = new LinkedList<>();
                }

                // At 100 or more entries one oldest entry is dropped before the whole new page is
                // appended; 100 entries plus a page of 20 leaves 119.
                if (videolist.size() >= 100) {
                    videolist.remove(0);
                }
                videolist.addAll(list);
            }

            @Override
            public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {

            }

            @Override
            public void onDPRequestStart(@Nullable Map<String, Object> map) {

            }

            @Override
            public void onDPRefreshFinish() {

            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                // video_duration may be absent or non-numeric; either way duration stays 0 for the
                // first event.
                Object videoDuration = map.get("video_duration");
                int duration = 0;
                try {
                    if (videoDuration != null) {
                        duration = Integer.parseInt(videoDuration.toString());
                    }
                } catch (Exception e) {
                    //ignore
                }
                try {
                    String groupId = map.get("group_id").toString();
                    // The first event carries the raw duration scaled by 1000, so 15 becomes
                    // 15000.
                    EventBus.getDefault().post(new VideoPlayEvent("", "video", new Gson().toJson(map), groupId, duration * 1000));

                    // moved turns true only when the group id is found in videolist and differs
                    // from currentGroupId; the loop stops at the first match.
                    boolean moved = false;
                    int listDuration = 0;


                    for (int i = 0; i < videolist.size(); i++) {
                        String itemGroupId = videolist.get(i).get("group_id").toString();
                        if (itemGroupId.equals(groupId)) {
                            listDuration = Integer.valueOf(videolist.get(i).get("video_duration").toString());
                            //判断是否是同一个视频
                            if (!itemGroupId.equals(currentGroupId)) {
                                currentGroupId = itemGroupId;
                                currentDuration = listDuration;
                                moved = true;
                            }
                            break;
                        }
                    }

                    // A replay of the current video, or a video not found in videolist, gets a
                    // second event with this class name as source and a fixed 20000.
                    if (!moved) {
                        String icongroupId = map.get("group_id").toString();
                        EventBus.getDefault().post(new VideoPlayEvent(getClass().getName(), "ttvideo", new Gson().toJson(map), icongroupId, 1000 * 20));
                    }

                    // The reported duration comes from the matching videolist entry scaled by
                    // 1000, and is 0 when nothing matched. A missing group id, a null videolist or
                    // a missing key throws, and the catch silently skips whatever events and
                    // report had not yet been sent.
                    report("view", "video", ImmutableMap.of("key", Strings.nullToEmpty(groupId), "src", Strings.nullToEmpty(groupId), "rid", Strings.nullToEmpty(""), "pos", "0", "duration", Long.toString(listDuration * 1000)));

                } catch (Exception ex) {
                    //ignore
                }
            }

            @Override
            public void onDPVideoPause(Map<String, Object> map) {
                // Each pause posts two events: one with the whole map as JSON, then one with just
                // the group id.
                EventBus.getDefault().post(new PauseEvent(new Gson().toJson(map)));

                Object groupId = map.get("group_id");
                EventBus.getDefault().post(new PauseEvent(groupId.toString()));
            }

            @Override
            public void onDPVideoContinue(Map<String, Object> map) {

                // Continue posts only the group id, unlike pause.
                Object groupId = map.get("group_id");
                EventBus.getDefault().post(new ContinueEvent(groupId.toString()));
            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> map) {

            }

            @Override
            public void onDPPageChange(int i) {


            }

            @Override
            public void onDPVideoOver(Map<String, Object> map) {
                try {
                    String groupId = map.get("group_id").toString();
                    int duration = Integer.valueOf(map.get("duration").toString());
                    int percent = Integer.valueOf(map.get("percent").toString());
                    // Integer math: duration 30 and percent 45 give 1350 / 100 = 13.
                    int pos = duration * percent / 100;
                    report("stopplay", "video", ImmutableMap.of("key", Strings.nullToEmpty(groupId), "src", Strings.nullToEmpty(groupId), "rid", Strings.nullToEmpty(""), "pos", Long.toString(pos), "duration", Long.toString(duration)));
                } catch (Exception ex) {
                    //ignore
                }
            }

            @Override
            public void onDPClose() {

            }

            @Override
            public void onDPReportResult(boolean b) {

            }

            @Override
            public void onDPClickAvatar(Map<String, Object> map) {

            }

            @Override
            public void onDPClickLike(boolean b, Map<String, Object> map) {

            }

            @Override
            public void onDPClickComment(Map<String, Object> map) {

            }

            @Override
            public void onDPClickAuthorName(Map<String, Object> map) {

            }

            @Override
            public void onDPReportResult(boolean b, Map<String, Object> map) {

            }
        }).adListener(new IDPAdListener() {
            // Request, success, failure, show, click, fill failure and completion each report the
            // stringified ad map under their own callback name with type ttad; play start, pause
            // and continue post EventBus events instead.
            @Override
            public void onDPAdRequest(Map<String, Object> adObject) {
                report("onDPAdRequest", "ttad", stringifyMap(adObject));
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> adObject) {
                report("onDPAdRequestSuccess", "ttad", stringifyMap(adObject));
            }

            @Override
            public void onDPAdRequestFail(int code, String message, Map<String, Object> adObject) {
                report("onDPAdRequestFail", "ttad", stringifyMap(adObject));
            }

            @Override
            public void onDPAdShow(Map<String, Object> adObject) {
                report("onDPAdShow", "ttad", stringifyMap(adObject));
            }

            @Override
            public void onDPAdClicked(Map<String, Object> adObject) {
                report("onDPAdClicked", "ttad", stringifyMap(adObject));
            }

            @Override
            public void onDPAdFillFail(Map<String, Object> adObject) {
                report("onDPAdFillFail", "ttad", stringifyMap(adObject));
            }

            @Override
            public void onDPAdPlayStart(Map<String, Object> adObject) {
                // The ad event gets total_duration unscaled, unlike the video play event, while
                // the report always states a fixed 60000.
                Object videoDuration = adObject.get("total_duration");
                int duration = 0;
                try {
                    if (videoDuration != null) {
                        duration = Integer.parseInt(videoDuration.toString());
                    }
                } catch (Exception e) {
                    //ignore
                }
                try {
                    String adId = adObject.get("ad_id").toString();
                    EventBus.getDefault().post(new VideoPlayEvent("", "drawAd", new Gson().toJson(adObject), adId, duration));
                    report("view", "ttad", ImmutableMap.of("key", Strings.nullToEmpty(adId), "src", Strings.nullToEmpty(adId), "rid", Strings.nullToEmpty(""), "pos", "0", "duration", Long.toString(1000 * 60)));
                } catch (Exception ex) {
                    //ignore
                }
            }

            @Override
            public void onDPAdPlayPause(Map<String, Object> adObject) {
                // Ad pause and continue events carry the whole ad map as JSON rather than an id.
                EventBus.getDefault().post(new PauseEvent(new Gson().toJson(adObject)));

            }

            @Override
            public void onDPAdPlayContinue(Map<String, Object> adObject) {
                EventBus.getDefault().post(new ContinueEvent(new Gson().toJson(adObject)));
            }

            @Override
            public void onDPAdPlayComplete(Map<String, Object> adObject) {
                report("onDPAdPlayComplete", "ttad", stringifyMap(adObject));
            }
        }));


        attachDrawWidget();
    }

    private void attachDrawWidget() {
        if (drawWidget == null) {
            return;
        }
        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // lets the commit go through even after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, drawWidget.getFragment()).commitAllowingStateLoss();
    }

    /**
     * Copies entries into a new map of strings via toString, dropping null values; a null input
     * gives an empty map, so the ad callbacks can pass any map the SDK hands them.
     */
    private static Map<String, String> stringifyMap(Map<String, Object> params) {
        Map<String, String> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
                Map.Entry entry = (Map.Entry) stringObjectEntry;
                if (entry.getValue() != null) {
                    result.put((String) entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return result;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionInitEnabled = true;
        // Emptying the bundle before super.onCreate leaves nothing to restore, so a recreated
        // activity brings back no old widget fragment and initDrawWidget attaches a new one.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        setContentView(com.obbevel.hongbaokd.R.layout.activity_ttvideo);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        StatusBarUtils.setStatusBarMode(this, false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DpSdkHolder sdk = DpSdkHolder.getInstance();
        // Finishing here skips both the widget and the back button setup.
        if (!sdk.isStarted()) {
            finish();
            return;
        }

        initDrawWidget();


        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTVideoActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Destroys the SDK widget after the activity's own teardown and clears the field so no
        // destroyed widget stays referenced.
        if (drawWidget != null) {
            drawWidget.destroy();
            drawWidget = null;
        }

    }
}
