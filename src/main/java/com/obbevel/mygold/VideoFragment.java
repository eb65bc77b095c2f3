/*
 * Hosts a NativeVideoMainView feed and keeps its playback in step with the fragment lifecycle,
 * visibility changes, and ad pause and resume events from EventBus. Video play events drive a
 * one-time touch-up guide, whose flag is stored in MMKV and whose display is scheduled on a shared
 * Handler. Egg messages show a Lottie view that can be tapped to request a reward. createPayload
 * and onEventData pass the feed's source, uid, video list and position as a map, so the same feed
 * can be carried or restored. onDestroyView releases the player and clears the Handler so no
 * delayed task runs against views that are gone.
 */
package com.obbevel.mygold;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.tencent.mmkv.MMKV;

import events.AdPauseEvent;
import events.AdResumeEvent;
import events.EggMessageEvent;
import events.LoginEvent;
import events.LoginRequiredEvent;
import events.NavigateEvent;
import events.VideoPlayEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class VideoFragment extends BaseFragment implements Refreshable {
    /**
     * Id of the video most recently reported by a VideoPlayEvent; a change of id cancels a pending
     * guide.
     */
    public String currentPageName;
    public NativeVideoMainView videoMainView;
    public View touchUpView;
    public TextView note2View;
    public View goldsView;
    public View statusBarView;
    public LottieAnimationView easterEggView;
    /**
     * Despite its name, this task shows the touch-up guide; it is non-null only while a guide is
     * scheduled.
     */
    public Runnable hideGuideRunnable;
    /**
     * Kept so that a visibility set before onCreateView is applied when the view is inflated.
     */
    public boolean statusBarVisible = false;

    /**
     * Handler() with no looper binds to the creating thread's looper; it is created in
     * onCreateView, so its tasks run on the main thread.
     */
    public static class DelayHandler extends Handler {
    }

    public DelayHandler handler;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        statusBarView = view.findViewById(R.id.head_statusbar);
        statusBarView.setVisibility(statusBarVisible ? View.VISIBLE : View.INVISIBLE);

        videoMainView = view.findViewById(R.id.videoMainView);
        note2View = view.findViewById(R.id.note2);
        goldsView = view.findViewById(R.id.golds);
        AppConfig.enabled.booleanValue();
        handler = new DelayHandler();

        touchUpView = view.findViewById(R.id.touch_up);
        touchUpView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The guide fades out on the first touch; returning false leaves the event
                // unconsumed by this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.animate().alpha(0.0f).setDuration(200).start();
                }
                return false;
            }
        });

        goldsView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // A user who is not logged in is asked to log in instead of being taken to the
                // withdraw page.
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                } else {
                    EventBus.getDefault().post(new NavigateEvent("withdraw"));
                }
            }
        });

        easterEggView = view.findViewById(R.id.easter_egg);
        easterEggView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The egg hides as soon as it is tapped, so a second tap can't send another reward
                // request.
                fetchEggReward();
                easterEggView.setVisibility(View.INVISIBLE);
            }
        });

        View ig = view.findViewById(R.id.img_back2);
        ig.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppServer.isDuoduoVersion();
                close();
            }
        });

        return view;
    }

    private void hideEasterEgg() {
        easterEggView.setVisibility(View.INVISIBLE);
    }

    private void showTouchUpGuide() {
        touchUpView.animate().alpha(1.0f).setDuration(200).start();
    }

    public void updateStatusBar() {
        // A hidden fragment leaves the window's status bar as the visible screen has set it.
        if (isHidden()) {
            return;
        }
        StatusBarUtils.setLightStatusBar(getActivity(),false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void reportPageEvent() {
        // Posts the current video id as both ids, with a duration of 21000 ms. onVideoPlayMessage
        // subscribes to this event type and uses the duration as its guide delay.
        EventBus.getDefault().post(new VideoPlayEvent(getActivity().getClass().getName(), "video", currentPageName, currentPageName, 21000));
    }

    @Override
    public void onDestroyView() {
        // Stops the player before super while its views still exist. Clearing pending tasks and
        // the egg view also makes later egg and reward callbacks skip their work, since they check
        // easterEggView for null.
        if (videoMainView != null) {
            videoMainView.release();
        }
        hideGuideRunnable = null;
        handler.removeCallbacksAndMessages(null);
        easterEggView = null;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // When shown again, playback resumes and the status bar is restored; when hidden,
            // playback stops.
            if (videoMainView != null && !isHidden()) {
                videoMainView.resumePlayback();
            }
            updateStatusBar();
        } else if (videoMainView != null){
            videoMainView.setVideoPlaying(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (event.isLoggedIn()) {
            reportPageEvent();
        }
    }

    @Override
    public void onPause() {
        if (videoMainView != null) {
            // Pausing only removes focus, whereas onStop clears the playing flag.
            videoMainView.setVideoFocused(false);
        }
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseByAd(AdPauseEvent event) {
        if (videoMainView != null) {
            videoMainView.setVideoFocused(false);
        }
    }

    @Override
    public void onResume() {
        // Playback resumes only when the fragment is both resumed and not hidden, so a fragment
        // behind another tab stays paused.
        if (videoMainView != null && !isHidden()) {
            videoMainView.resumePlayback();
        }
        super.onResume();
        updateStatusBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeFromAd(AdResumeEvent event) {
        if (videoMainView != null) {
            videoMainView.resumePlayback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEggMessage(EggMessageEvent event) {
        reportState("show", "showEgg", null);
        // Ignored while the egg is already showing, so repeated messages don't stack hide timers.
        // A repeat count of 1 plays the animation twice, and the egg hides after 5000 ms unless
        // tapped first.
        if (easterEggView != null && easterEggView.getVisibility() != View.VISIBLE) {
            easterEggView.setRepeatCount(1);
            easterEggView.setVisibility(View.VISIBLE);
            easterEggView.playAnimation();
            Runnable hideRunnable = () -> hideEasterEgg();
            handler.postDelayed(hideRunnable, 5000);
        }
    }

    @Override
    public void onStart() {
        // On start the feed is refreshed or resumed only when the fragment is visible and
        // AppServer.isDuoduoVersion() returns false.
        if (videoMainView != null && !isHidden() && !AppServer.isDuoduoVersion()) {
            videoMainView.refreshOrResume();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (videoMainView != null) {
            videoMainView.setVideoPlaying(false);
        }
        super.onStop();
    }

    public final void fetchEggReward() {
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).reportEggReward().enqueue(new ActivityCallback<ReadTimerBackend.EggRewardResponse>(getActivity()) {
            @Override
            public void handleResponse(Call<ReadTimerBackend.EggRewardResponse> call, Response<ReadTimerBackend.EggRewardResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    int amount = response.body().amount;
                    // A zero amount shows nothing, and a null easterEggView means the view was
                    // destroyed before the reply arrived.
                    if (amount != 0 && easterEggView != null) {
                        RewardPopupUtils.showRewardFloatingText(getActivity(), "" + amount, easterEggView, R.drawable.bonus_icon_small);
                    }
                }
            }

            @Override
            public void handleFailure(Call<ReadTimerBackend.EggRewardResponse> call, Throwable t) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayMessage(VideoPlayEvent event) {
        // The flag is written before scheduling, so the guide is offered only once in the shared
        // multi-process store. The delay is the event's duration, so 21000 gives 21 s.
        if (MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("touch_up_guide_showed", 0) == 0) {
            MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt("touch_up_guide_showed", 1).commit();
            if (!AppServer.isDuoduoVersion()) {
                hideGuideRunnable = () -> showTouchUpGuide();
                handler.postDelayed(hideGuideRunnable, event.duration);
            }
        }

        // Trace: the first event, with id "a", finds currentPageName null, so the guide stays
        // scheduled and the name becomes "a". A later event with "a" keeps the guide, while one
        // with "b" cancels it and records "b". The guide therefore appears only if the user stays
        // on the first video for the whole delay.
        if (hideGuideRunnable != null && !Strings.isNullOrEmpty(currentPageName) && !currentPageName.equals(event.videoId)) {
            handler.removeCallbacks(hideGuideRunnable);
            hideGuideRunnable = null;
        }
        if (Strings.isNullOrEmpty(currentPageName) || !currentPageName.equals(event.videoId)) {
            currentPageName = event.videoId;
        }
    }

    @Override
    public Payload createPayload() {
        Payload payload = new Payload();
        if (videoMainView == null) {
            return payload;
        }
        // ImmutableMap.of rejects null values, so each getter here must return non-null or this
        // line throws.
        payload.first = ImmutableMap.of("source", videoMainView.getVideoSource(), "uid", videoMainView.getSourceUid(), "list", videoMainView.getVideos(), "pos", videoMainView.getCurrentVideoPos());
        return payload;
    }

    /**
     * Only stored while no view exists, for onCreateView to apply; otherwise it is applied at
     * once.
     */
    public void setStatusBarVisible(boolean statusBarVisible) {
        this.statusBarVisible = statusBarVisible;
        if (statusBarView != null) {
            statusBarView.setVisibility(statusBarVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onEventData(Object first, Object second, Object third) {
        if (videoMainView == null) {
            return;
        }
        // Expects the map shape that createPayload builds. "source" must be present, because the
        // Integer is unboxed in the comparisons below.
        Map<String,Object> data = (Map<String,Object>)first;
        if (data != null) {
            Integer source = (Integer) data.get("source");
            // Source codes: 0 is a user's uid, 1 is the likes of uid, 2 is recommended, 3 is a
            // search with uid and "search" text, and 4 is a custom uid whose list is replaced. Any
            // other code changes no source.
            if (source == 0) {
                videoMainView.setUserSource((String) data.get("uid"));
            } else if (source == 1) {
                videoMainView.setLikesSource((String) data.get("uid"));
            } else if (source == 2) {
                videoMainView.setRecommendSource();
            } else if (source == 3) {
                videoMainView.setSearchSource((String) data.get("uid"), (String) data.get("search"));
            } else if (source ==4) {
                videoMainView.setCustomSource((String) data.get("uid"));
                videoMainView.replaceVideos((List<FeedVideoItem>)data.get("list"), (Integer) data.get("pos"));
            }

            // Every code except 4 then loads "list" at "pos"; code 4 has already replaced its
            // videos above.
            if (source != 4) {
                videoMainView.setVideoList((List<FeedVideoItem>) data.get("list"), (Integer) data.get("pos"));
            }
        } else {
            // With no data, the feed falls back to recommended and reloads, unless it is already
            // recommended.
            if (!videoMainView.isRecommendSource()) {
                videoMainView.setRecommendSource();
                videoMainView.refresh();
            }
        }
    }

    @Override
    public void refresh() {
        if (videoMainView != null) {
            videoMainView.refresh();
        }
    }
}
