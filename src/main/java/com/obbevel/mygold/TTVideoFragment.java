/*
 * Hosts a vertical video feed widget from DpSdkHolder inside this fragment, with a reward cover
 * view and an optional invite animation over it. initDrawWidget creates the feed lazily. It runs
 * from onCreateView and again from the DpReadyEvent and TtLiveInitedEvent subscribers, so a feed
 * that could not be built before the SDK started is built once readiness is reported. Feed and ad
 * callbacks become EventBus events (VideoPlayEvent, PauseEvent, ContinueEvent) and Reporter
 * reports. Lifecycle and visibility calls on this fragment are passed on to the widget's own child
 * fragment. Coming into view reloads the cover's home info and posts a VideoPlayEvent.
 */
package com.obbevel.mygold;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.alralin.empay.R;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.DpSdkHolder;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;

import events.AdPauseEvent;
import events.AdResumeEvent;
import events.ContinueEvent;
import events.DpReadyEvent;
import events.EggMessageEvent;
import events.LoginEvent;
import events.NavigateEvent;
import events.PauseEvent;
import events.TtLiveInitedEvent;
import events.VideoPlayEvent;

import app.log.AppLogger;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TTVideoFragment extends BaseFragment implements Refreshable {
    public View rootView;

    /**
     * Null until initDrawWidget succeeds, and at most one is created, since initDrawWidget returns
     * while this is set.
     */
    public IDPWidget drawWidget;
    public RewardMainCoverView coverView;

    public LottieAnimationView inviteView;

    /**
     * Cleared of every queued callback in onDestroyView, which relies on it having been created in
     * onCreateView.
     */
    public UiHandler handler;
    /**
     * Set to null together with the handler's queue in onDestroyView.
     */
    public Runnable pendingTask;
    /**
     * Set true at the end of onCreateView, after the widget has been attempted; onDestroyView does
     * not reset it.
     */
    public boolean viewReady = false;

    /**
     * A Handler with no overrides; its no-argument constructor binds it to the looper of the
     * creating thread, here the main thread in onCreateView.
     */
    public static class UiHandler extends Handler {

    }

    /**
     * Leaves full-screen mode by clearing FLAG_FULLSCREEN on the host window and setting the
     * status bar mode to false; it does nothing while the fragment is hidden.
     */
    public void resetFullScreen() {
        if (isHidden())
            return;
        StatusBarUtils.setStatusBarMode(getActivity(), false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Empty hook, called from onResume when visible and from onResumeFromAd.
     */
    public void onFragmentResumed() {

    }

    /**
     * Typed lookup in rootView whose type is inferred from the assignment target, so a wrong id
     * fails with ClassCastException at the caller; valid only after onCreateView has inflated
     * rootView.
     */
    public final <T extends View> T findViewInRoot(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Returns while a widget exists or while DpSdkHolder reports the SDK not started, which leaves
     * drawWidget null until a later call from an onInited handler succeeds; on success it attaches
     * the widget through updateInviteEntry.
     */
    public final void initDrawWidget() {
        if (drawWidget != null)
            return;

        if (!DpSdkHolder.getInstance().isStarted()) {
            return;
        }

        // The params turn off the guide and the close button and register the feed and ad
        // listeners below; the offsets are passed as given.
        drawWidget = DpSdkHolder.getInstance().createDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(55)
                .bottomOffset(55)
                .titleTopMargin(95)
                .showGuide(false)
                .hideClose(true, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPPageChange(int i) {

                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        // Duration stays 0 when video_duration is missing or does not parse; the
                        // posted value is this number times 1000, so 15 becomes 15000.
                        int dur = 0;
                        try {
                            Object object = map.get("video_duration");
                            if (object != null) {
                                dur = Integer.parseInt(object.toString());
                            }
                        } catch (Exception e) {
                        }

                        // Both the event and the report carry the whole callback map serialized
                        // with Gson.
                        Object gid = map.get("group_id");
                        EventBus.getDefault().post(new VideoPlayEvent("", "ttvideo", new Gson().toJson(map), gid.toString(), dur * 1000));
                        AppLogger.debug("onDPVideoPlay map = " + map.toString());

                        Reporter.report("TTVideoFragment", "", 0, 0, "load", "onDPVideoPlay", ImmutableMap.of("data", new Gson().toJson(map)));
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        try {
                            // A missing group_id, duration or percent, or a non-numeric value,
                            // throws into the empty catch and the report is skipped.
                            String gid = map.get("group_id").toString();
                            int dur = Integer.valueOf(map.get("duration").toString());

                            // The position uses int arithmetic, duration times percent divided by
                            // 100: duration 30 at percent 50 gives 15, and at percent 33 gives 9.
                            Reporter.report("TTVideoFragment", "", 0, 0, "stopplay", "video", ImmutableMap.of("pos", Long.toString((dur * Integer.valueOf(map.get("percent").toString()) / 100)), "duration", Long.toString(dur), "data", new Gson().toJson(map)));
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        // Pause and continue are passed on as events keyed by the video's
                        // group_id.
                        Object gid = map.get("group_id");
                        EventBus.getDefault().post(new PauseEvent(gid.toString()));
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        Object gid = map.get("group_id");
                        EventBus.getDefault().post(new ContinueEvent(gid.toString()));
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        if (list == null)
                            return;

                        // The buffer is created on the first successful page.
                        if (feedItems == null) {
                            feedItems = new LinkedList<>();
                        }
                        // When it already holds 100 or more items, only its oldest entry is
                        // removed before the whole page is appended, so 100 items plus a page of
                        // 10 leaves 109.
                        if (feedItems.size() >= 100) {
                            feedItems.remove(0);
                        }
                        feedItems.addAll(list);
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
                    public void onDPClickAvatar(Map<String, Object> map) {

                    }

                    @Override
                    public void onDPClickLike(boolean b, Map<String, Object> map) {

                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {

                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {

                    }

                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {

                    }

                    @Override
                    public void onDPClose() {

                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {

                    }

                    @Override
                    public void onDPReportResult(boolean b) {

                    }
                }).adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        // Ad lifecycle callbacks are reported under category ttad with the map
                        // passed through toStringMap.
                        reportEvent("onDPAdRequest", "ttad", toStringMap(map));
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        reportEvent("onDPAdRequestSuccess", "ttad", toStringMap(map));
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        reportEvent("onDPAdRequestFail", "ttad", toStringMap(map));
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        reportEvent("onDPAdFillFail", "ttad", toStringMap(map));
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        reportEvent("onDPAdShow", "ttad", toStringMap(map));
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> adMap) {
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        try {
                            // Ad playback posts a VideoPlayEvent keyed by ad_id with the fixed
                            // value 60000, and reports a view with pos 0 and the same 60000; a
                            // missing ad_id throws into the catch and neither is sent.
                            String aid = map.get("ad_id").toString();
                            EventBus.getDefault().post(new VideoPlayEvent("", "ttvideo", new Gson().toJson(map), aid, 60000));
                            // Each value except the literals goes through Strings.nullToEmpty before being put
                            // into the report map.
                            reportEvent("view", "ttad", ImmutableMap.of("key", Strings.nullToEmpty(aid), "src", Strings.nullToEmpty(aid), "rid", Strings.nullToEmpty(""), "pos", "0", "duration", Long.toString(60000)));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {

                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        try {
                            // Ad continue and pause reuse ContinueEvent and PauseEvent, carrying
                            // ad_id where videos carry group_id; a missing ad_id is swallowed by
                            // the catch.
                            String aid = map.get("ad_id").toString();
                            EventBus.getDefault().post(new ContinueEvent(aid));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        try {
                            String aid = map.get("ad_id").toString();
                            EventBus.getDefault().post(new PauseEvent(aid));
                        } catch (Exception e) {
                        }
                    }
                }));
        // Attaches the new widget and sets up the invite entry; this does nothing if the view has
        // not been created yet.
        updateInviteEntry();
    }

    /**
     * Ad reports use the source name TTVideoView, while the video reports above use
     * TTVideoFragment.
     */
    public final void reportEvent(String eventName, String category, Map<String, String> map) {
        Reporter.report("TTVideoView", "", 0, 0, eventName, category, map);
    }

    /**
     * Needs both the widget and the view. The widget's fragment replaces whatever is in
     * R.id.container through the child fragment manager, and commitAllowingStateLoss keeps a
     * commit after state saving from throwing. The invite animation loads from the configured icon
     * URL and shows only when the config has an enabled home page invite model with a non-empty
     * icon; otherwise it is hidden.
     */
    public final void updateInviteEntry() {
        if (drawWidget == null || rootView == null)
            return;
        getChildFragmentManager().beginTransaction().replace(R.id.container, drawWidget.getFragment()).commitAllowingStateLoss();

        if (AppServer.getConfig(getContext()).homePageInviteModel != null && AppServer.getConfig(getContext()).homePageInviteModel.enable && !TextUtils.isEmpty(AppServer.getConfig(getContext()).homePageInviteModel.icon)) {
            inviteView.setAnimationFromUrl(AppServer.getConfig(getContext()).homePageInviteModel.icon);
            inviteView.setVisibility(View.VISIBLE);
        } else {
            inviteView.setVisibility(View.GONE);
        }
    }

    /**
     * Items from successful feed requests, appended in arrival order by onDPRequestSuccess; null
     * until the first one.
     */
    public List<Map<String, Object>> feedItems;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the layout and ids from com.obbevel.hongbaokd.R, not the imported
        // com.alralin.empay.R.
        rootView = inflater.inflate(com.obbevel.hongbaokd.R.layout.fragment_ttvideo, container, false);

        // Created before anything can schedule on it; onDestroyView assumes it is non-null.
        handler = new UiHandler();

        coverView = findViewInRoot(com.obbevel.hongbaokd.R.id.cover);
        coverView.setFloatButtonsBottom(300 + 80);
        coverView.setScene("video_home");

        // The feed SDK is initialized only when the ad SDK reports success; if it is not started
        // yet, initDrawWidget below returns and creation waits for a ready event.
        if (TTAdSdk.isInitSuccess()) {
            AppLogger.debug("TTAdSdk init ok");
            DpSdkHolder.getInstance().init(Application.get());
        }

        inviteView = rootView.findViewById(com.obbevel.hongbaokd.R.id.img_invite_video); // the tab's own entry, not the reward bar's img_invite_home
        // A click navigates only under the same config checks that make the entry visible, posting
        // the model's action as a NavigateEvent.
        inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppServer.getConfig(getContext()).homePageInviteModel != null && AppServer.getConfig(getContext()).homePageInviteModel.enable && !TextUtils.isEmpty(AppServer.getConfig(getContext()).homePageInviteModel.icon)) {
                    EventBus.getDefault().post(new NavigateEvent(AppServer.getConfig(getContext()).homePageInviteModel.action));
                }
            }
        });

        // Runs after rootView and inviteView are assigned, because updateInviteEntry needs both.
        initDrawWidget();
        viewReady = true;

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the pending task and, since a null token matches everything, every queued callback
        // and message on the handler, so nothing runs against the destroyed view.
        pendingTask = null;
        handler.removeCallbacksAndMessages(null);

        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The widget's fragment is a child of this one, so hidden state is passed on explicitly.
        if (drawWidget != null && drawWidget.getFragment() != null) {
            drawWidget.getFragment().onHiddenChanged(hidden);
        }

        // Becoming visible restores the window, reloads cover info and posts a VideoPlayEvent with
        // empty ids and 60000.
        if (!hidden) {
            resetFullScreen();
            coverView.reloadHomeInfo();
            EventBus.getDefault().post(new VideoPlayEvent("", "ttvideo", "", "", 60000));
        }
    }

    /**
     * Sticky, so a DpReadyEvent posted before registration is still delivered. Only status 0 is
     * acted on: the sticky event is removed so it is not delivered again, and the widget is built
     * if the view exists. Any other status leaves the sticky event in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onInited(DpReadyEvent dpReadyEvent) {
        if (dpReadyEvent.status == 0) {
            EventBus.getDefault().removeStickyEvent(dpReadyEvent);

            if (rootView != null)
                initDrawWidget();
        }
    }

    /**
     * After login, cover info is reloaded and the same VideoPlayEvent as on becoming visible is
     * posted.
     */
    @Override
    public void onLogin(LoginEvent loginEvent) {
        super.onLogin(loginEvent);
        coverView.reloadHomeInfo();
        EventBus.getDefault().post(new VideoPlayEvent("", "ttvideo", "", "", 60000));
    }

    @Override
    public void onEventData(Object param1, Object param2, Object param3) {

        coverView.reloadHomeInfo();
    }

    /**
     * Subscribed to EggMessageEvent and VideoPlayEvent, but both handlers are empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEggMessage(EggMessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayMessage(VideoPlayEvent event) {
    }

    /**
     * Passed on to the widget's fragment after this fragment's own onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (drawWidget != null && drawWidget.getFragment() != null) {
            drawWidget.getFragment().onPause();
        }
    }

    /**
     * While visible, the resume hook, the VideoPlayEvent, the widget resume and the cover reload
     * run before super.onResume; resetFullScreen runs after it and returns by itself when hidden.
     */
    @Override
    public void onResume() {
        if (!isHidden()) {
            onFragmentResumed();

            EventBus.getDefault().post(new VideoPlayEvent("", "ttvideo", "", "", 60000));
            if (drawWidget != null && drawWidget.getFragment() != null) {
                drawWidget.getFragment().onResume();
            }
            coverView.reloadHomeInfo();
        }
        super.onResume();
        resetFullScreen();
    }

    /**
     * Returns a new empty Payload on each call.
     */
    @Override
    public BaseFragment.Payload createPayload() {
        return new BaseFragment.Payload();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * No-op until the widget exists; after that it reloads the feed and the cover info.
     */
    @Override
    public void refresh() {
        if (drawWidget == null)
            return;
        drawWidget.refresh();
        coverView.reloadHomeInfo();
    }

    /**
     * Passed on so the child widget fragment sees the same visibility hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (drawWidget != null && drawWidget.getFragment() != null) {
            drawWidget.getFragment().setUserVisibleHint(isVisibleToUser);
        }
    }

    public void onAdPaused() {

    }

    /**
     * Routes AdPauseEvent to the empty onAdPaused hook.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseByAd(AdPauseEvent event) {
        onAdPaused();
    }

    public void onUserStateChanged() {

    }

    /**
     * Only logged-in events reach the onUserStateChanged hook; logout is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (event.isLoggedIn()) {
            onUserStateChanged();
        }
    }

    /**
     * Ad resume calls the onFragmentResumed hook without the hidden check that onResume applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeFromAd(AdResumeEvent event) {

        onFragmentResumed();
    }

    /**
     * Retries widget creation when TtLiveInitedEvent arrives and leaves the decision to
     * initDrawWidget's guards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(TtLiveInitedEvent dpReadyEvent) {
        initDrawWidget();
    }
}
