/*
 * Hosts a content-SDK grid widget inside this fragment and turns its playback callbacks into
 * EventBus events and reports. onCreateView inflates the layout and creates the handler. It then
 * builds the widget through DpSdkHolder, swaps the widget's fragment into the container and marks
 * the view created. Each successful feed request replaces feedItems, and a video play looks up its
 * length there by group id before posting a VideoPlayEvent and sending a "view" report. Pause,
 * continue and finish callbacks post PauseEvent or ContinueEvent or send a "stopplay" report. Ad
 * callbacks follow the same path, with a fixed 60-second length and the hostActivity that video
 * plays update.
 */
package com.obbevel.mygold;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.alralin.empay.R;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.DpSdkHolder;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ActivityTracker;

import events.AdPauseEvent;
import events.AdResumeEvent;
import events.ContinueEvent;
import events.EggMessageEvent;
import events.LoginEvent;
import events.PauseEvent;
import events.VideoPlayEvent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TTFeedFragment extends BaseFragment {
    public IDPWidget widget;
    /**
     * Items from the latest successful feed request: null until the first one, then cleared and
     * refilled each time, so lookups only see the last list delivered.
     */
    public List<Map<String, Object>> feedItems;
    /**
     * Becomes true only after initWidget returns, so it stays false if building the widget throws.
     */
    public boolean viewCreated = false;
    /**
     * Reset on every play callback; true only when the playing group id was matched in feedItems.
     */
    public boolean videoFound;
    public Runnable pendingTask;
    public View rootView;
    public FeedHandler handler;
    /**
     * Top activity seen by the last qualifying video play; ad play events read its class name, so
     * it stays null until such a play has happened.
     */
    public Activity hostActivity = null;

    /**
     * Called when a LoginEvent reports a login; the body is empty here.
     */
    public void onFeedRefresh() {
    }

    public static class FeedHandler extends Handler {
    }

    /**
     * Every report from this fragment uses the source "TTFeedView", an empty id and zero for both
     * numeric arguments; only action, type and data vary.
     */
    public final void sendReport(final String action, final String actionType, final Map<String, String> data) {
        Reporter.report("TTFeedView", "", 0L, 0L, action, actionType, data);
    }

    @Override
    public void onEventData(Object o, Object o1, Object o2) {

    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(com.obbevel.hongbaokd.R.layout.fragment_ksfeed, container, false);
        // Created before initWidget so onDestroyView always has a handler whose queue it can
        // clear.
        handler = new FeedHandler();

        initWidget();
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the pending task and every queued callback and message (a null token matches all)
        // before the view is destroyed, so none of them run against a dead view.
        pendingTask = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar is only reapplied when the fragment becomes visible; hiding it leaves the
        // bar to whatever is shown next.
        if (!hidden) {
            updateStatusBar();
        }
    }

    @Override
    public BaseFragment.Payload createPayload() {
        return new BaseFragment.Payload();
    }

    /**
     * Builds the grid widget with two ad code ids and the listeners below, then calls showWidget
     * so the widget fragment is attached as soon as it exists.
     */
    public final void initWidget() {
        // 初始化 Feed
        widget = DpSdkHolder.getInstance().createGridWidget(DPWidgetGridParams.obtain()
                .adDrawCodeId("945934843")
                .nativeAdDrawCodeId("945934842")
                .listener(new IDPGridListener() {

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {

                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {

                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {

                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {

                    }

                    @Override
                    public void onDPReportResult(boolean isSuccess, Map<String, Object> map) {

                    }

                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {

                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        if (list == null) {
                            return;
                        }
                        // The first success creates the list and later ones clear it, so a video
                        // from an earlier list is no longer found and falls back to the default
                        // duration.
                        if (feedItems == null) {
                            feedItems = new LinkedList<>();
                        } else {
                            feedItems.clear();
                        }
                        feedItems.addAll(list);
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {

                    }

                    @Override
                    public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {

                    }

                    @Override
                    public void onDPRefreshFinish() {

                    }

                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {

                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        try {
                            // A missing key or a non-numeric value throws here, and the catch
                            // drops the report. playTime = percent * duration / 100 in integer
                            // math, e.g. percent 45 and duration 30 give 1350 / 100 = 13.
                            final String groupId = map.get("group_id").toString();
                            final int duration = Integer.valueOf(map.get("duration").toString()).intValue();
                            final int playTime = Integer.valueOf(map.get("percent").toString()).intValue() * duration / 100;
                            final String durationStr = Long.toString(playTime);
                            // The group id fills both key and src, rid is empty, pos is the played
                            // amount and duration is the full length; ImmutableMap.of rejects null
                            // values, hence nullToEmpty.
                            sendReport("stopplay", "video", ImmutableMap.of("key", Strings.nullToEmpty(groupId), "src", Strings.nullToEmpty(groupId), "rid", Strings.nullToEmpty(""), "pos", durationStr, "duration", Long.toString(duration)));
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        String groupId = map.get("group_id").toString();
                        EventBus.getDefault().post(new PauseEvent(groupId));
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        try {
                            int duration = 0;
                            videoFound = false;
                            final String groupId = map.get("group_id").toString();
                            final String categoryName = map.get("category_name").toString();
                            // Linear scan for the first item whose group_id matches; its
                            // video_duration, in seconds, is used. If feedItems is null or an item
                            // lacks a key, the exception ends in the catch and nothing is posted
                            // or reported.
                            for (int i = 0; i < feedItems.size(); i++) {
                                if (feedItems.get(i).get("group_id").toString().equals(groupId)) {
                                    duration = Integer.valueOf(feedItems.get(i).get("video_duration").toString());
                                    videoFound = true;
                                    break;
                                }
                            }

                            // 找不到对应条目时默认按 20 秒计
                            if (!videoFound) {
                                duration = 20;
                            }

                            // The event is only posted after AppServer reports a base login and
                            // when the category is not "profile"; the report below is sent in
                            // either case.
                            if (AppServer.hasBaseLogged() && !categoryName.equals("profile")) {
                                Activity currentActivity = ActivityTracker.getInstance().getTopActivity();
                                // Keeps hostActivity in step with the top activity so later ad
                                // events carry the same screen name.
                                if (currentActivity != null && currentActivity != hostActivity) {
                                    hostActivity = currentActivity;
                                }
                                // The duration is passed in milliseconds: the 20-second fallback
                                // becomes 20000.
                                EventBus.getDefault().post(new VideoPlayEvent(currentActivity.getClass().getName(), "ttfeed", groupId, groupId, duration * 1000));
                            }

                            // Example: an item with video_duration 15 yields duration "15000" with
                            // pos "0".
                            final String durationStr = Long.toString(duration * 1000);
                            sendReport("view", "video", ImmutableMap.of("key", Strings.nullToEmpty(groupId), "src", Strings.nullToEmpty(groupId), "rid", Strings.nullToEmpty(""), "pos", "0", "duration", durationStr));
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        String groupId = map.get("group_id").toString();
                        EventBus.getDefault().post(new ContinueEvent(groupId));
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {

                    }
                })
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        try {
                            // The ad id fills both ids of the event and the report, and the length
                            // is fixed at 60 * 1000 = 60000 ms. If hostActivity is still null, the
                            // exception lands in the catch and neither the event nor the report is
                            // sent.
                            String adId = map.get("ad_id").toString();
                            if (AppServer.hasBaseLogged()) {
                                EventBus.getDefault().post(new VideoPlayEvent(hostActivity.getClass().getName(), "ttfeed", adId, adId, 60 * 1000));
                            }
                            final String durationStr = Long.toString(60 * 1000);
                            sendReport("view", "ttad", ImmutableMap.of("key", Strings.nullToEmpty(adId), "src", Strings.nullToEmpty(adId), "rid", Strings.nullToEmpty(""), "pos", "0", "duration", durationStr));

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        // Ad pause and continue post the ad id the same way that video pause and
                        // continue post the group id.
                        String adId = map.get("ad_id").toString();
                        EventBus.getDefault().post(new PauseEvent(adId));
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        String adId = map.get("ad_id").toString();
                        EventBus.getDefault().post(new ContinueEvent(adId));
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                    }

                }));

        showWidget();
    }

    /**
     * Replaces whatever is in R.id.container in the child fragment manager with the widget's
     * fragment. commitAllowingStateLoss lets the commit go through even after state has been
     * saved, and such a change is not restored.
     */
    public final void showWidget() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, widget.getFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume because another screen may have changed the bar or the
        // fullscreen flag.
        updateStatusBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // Only logins trigger a refresh; logout events are ignored.
        if (event.isLogin()) {
            onFeedRefresh();
        }
    }

    /**
     * Does nothing while hidden, so a hidden fragment never overrides the visible one's status
     * bar. Otherwise it sets status bar mode false and clears FLAG_FULLSCREEN so the status bar is
     * shown.
     */
    public void updateStatusBar() {
        if (isHidden()) {
            return;
        }
        StatusBarUtils.setStatusBarMode(getActivity(), false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeFromAd(AdResumeEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseByAd(AdPauseEvent event) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayMessage(VideoPlayEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEggMessage(EggMessageEvent event) {
    }
}
