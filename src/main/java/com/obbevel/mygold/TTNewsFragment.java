/*
 * Hosts a news widget from the same SDK and turns its detail-page and video callbacks into
 * EventBus events and reports. Each successful list request records item durations by group id in
 * videoDurations. That request, resume and unhide also post a VideoPlayEvent with a fixed id
 * literal and 20000 ms. Entering a detail page stores its group id and arms pendingPlayReport. The
 * next play of a known id consumes the flag, so one detail visit yields at most one play event and
 * "view" report. Pause and continue post currentGroupId rather than the callback's own id.
 */
package com.obbevel.mygold;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.alralin.empay.R;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.DpSdkHolder;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ActivityTracker;

import events.PauseEvent;
import events.ContinueEvent;
import events.VideoPlayEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TTNewsFragment extends BaseFragment implements Refreshable {
    /**
     * Armed by onDPNewsDetailEnter and cleared by the first play of a group id found in
     * videoDurations.
     */
    public boolean pendingPlayReport;
    /**
     * Maps group id to duration in seconds. It accumulates across requests and is never cleared
     * here, so a repeated id keeps the newest value.
     */
    public HashMap<String, Integer> videoDurations;
    public IDPWidget widget;
    public View rootView;
    /**
     * Group id of the last detail page entered; null before any entry.
     */
    public String currentGroupId;

    @Override
    public void onEventData(Object o, Object o1, Object o2) {

    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(com.obbevel.hongbaokd.R.layout.fragment_ttnews, container, false);
        initWidget();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public BaseFragment.Payload createPayload() {
        return new BaseFragment.Payload();
    }

    /**
     * Delegates to the widget, so onCreateView must have run initWidget first.
     */
    @Override
    public void refresh() {
        widget.refresh();
    }

    /**
     * Same report shape as the feed fragment but with the source "TTNewsView".
     */
    public final void sendReport(final String action, final String actionType, final Map<String, String> data) {
        Reporter.report("TTNewsView", "", 0L, 0L, action, actionType, data);
    }

    /**
     * Sets ad code ids for the list, news detail, video, related and draw slots and allows the
     * screen to stay on in detail pages, then attaches the widget fragment through showWidget.
     */
    public final void initWidget() {
        // 初始化 News
        widget = DpSdkHolder.getInstance().createNewsWidget(DPWidgetNewsParams.obtain()
                .adNewsListCodeId("945934844")
                .adNewsFirstCodeId("945934845")
                .adNewsSecondCodeId("945934845")
                .adVideoFirstCodeId("945934850")
                .adVideoSecondCodeId("945934846")
                .adRelatedCodeId("945934848")
                .adNewsDrawCodeId("945934848")
                .allowDetailScreenOn(true)
                .listener(new IDPNewsListener() {

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        if (list == null) {
                            return;
                        }
                        if (videoDurations == null) {
                            videoDurations = new HashMap<>();
                        }
                        for (int i = 0; i < list.size(); i++) {
                            // An item without a usable group id or duration is skipped.
                            try {
                                String groupId = list.get(i).get("group_id").toString();
                                int last = Integer.valueOf(list.get(i).get("video_duration").toString()).intValue();
                                // put replaces any earlier duration for the same group id.
                                videoDurations.put(groupId, last);
                            } catch (Exception ex) {

                            }
                        }

                        // Posted after every successful request, with a fixed id and 20000 ms, but
                        // only while attached to an activity.
                        FragmentActivity mHostActivity = getActivity();
                        if (mHostActivity != null) {
                            EventBus.getDefault().post(new VideoPlayEvent(mHostActivity.getClass().getName(), "ttnews", "888888888888", "888888888888", 20000));
                        }
                    }

                    @Override
                    public void onDPNewsItemClick(Map<String, Object> map) {
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        try {
                            final String groupId = map.get("group_id").toString();
                            final int duration = Integer.valueOf(map.get("duration").toString()).intValue();
                            // Integer math as in the feed fragment: percent 50 of duration 41
                            // gives 2050 / 100 = 20.
                            final int playTime = Integer.valueOf(map.get("percent").toString()).intValue() * duration / 100;
                            final String durationStr = Long.toString(playTime);
                            sendReport("stopplay", "video", ImmutableMap.of("key", Strings.nullToEmpty(groupId), "src", Strings.nullToEmpty(groupId), "rid", Strings.nullToEmpty(""), "pos", durationStr, "duration", Long.toString(duration)));
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        try {
                            final String groupId = map.get("group_id").toString();
                            // A play counts only if its id has a known duration and a detail entry
                            // is pending; a play of an unknown id leaves the flag armed for a
                            // later one. A null videoDurations throws and is swallowed.
                            if (!videoDurations.isEmpty() && videoDurations.containsKey(groupId)) {
                                if (pendingPlayReport) {
                                    pendingPlayReport = false;
                                    int duration = videoDurations.get(groupId).intValue();
                                    // A zero duration still clears the flag and sends the report
                                    // with "0", but posts no event.
                                    if (duration > 0) {
                                        Activity currentActivity = ActivityTracker.getInstance().getTopActivity();
                                        if (currentActivity != null) {
                                            EventBus.getDefault().post(new VideoPlayEvent(currentActivity.getClass().getName(), "ttnews", groupId, groupId, duration * 1000));
                                        }
                                    }

                                    // Example: a stored duration of 12 gives "12000".
                                    final String durationStr = Long.toString(duration * 1000);
                                    sendReport("view", "video", ImmutableMap.of("key", Strings.nullToEmpty(groupId), "src", Strings.nullToEmpty(groupId), "rid", Strings.nullToEmpty(""), "pos", "0", "duration", durationStr));
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        // The id comes from the last detail page entered, not from the callback
                        // map; it is null before any entry.
                        EventBus.getDefault().post(new ContinueEvent(currentGroupId));
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        EventBus.getDefault().post(new PauseEvent(currentGroupId));
                    }

                    @Override
                    public void onDPRefreshFinish() {
                    }

                    @Override
                    public void onDPNewsDetailEnter(Map<String, Object> map) {
                        try {
                            // A missing group_id throws before the flag is set, so both fields
                            // keep their previous values.
                            currentGroupId = map.get("group_id").toString();
                            pendingPlayReport = true;
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onDPNewsDetailExit(Map<String, Object> map) {
                    }
                }));

        showWidget();
    }

    public final void showWidget() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, widget.getFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        // Posts the fixed-id 20000 ms event only while visible, and before super.onResume and the
        // status bar update.
        if (!isHidden()) {
            FragmentActivity mHostActivity = getActivity();
            EventBus.getDefault().post(new VideoPlayEvent(mHostActivity.getClass().getName(), "ttnews", "888888888888", "888888888888", 20000));
        }
        super.onResume();
        updateStatusBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Becoming visible posts the same fixed-id event as onResume and then reapplies the
            // status bar.
            EventBus.getDefault().post(new VideoPlayEvent(getActivity().getClass().getName(), "ttnews", "888888888888", "888888888888", 20000));

            updateStatusBar();
        }
    }

    public void updateStatusBar() {
        if (isHidden()) {
            return;
        }
        // Unlike the feed fragment, this one passes true for the status bar mode; it also clears
        // FLAG_FULLSCREEN.
        StatusBarUtils.setStatusBarMode(getActivity(), true);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
