/*
 * Renders one full-screen video card with a thumbnail, a play icon, a question and two answer
 * buttons, and sends the chosen answer to the server. The bind method loads a FeedVideoItem into
 * the views and restores any earlier answer state; answer taps go through onClick to submitAnswer,
 * whose callback writes the result back to the item, updates the buttons and notifies a
 * VideoPlayListener and the EventBus. The item's clickAnswerItem field is the state they share: -1
 * unanswered, 100 request in flight, 1 correct, 2 wrong. Detaching from the window cancels cache
 * loading, pending guide work and animations.
 */
package com.obbevel.kdvideo.answer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.LianduiAdapter;
import com.obbevel.kdvideo.answer.model.AnswerQuestionsResultModel;
import com.obbevel.kdvideo.answer.model.FeedVideoItem;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.ResizableImageView;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.view.imageview.view.LoadImageView;
import com.tencent.mmkv.MMKV;

import events.LoginRequiredEvent;

import videocache.VideoCacheProxy;

import java.lang.ref.WeakReference;
import java.util.Map;

import quiz.AnswerApi;
import quiz.AnswerSuccessEvent;
import quiz.SessionManager;
import ob.VideoPlayListener;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class AnswerVideoView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Only dimming is handled; passing false leaves the play icon's alpha unchanged.
     */
    public void dimPlayIcon(boolean dim) {
        if (dim) {
            playIcon.animate().alpha(0.8f).setDuration(20).start();
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Tells a single tap from a quick double tap: a tap marks a click as pending and schedules
     * onPlayClick 50 ms later, and a second tap inside that window clears the flag and calls
     * onThumbClick. When the delayed task then runs, the cleared flag makes it do nothing. The
     * play icon and the whole view each get their own instance, so their pending flags are
     * separate.
     */
    private static class DelayedClickListener implements OnClickListener {
        private WeakReference<AnswerVideoView> viewRef;
        public boolean pending = false;

        /**
         * Keeps the view only through a weak reference; onClick ignores taps once it has been
         * collected.
         */
        DelayedClickListener(AnswerVideoView view) {
            this.viewRef = new WeakReference<>(view);
        }

        private void handleDelayedClick(AnswerVideoView view, View v) {
            if (pending) {
                pending = false;
                view.onPlayClick(v);
            }
        }

        @Override
        public void onClick(View v) {
            AnswerVideoView view = viewRef.get();
            if (view != null) {
                if (!pending) {
                    // 第一次点击，设置待处理标志
                    pending = true;
                    // 使用AnswerVideoView的postDelayed方法
                    view.postDelayed(() -> handleDelayedClick(view, v), 50); // 延迟50ms
                } else {
                    // 第二次点击，直接处理
                    pending = false;
                    view.onThumbClick(v);
                }
            }
        }
    }

    /**
     * Returns an empty string when no item is bound; otherwise it returns the item's video field
     * unchanged.
     */
    public String getSrc() {
        if (videoItem == null) {
            return "";
        }
        return videoItem.video;
    }


    /**
     * Public so outside code can attach the guide animation; cancelPendingActions ends it and
     * clears the reference.
     */
    public AnimatorSet animatorSet;
    public LianduiAdapter lianduiAdapter;

    public AnswerVideoView(@NonNull Context context) {
        this(context, null);
    }


    public AnswerVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private View loadingView;
    private ImageView playIcon;
    private ResizableImageView thumbImage;
    private AppCompatTextView questionText;
    private int position = 0;
    private ConstraintLayout answerContent;
    private AnswerItemView answerItem1;
    private AnswerItemView answerItem2;
    private boolean requireLogin;
    private LoadImageView fingerGuide;
    private RecyclerView landingRecycler;
    private ConstraintLayout incomeContent;
    private TextView incomeText;
    private VideoPlayListener videoPlayListener;
    private ObjectAnimator slideAnimator;

    /**
     * Starts as an empty item and is replaced on every bind, which also turns a null argument into
     * a new empty item.
     */
    public FeedVideoItem videoItem = new FeedVideoItem();

    private int guideClickCount = 0;


    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_video_answer, this);
        guideClickCount = 0;
        loadingView = root.findViewById(R.id.loading);
        playIcon = root.findViewById(R.id.img_play);
        thumbImage = root.findViewById(R.id.img_thumb);
        questionText = root.findViewById(R.id.tv_question);
        // The question auto-sizes between 9 and 15 in steps of 1; the last argument, 1, is
        // TypedValue.COMPLEX_UNIT_DIP.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(questionText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(questionText, 9, 15, 1, 1);
        answerContent = root.findViewById(R.id.item_cl_answer_content);
        answerItem1 = root.findViewById(R.id.answer_item_1);
        answerItem2 = root.findViewById(R.id.answer_item_2);
        // Both answer buttons use a debounced listener and forward to onClick, which switches on
        // the view id to choose the answer value.
        answerItem1.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AnswerVideoView.this.onClick(v);
            }
        });
        answerItem2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AnswerVideoView.this.onClick(v);
            }
        });
        fingerGuide = root.findViewById(R.id.img_finger_click_guide);
        // The play icon and the root view share the same single-tap and double-tap handling, each
        // through its own listener.
        playIcon.setOnClickListener(new DelayedClickListener(this));
        this.setOnClickListener(new DelayedClickListener(this));
        landingRecycler = root.findViewById(R.id.rcv_ld);
        incomeContent = root.findViewById(R.id.cl_ld_content);
        incomeText = root.findViewById(R.id.tv_ld_income);
        // Horizontal list that shows the streak digits set by setDigits after a correct answer.
        landingRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        lianduiAdapter = new LianduiAdapter();
        landingRecycler.setAdapter(lianduiAdapter);
    }


    private void onPlayClick(View v) {
    }

    private void onThumbClick(View v) {
    }

    private boolean isAnswering = false;

    @Override
    public void onClick(View v) {
        if (requireLogin && !AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent(false));
            return;
        }
        switch (v.getId()) {
            // The lower button sends answer 2, the second option (bind puts options.get(1) on
            // answerItem1). Setting clickAnswerItem to 100 before the request makes further taps
            // show the slow-network toast until the callback resets it. The report item id is
            // "click" plus guideIdx, for example "click2".
            case R.id.answer_item_1: {
                String line = "click" + videoItem.guideIdx;
                reportEvent("answer_item_down", line, null);
                cancelPendingActions();
                if (videoItem.clickAnswerItem == -1) {
                    videoItem.clickAnswerItem = 100;
                    submitAnswer(v, 2);
                } else if (videoItem.clickAnswerItem == 1 || videoItem.clickAnswerItem == 2) {
                    ToastUtils.showToastWithDuration(getContext(), "本题答过了，滑动下一个视频继续吧", Toast.LENGTH_SHORT);
                } else if (videoItem.clickAnswerItem == 100) {
                    ToastUtils.showThrottledToast(getContext(), "网络慢，请稍后");
                }

                break;
            }
            // The upper button shows options.get(0) and sends answer 1; its state handling matches
            // the other button.
            case R.id.answer_item_2: {
                String line = "click" + videoItem.guideIdx;
                reportEvent("answer_item_up", line, null);
                cancelPendingActions();
                if (videoItem.clickAnswerItem == -1) {
                    videoItem.clickAnswerItem = 100;
                    submitAnswer(v, 1);
                } else if (videoItem.clickAnswerItem == 1 || videoItem.clickAnswerItem == 2) {
                    ToastUtils.showToastWithDuration(getContext(), "本题答过了，滑动下一个视频继续吧", Toast.LENGTH_SHORT);
                } else if (videoItem.clickAnswerItem == 100) {
                    ToastUtils.showThrottledToast(getContext(), "网络慢，请稍后");
                }
                break;
            }
        }
    }

    /**
     * Stops the hidden finger guide timer and hides the guide. end() jumps the animator set to its
     * final values and fires its end listeners, and the field is then cleared so the set cannot be
     * ended a second time.
     */
    private void cancelPendingActions() {
        removeCallbacks(guideHideRunnable);
        fingerGuide.setVisibility(View.GONE);
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.end();
            this.animatorSet = null;
        }
    }

    /**
     * Undoes per-item visual state so the view can be reused: the thumbnail becomes opaque again,
     * the video cache loading for this URL stops, and the income banner is hidden.
     */
    @Override
    protected void onDetachedFromWindow() {
        isAnswering = false;
        guideClickCount = 0;
        thumbImage.setAlpha(1.0f);
        if (!Strings.isNullOrEmpty(videoItem.video)) {
            VideoCacheProxy.getInstance(getContext()).cancel(videoItem.video);
        }
        cancelPendingActions();
        incomeContent.setVisibility(GONE);
        super.onDetachedFromWindow();
    }

    /**
     * Captures the current item in answeredItem so the response updates the item that was actually
     * answered. The context must be an Activity for the ActivityCallback cast to succeed. A failed
     * request sets the item back to -1, which allows another tap.
     */
    private void submitAnswer(View view, int answer) {
        if (videoItem == null) return;
        final FeedVideoItem answeredItem = videoItem;
        Reporter.flush();
        // The answer value comes first, followed by the video id of the bound item.
        NetworkHelper.getApiRetrofit().create(AnswerApi.class).answer(answer, videoItem.vid).enqueue(
                new ActivityCallback<AnswerQuestionsResultModel>((Activity) getContext()) {
                    @Override
                    public void handleFailure(Call<AnswerQuestionsResultModel> call, Throwable t) {
                        answeredItem.clickAnswerItem = -1;
                    }

                    @Override
                    public void handleResponse(Call<AnswerQuestionsResultModel> call,
                                               Response<AnswerQuestionsResultModel> response) {
                        AnswerQuestionsResultModel model = response.body();
                        // Resetting to -1 first means a response with an empty body, or a login
                        // error, leaves the question open to answer again.
                        answeredItem.clickAnswerItem = -1;
                        if (model == null) {
                            return;
                        }
                        // error 2: the user is not logged in
                        if (model.error == 2) {
                            reportEvent("answerLogin", "answer", null);
                            answeredItem.clickAnswerItem = -1;
                            if (!TextUtils.isEmpty(model.message)) {
                                ToastUtils.showShortToast(AnswerVideoView.this.getContext(), model.message);
                            }
                            EventBus.getDefault().post(new LoginRequiredEvent());
                        } else {
                            if (videoItem != null) {
                                // The callback writes to the item that was answered, even if bind
                                // swapped items while the request was in flight.
                                answeredItem.clickAnswerItem = model.success ? 1 : 2;
                                if (model.success) {
                                    reportEvent("answerSuccess", "answer", null);
                                    SessionManager.getInstance().recordAnswerSuccess();
                                    // Stores a flag that an answer has succeeded, using
                                    // multi-process mode so other processes can read it.
                                    MMKV kv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
                                    kv.encode("key_has_answer_success", true);
                                } else {
                                    reportEvent("answerFail", "answer", null);
                                    SessionManager.getInstance().recordAnswerFail();
                                }
                                // The button is redrawn only while this view still shows the
                                // answered item; after a rebind, only the stored item state
                                // changes.
                                if (videoItem == answeredItem) {
                                    ((AnswerItemView) view).setState(model.success ? 1 : 2);
                                }
                                if (model.success) {
                                    // The streak banner appears only for a streak above zero. The
                                    // percent sign is appended outside String.format so the format
                                    // string does not treat it as a format specifier; an increment
                                    // of 5 gives "收益 +5%". The animation is posted so it runs
                                    // after the current message.
                                    if (model.consecutiveNumber > 0 && videoItem == answeredItem) {
                                        AnswerVideoView.this.lianduiAdapter.setDigits(model.consecutiveNumber);
                                        AnswerVideoView.this.incomeText.setText(String.format("收益 +%d", model.increment) + "%");
                                        AnswerVideoView.this.incomeContent.post(() -> {
                                            showIncomeAnimation();
                                        });
                                    }
                                    EventBus.getDefault().post(new AnswerSuccessEvent(model));
                                }
                                // Reported after every non-login response, correct or wrong, with
                                // the ad mode as the item id and the ad code as an empty string
                                // when it is null.
                                AnswerVideoView.this.reportEvent("answerCompleteShowAd", "" + model.adMode,
                                        ImmutableMap.of("adId", Strings.nullToEmpty(model.adCode)));
                                if (AnswerVideoView.this.videoPlayListener != null) {
                                    AnswerVideoView.this.videoPlayListener.onVideoPlayed(answeredItem, model);
                                }

                            }
                        }

                    }
                });
    }

    private Runnable guideHideRunnable;

    /**
     * Resets per-item flags and counters, then restores the buttons from clickAnswerItem. For a
     * correct answer with guideIdx 1, answerItem2 shows state 1; with any other guideIdx,
     * answerItem1 does. A wrong answer marks the other button with state 2. The value 100 matches
     * no branch, so both buttons keep their previous state.
     */
    public void bind(FeedVideoItem videoItem, int position, boolean requireLogin) {
        if (hideRunnable != null) {
            removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
        this.requireLogin = requireLogin;
        isAnswering = false;
        if (videoItem == null) videoItem = new FeedVideoItem();
        this.position = position;
        guideClickCount = 0;
        this.videoItem = videoItem;

        // Hides the play icon almost instantly; resetThumb or dimPlayIcon make it visible again.
        playIcon.animate().alpha(0).setDuration(1).start();
        // With no image URL the thumbnail is neither reloaded nor reset, so it keeps its previous
        // image and alpha.
        if (!Strings.isNullOrEmpty(videoItem.img)) {
            thumbImage.setAlpha(1.0f);
            NetworkHelper.getPicasso().load(videoItem.img).into(thumbImage);
        }

        int guideIdx = this.videoItem.guideIdx;
        if (videoItem.clickAnswerItem == -1) { //未作答
            answerItem1.setState(0);
            answerItem2.setState(0);
            answerContent.setVisibility(INVISIBLE);
        } else if (videoItem.clickAnswerItem == 1) { //答对
            if (guideIdx == 1) {
                answerItem2.setState(1);
                answerItem1.setState(0);
            } else {
                answerItem2.setState(0);
                answerItem1.setState(1);

            }
        } else if (videoItem.clickAnswerItem == 2) { //答错
            if (guideIdx == 1) {
                answerItem2.setState(0);
                answerItem1.setState(2);
            } else {
                answerItem2.setState(2);
                answerItem1.setState(0);
            }
        }
        fingerGuide.setVisibility(GONE);
        if (!TextUtils.isEmpty(videoItem.question)) {
            // Dev builds append the guide index to the question
            if (TextUtils.equals("vivo", "dev")) {
                questionText.setText(Html.fromHtml(videoItem.question) + " " + videoItem.guideIdx);
            } else {
                questionText.setText(Html.fromHtml(videoItem.question));
            }
        }
        // Options are applied only when there are exactly two; otherwise the buttons keep their
        // previous text.
        if (videoItem.options != null && videoItem.options.size() == 2) {
            answerItem2.setText(videoItem.options.get(0));
            answerItem1.setText(videoItem.options.get(1));
        }
        // Starts hidden; the onAnimationStart callback in showIncomeAnimation makes it visible.
        incomeContent.setVisibility(INVISIBLE);
        setVideoIconState(this.videoItem.showAdIcon);
    }

    /**
     * Fades the loading view to 0.8 and reports an auto start with the video URL and rid, using
     * empty strings when they are null.
     */
    public void startAutoPlay() {
        loadingView.animate().alpha(0.8f).setDuration(1).start();
        reportEvent("start", "auto", ImmutableMap.of("src", Strings.nullToEmpty(videoItem.video),
                "rid", Strings.nullToEmpty(videoItem.rid)));
    }

    private Runnable hideRunnable;

    /**
     * Slides the banner in from the right over 180 ms. It starts one full width plus 15 dp past
     * its current offset; at density 2 with a width of 200 px and offset 0, it moves from 230 px
     * to 0.
     */
    private void showIncomeAnimation() {
        slideAnimator = ObjectAnimator.ofFloat(incomeContent, View.TRANSLATION_X.getName(),
                incomeContent.getTranslationX() + incomeContent.getWidth() + DisplayUtils.dip2px(15.0f),
                incomeContent.getTranslationX());
        slideAnimator.setDuration(180);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                slideAnimator = null;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                incomeContent.setVisibility(VISIBLE); // 开始动画时显示视图
            }
        });
        slideAnimator.start();
    }


    /**
     * Passing false leaves both the thumbnail and the play icon as they are.
     */
    public void resetThumb(boolean showThumb) {
        if (showThumb) {
            thumbImage.animate().alpha(1.0f).setDuration(1).start();
            playIcon.animate().alpha(0.8f).setDuration(1).start();
        }
    }

    /**
     * Hides both ad icons first so a rebind clears old state. It then shows the icon on
     * answerItem2 for guideIdx 1 or on answerItem1 for guideIdx 2; any other index shows none.
     */
    public void setVideoIconState(boolean showIcon) {
        answerItem1.setAdVideoVisibility(GONE);
        answerItem2.setAdVideoVisibility(GONE);
        if (showIcon) {
            if (videoItem.guideIdx == 1) {
                answerItem2.setAdVideoVisibility(VISIBLE);
            } else if (videoItem.guideIdx == 2) {
                answerItem1.setAdVideoVisibility(VISIBLE);
            }
        }
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    /**
     * Sends every event under the fixed page name "FullScreenVideoView", with an empty string and
     * zero values in the other fixed fields.
     */
    private void reportEvent(
            String action,
            String itemId,
            Map<String, String> args) {
        Reporter.report("FullScreenVideoView", "", 0L, 0L, action, itemId, args);

    }


}
