/*
 * Runs the quiz video screen: a vertical video feed with a top bar for balance, correct-answer
 * count, avatar and level, a withdrawal progress widget, a daily task entry and two scrolling
 * barrage lanes. Account data arrives through fetchUserInfo on resume, unhide, login, refresh and
 * countdown end, and it is patched in place by onAnswerSuccess. Both paths store it in userModel
 * and repaint through refreshUserInfo, which hands the progress part to updateWithdrawProgress.
 * Barrage text comes from fetchBarrages into barrageList and is fed to both lanes by
 * pollBarrageModel. Lifecycle, hidden-state and ad events pause or resume the video and stop the
 * barrages.
 */
package com.obbevel.kdvideo.answer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.answer.model.AnswerQuestionsResultModel;
import com.obbevel.kdvideo.answer.model.AnswerUserModel;
import com.obbevel.kdvideo.answer.model.GuideScrollVideoEvent;
import com.obbevel.kdvideo.answer.model.VideoAnswerDailyTaskDetailModel;
import com.obbevel.kdvideo.answer.model.VideoAnswerDailyTaskModel;
import com.obbevel.kdvideo.answer.model.VideoWithdrawProgressModel;
import com.obbevel.kdvideo.answer.view.AnswerSuccessAnimateView;
import com.obbevel.kdvideo.answer.view.NativeVideoMainView;
import com.obbevel.kdvideo.barrage.BarrageModel;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.MathUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.TypefaceManager;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.view.BubbleLayout;
import com.obbevel.mygold.view.CountdownTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;
import com.obbevel.mygold.ResultCallback;
import com.tencent.mmkv.MMKV;

import com.kongzue.dialog.v3.CustomDialog;

import events.AdPauseEvent;
import events.AdResumeEvent;
import events.LoginEvent;
import events.LoginRequiredEvent;
import events.NavigateEvent;
import events.VideoPlayEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quiz.AnswerApi;
import quiz.AnswerSuccessEvent;
import quiz.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import anim.FlyAnimationHelper;

import span.SpanBuilder;

import task.UnrewardedTaskEvent;

import retrofit2.Call;
import retrofit2.Response;

// 视频答题界面主Fragment
public class AnswerVideoFragment extends BaseFragment implements Refreshable, ClickActionListener {
	// 视频主视图
	public NativeVideoMainView videoMainView;
	// 弹幕开关
	public LoadImageView switchBarrageButton;
	// 答对时动画
	public AnswerSuccessAnimateView answerSuccessView;
	// 显示红包图片
	public LoadImageView redImage;
	// 新手引导
	public LottieAnimationView guideScrollAnim;
	// 提现提示
	public BubbleLayout withdrawTipsBubble;
	// 提现提示文案
	public TextView withdrawTipsText;
	// 答题进度提示
	public BubbleLayout answerProgressTipsBubble;
	// 答题进度提示文案
	public TextView answerProgressTipsText;
	// 答题进度提示倒计时文案
	public CountdownTextView progressTipsText;
	// 答题进度详情
	public TextView answerProgressDetailText;
	// 答题进度动画
	public LottieAnimationView answerProgressAnim;
	/**
	 * Top balance strip: onCreateView pushes it below the status bar, a click on it opens
	 * withdrawal, and its measured width positions withdrawTipsBubble.
	 */
	public LinearLayout redBgLayout;
	// 顶部当前等级
	public TextView gradeText;
	// 答题进度完成动画
	public LottieAnimationView answerCompleteAnim;
	// 答题进度
	public ProgressBar progressBar;
	// 每日提现动画
	public LottieAnimationView dayWithdrawAnim;
	// 每日进度
	public TextView dayTaskProgressText;
	// 每日任务
	public TextView dayTaskText;
	// 余额
	public TextView cashText;
	// 答对个数
	public TextView correctNumText;
	// 用户头像
	public LoadImageView userHeadImage;
	// 弹幕
	public SimpleBarrageView barrageView1;
	/**
	 * Second barrage lane: scheduleBarrage starts it 5 seconds after the first lane, then its own
	 * animation-end runnable keeps refilling it.
	 */
	public SimpleBarrageView barrageView2;
	/**
	 * Made visible only when the daily task list is non-empty. Otherwise it is set INVISIBLE, so
	 * it still takes up its layout space.
	 */
	public ConstraintLayout dayTaskLayout;
	/**
	 * Hidden with GONE whenever updateWithdrawProgress receives a null model.
	 */
	public ConstraintLayout answerProgressLayout;
	/**
	 * Last non-empty barrage list from the server, and the source used to refill barrageQueue. A
	 * failed or empty response leaves it unchanged.
	 */
	public List<BarrageModel> barrageList = new ArrayList<>();
	// 是否已加载过
	public boolean isLoaded = false;
	// 答题页面数据
	public AnswerUserModel userModel;
	// 当前视频ID
	public String videoId;
	/**
	 * Window coordinates of redImage's centre, used as the target point of the reward fly
	 * animation. Until the posted updateCenterPosition runs, both entries stay 0.
	 */
	public int[] centerPosition = new int[2];
	/**
	 * updateCenterPosition assigns it the same array object as centerPosition, so after that it
	 * reads the same two values.
	 */
	public int[] lastCenterPosition = new int[2];
	/**
	 * Starts true and is set false at the end of the first onResume.
	 */
	public boolean firstResume = true;
	/**
	 * Delayed start of the second lane, posted on barrageView1 so that stopBarrage can remove it
	 * from the same view.
	 */
	public Runnable barrageRunnable;
	/**
	 * Daily task dialog from the latest showDayTaskDialog call. Each call dismisses the previous
	 * dialog if it is showing and then replaces it.
	 */
	public CustomDialog dialog;

	/**
	 * Model last given to updateWithdrawProgress, possibly null. onClick reads its status, action,
	 * amount and target.
	 */
	public VideoWithdrawProgressModel withdrawProgress;
	/**
	 * Cleared in onDestroyView.
	 */
	public Runnable pendingRunnable;
	/**
	 * Created lazily once. It bobs the tips bubble 7dp up and back every 500ms and repeats forever
	 * until it is cancelled whenever the bubble is hidden.
	 */
	public ObjectAnimator tipsAnimator;
	/**
	 * Registered on the FlyAnimationHelper singleton in onCreateView and removed in onDestroyView.
	 * When the fly animation reports a result, it asks the video view to show its pending ad.
	 */
	public ResultCallback<Boolean> flyCallback;

	@Override
	public void onStart() {
		// A hidden fragment still gets onStart, so playback only resumes while this fragment is
		// shown.
		if (videoMainView != null && !isHidden()) {
			videoMainView.resumeOrPlay();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		// onStop and onPause pass false, while hiding passes true. What the flag changes is
		// decided inside NativeVideoMainView.
		if (videoMainView != null) {
			videoMainView.setCurrentVideoPaused(false);
		}
		super.onStop();
	}

	/**
	 * Working queue shared by both lanes. When it runs empty it is refilled with the whole
	 * barrageList, so the barrages loop.
	 */
	public LinkedList<BarrageModel> barrageQueue = new LinkedList<>();

	@Nullable @Override public View onCreateView(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// initViews must run before anything else here, because every later step uses the view
		// fields it assigns.
		View view = inflater.inflate(R.layout.fragment_video_answer, container, false);
		initViews(view);
		SessionManager.getInstance().init();
		// 顶部留出状态栏高度
		ViewUtils.setTopMargin(redBgLayout, DisplayUtils.getStatusBarHeight(getContext()) + DisplayUtils.dip2px(10.0F));

		// The barrage switch defaults to on when the key was never stored. The key is written by
		// the switch click and read again in fetchBarrages.
		boolean isOpen =
				MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
						.decodeBool("KEY_VIDEO_OPEN_BARRAGE", true);
		if (isOpen) {
			switchBarrageButton.setSelected(true);
		}

		// Posted so that the measurement happens after layout. Before that, redImage has zero size
		// and an unset window position.
		redImage.post(() -> updateCenterPosition());
		// Once the guide animation finishes all its runs, the view is hidden again.
		// onGuideScrollVideoEvent is what shows it.
		guideScrollAnim.addAnimatorListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(final Animator animation) {}

			@Override public void onAnimationEnd(final Animator animation) {
				guideScrollAnim.setVisibility(View.GONE);
			}

			@Override public void onAnimationCancel(final Animator animation) {}

			@Override public void onAnimationRepeat(final Animator animation) {}
		});

		// Each lane pulls its next item into itself when its animation ends, so a lane keeps
		// scrolling once started until the queue yields null or stopBarrage cancels it.
		barrageView1.setAnimationEndRunnable(() -> showBarrageOneHasNext());
		barrageView2.setAnimationEndRunnable(() -> showBarrageTwo());
		progressTipsText.setShowHour(false);
		// When the countdown reaches zero, the user info is fetched again so that the server's new
		// progress text replaces the expired countdown.
		progressTipsText.setCountdownCallback(() -> fetchUserInfo());
		flyCallback = new ResultCallback<Boolean>() {
			@Override public void onResult(final Boolean result) {
				if (videoMainView != null) {
					videoMainView.showPendingAd();
				}
			}
		};
		FlyAnimationHelper.getInstance().addResultCallback(flyCallback);
		return view;
	}

	/**
	 * For example, if redImage sits at window (100, 40) with size 60x60, the centre becomes (130,
	 * 70).
	 */
	private void updateCenterPosition() {
		int[] xy = new int[2];
		redImage.getLocationInWindow(xy);
		int centerX = xy[0] + redImage.getWidth() / 2;
		int centerY = xy[1] + redImage.getHeight() / 2;
		centerPosition[0] = centerX;
		centerPosition[1] = centerY;
		// Copies the array reference, not the values.
		lastCenterPosition = centerPosition;
	}

	/**
	 * Looks up every view field and routes the clicks of the listed views to onClick through
	 * ViewClickBinder. tv_progress_withdraw is bound for clicks only and is not kept in a field.
	 */
	public final void initViews(View view) {
		videoMainView = view.findViewById(R.id.videoMainView);
		switchBarrageButton = view.findViewById(R.id.img_switch_barrage);
		answerSuccessView = view.findViewById(R.id.answerSuccessAnimateView);
		redImage = view.findViewById(R.id.img_red);
		guideScrollAnim = view.findViewById(R.id.img_guide_scroll);
		cashText = view.findViewById(R.id.tv_cash);
		correctNumText = view.findViewById(R.id.tv_correct_num);
		userHeadImage = view.findViewById(R.id.img_user_head);
		withdrawTipsBubble = view.findViewById(R.id.bl_withdraw_tips_content);
		withdrawTipsText = view.findViewById(R.id.tv_withdraw_tips);
		answerProgressTipsBubble = view.findViewById(R.id.bl_answer_progress_tips_content);
		answerProgressTipsText = view.findViewById(R.id.tv_answer_progress_tips);
		progressTipsText = view.findViewById(R.id.tv_progress_tips);
		answerProgressDetailText = view.findViewById(R.id.tv_answer_progress_detail);
		answerProgressAnim = view.findViewById(R.id.img_answer_progress);
		redBgLayout = view.findViewById(R.id.ll_red_bg);
		gradeText = view.findViewById(R.id.tv_grade);
		answerCompleteAnim = view.findViewById(R.id.img_answer_progress_complete);
		progressBar = view.findViewById(R.id.answer_progress_bar);
		dayWithdrawAnim = view.findViewById(R.id.img_day_withdraw);
		dayTaskProgressText = view.findViewById(R.id.tv_bt_day_task_progress);
		dayTaskText = view.findViewById(R.id.tv_bt_day_task);
		barrageView1 = view.findViewById(R.id.barrage_1);
		barrageView2 = view.findViewById(R.id.barrage_2);
		dayTaskLayout = view.findViewById(R.id.cl_day_task);
		answerProgressLayout = view.findViewById(R.id.cl_answer_progress);
		View clWithdrawProgress2 = view.findViewById(R.id.tv_progress_withdraw);
		setClickListeners(switchBarrageButton, redBgLayout, userHeadImage, answerProgressTipsBubble,
				answerProgressAnim, answerCompleteAnim, clWithdrawProgress2, progressTipsText,
				progressBar, answerProgressLayout, dayWithdrawAnim, dayTaskProgressText, dayTaskText);
	}

	/**
	 * Empty hook that onMessageEvent calls after a login.
	 */
	public void onAccountEvent() {
	}

	public void setClickListeners(View... views) {
		ViewClickBinder.bindClickListener(this, views);
	}

	/**
	 * Restores the feed from a map with the keys source, uid, list and pos, the same keys
	 * createPayload writes. Source 0 is home, 1 is channel, 2 resets, and 3 adds the search extra.
	 * Any other value keeps the current source but still loads the list at pos. A null key returns
	 * a non-default source to default and refreshes the feed.
	 */
	@Override public void onEventData(
			final Object key, final Object param1, final Object param2) {
		if (videoMainView == null) {
			return;
		}
		Map feedData = (Map)key;
		if (feedData != null) {
			Integer source = (Integer)feedData.get("source");
			if (source == 0) {
				videoMainView.setSourceHome((String)feedData.get("uid"));
			} else if (source == 1) {
				videoMainView.setSourceChannel((String)feedData.get("uid"));
			} else if (source == 2) {
				videoMainView.resetSource();
			} else if (source == 3) {
				videoMainView.setSourceWithExtra((String)feedData.get("uid"), (String)feedData.get("search"));
			}
			videoMainView.onFeedsLoaded((List)feedData.get("list"), // feed列表
					(Integer)feedData.get("pos") // 当前位置
			);
		} else if (!videoMainView.isDefaultSource()) {
			videoMainView.resetSource();
			videoMainView.refreshFeeds();
		}
	}

	/**
	 * Plays the reward fly animation toward centerPosition, then copies the result's balance,
	 * counts, daily tasks, progress, login flag and target text into userModel and repaints.
	 * Avatar and level keep their earlier values. Before the first fetch, userModel is null and
	 * only the animation plays.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void onAnswerSuccess(
			AnswerSuccessEvent event) {
		if (event == null) {
			return;
		}
		// 播放飞动画
		AnswerQuestionsResultModel model = event.result;
		if (model != null) {
			FlyAnimationHelper.getInstance().playFlyAnimation(getActivity(), model.reward, centerPosition);

			if (userModel != null) {
				userModel.balance = model.balance;
				userModel.totalCount = model.totalCount;
				userModel.daily = model.daily;
				userModel.withdrawProgress = model.withdrawProgress;

				userModel.daily = model.daily;
				userModel.unRewardTaskCount = model.unRewardTaskCount;
				userModel.consecutiveNumber = model.consecutiveNumber;
				userModel.needLogin = model.needLogin;
				userModel.targetDesc = model.targetDesc;
				refreshUserInfo();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// While the server says login is needed and the user has no base login, every click here
		// is replaced by a login request.
		if ((userModel != null) && userModel.needLogin && (AppServer.hasBaseLogged() == false)) {
			EventBus.getDefault().post(new LoginRequiredEvent(false));
			return;
		}

		switch (view.getId()) {
			case R.id.img_day_withdraw:
			case R.id.tv_bt_day_task:
			case R.id.tv_bt_day_task_progress:
				reportState("dayWithdrawTask", "click", null);
				showDayTaskDialog();
				break;
			// Tapping the progress area only hides a visible tip and bar. It never shows them
			// again.
			case R.id.cl_answer_progress:
				if (progressTipsText.getVisibility() == View.VISIBLE) {
					progressTipsText.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
				}

				reportState("clAnswerProgressLeft", "click", null);
				break;
			case R.id.img_answer_progress_complete:
			case R.id.img_answer_progress:
			// Status 1 toggles the tip text, as a countdown or as static HTML. Status 3 with the
			// quick_withdraw action navigates with the amount. Any other status navigates with
			// action, "withdraw" and the target. With no progress model, nothing happens and
			// "click-1" is reported.
			case R.id.tv_progress_withdraw:
				answerProgressTipsBubble.setVisibility(View.GONE);
				if (tipsAnimator != null) {
					tipsAnimator.cancel();
				}

				int status = -1;
				if (withdrawProgress != null) {
					status = withdrawProgress.status;
					progressTipsText.reset();
					if (status == 1) {
						if (progressTipsText.getVisibility() == View.VISIBLE) {
							progressBar.setVisibility(View.GONE);
							progressTipsText.setVisibility(View.GONE);
						} else if (!TextUtils.isEmpty(withdrawProgress.clickMessage)) {
							progressTipsText.setVisibility(View.VISIBLE);
							// A countdown is used only when there is time left and the message has
							// a %s placeholder to fill. Otherwise the message is shown as static
							// HTML.
							if (withdrawProgress.ttl > 0 && withdrawProgress.clickMessage.contains("%s")) {
								progressTipsText.startHtmlCountdown(withdrawProgress.ttl, withdrawProgress.clickMessage);
							} else {
								progressTipsText.setText(Html.fromHtml(withdrawProgress.clickMessage));
							}
							progressBar.setVisibility(View.VISIBLE);
						}
					} else if (status == 3 && TextUtils.equals("quick_withdraw", withdrawProgress.action)) {
						EventBus.getDefault().post(new NavigateEvent(withdrawProgress.action, withdrawProgress.amount));
					} else {
						EventBus.getDefault().post(
								new NavigateEvent(withdrawProgress.action, "withdraw", "" + withdrawProgress.target));
					}
				}

				reportState("clAnswerProgress", "click" + status, null);
				break;
			case R.id.img_switch_barrage:
				// Selected means barrages are on. isSelected holds the state before the toggle, so
				// turning barrages off reports "switchBarrage_true".
				boolean isSelected = view.isSelected();
				view.setSelected(!isSelected);
				reportState("switchBarrage_"+isSelected, "click", null);

				boolean isOpen = !isSelected;
				MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
						.encode("KEY_VIDEO_OPEN_BARRAGE", isOpen);
				if (isOpen) {
					scheduleBarrage();
				} else {
					stopBarrage();
				}
				break;
			case R.id.ll_red_bg:
				reportState("topWithdraw", "click", null);
				withdrawTipsBubble.setVisibility(View.GONE);
				EventBus.getDefault().post(new NavigateEvent("withdraw"));
				break;
			// Tapping the bubble navigates to withdrawal and stops its bobbing animation.
			case R.id.bl_answer_progress_tips_content:
				EventBus.getDefault().post(new NavigateEvent("withdraw"));
				answerProgressTipsBubble.setVisibility(View.GONE);
				if (tipsAnimator != null) {
					tipsAnimator.cancel();
				}
				reportState("answerProgressTips", "click", null);
				break;
			case R.id.img_user_head:
				reportState("topGrade", "click", null);
				break;
			default:
				break;
		}
	}

	/**
	 * Removes only the delayed start of the second lane and cancels the scroll in both lanes.
	 * barrageQueue keeps its position, so a later scheduleBarrage continues from the next item.
	 */
	public final void stopBarrage() {
		if (barrageRunnable != null) {
			barrageView1.removeCallbacks(barrageRunnable);
		}
		barrageView1.cancelScroll();
		barrageView2.cancelScroll();
	}

	/**
	 * Progress is done divided by target through MathUtils.divide with 2 as its last argument, and
	 * equal counts force exactly 1. For example, 3 of 10 gives 0.3, so the bar shows 30 and the
	 * animation frame sits at 0.3.
	 */
	public final void updateWithdrawProgress(VideoWithdrawProgressModel progressModel) {
		this.withdrawProgress = progressModel;
		if (progressModel == null) {
			answerProgressLayout.setVisibility(View.GONE);
			return ;
		}
		answerProgressLayout.setVisibility(View.VISIBLE);

		// 更新进度
		double progress = MathUtils.divide(progressModel.done, progressModel.target, 2);
		if (progressModel.done == progressModel.target) {
			progress = 1;
		}
		progressBar.setProgress((int)(progress * 100));

		// Resets the countdown before either branch runs, so a countdown from the previous model
		// cannot keep running over new text.
		progressTipsText.reset();
		if (!TextUtils.isEmpty(progressModel.desc)) {
			if (progressModel.ttl > 0 && progressModel.desc.contains("%s")) {
				progressTipsText.startHtmlCountdown(progressModel.ttl, progressModel.desc);
			} else {
				progressTipsText.setText(Html.fromHtml(progressModel.desc));
			}

			progressTipsText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressTipsText.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}

		// 当前进度
		SpanBuilder builder = SpanBuilder.create()
				.addText(progressModel.done + "")
				.color("#ffffff22")
				.addText("/" + progressModel.target)
				.colorRes(com.alralin.empay.R.color.white)
				.build();
		answerProgressDetailText.setText(builder);

		answerProgressAnim.setProgress((float)progress);    // 进度更新
		Log.i("xxq", "updateProgress: " + answerProgressAnim.getProgress());

		// Statuses 2 and 3 show the completed animation with the bobbing bubble in place of the
		// numeric progress. Every other status shows the numbers and stops the bubble.
		if (progressModel.status == 2 || progressModel.status == 3) {
			if (answerProgressLayout.getVisibility() == View.VISIBLE) {
				answerProgressTipsBubble.setVisibility(View.VISIBLE); // 显示可提现文案
				// Built once from the bubble's current offset, so later starts reuse the same path
				// rather than stacking offsets.
				if (tipsAnimator == null) {
					float transY = answerProgressTipsBubble.getTranslationY();
					tipsAnimator = ObjectAnimator.ofFloat(answerProgressTipsBubble, View.TRANSLATION_Y.getName(),
							transY, transY - DisplayUtils.dip2px(7.0F), transY).setDuration(500);
					tipsAnimator.setRepeatCount(-1);
				}
				tipsAnimator.start();
			}

			answerCompleteAnim.setVisibility(View.VISIBLE); // 可提现
			answerProgressAnim.setVisibility(View.INVISIBLE);
			answerProgressDetailText.setVisibility(View.GONE);
		} else {
			answerProgressTipsBubble.setVisibility(View.GONE);
			if (tipsAnimator != null) {
				tipsAnimator.cancel();
			}

			answerCompleteAnim.setVisibility(View.GONE);
			answerProgressAnim.setVisibility(View.VISIBLE);
			answerProgressDetailText.setVisibility(View.VISIBLE);
		}
	}

	// 刷新用户信息
	public final void refreshUserInfo() {
		// Repaints the whole screen from userModel: balance, correct count, avatar, target bubble,
		// withdrawal progress, level and daily task entry. It also stores the level per uid in
		// MMKV and posts an event when unrewarded tasks exist. With a null model it does nothing.
		if (userModel == null) {
			return ;
		}
		// 更新顶部金额
		SpanBuilder builder = SpanBuilder.create()
				.addText(userModel.balance)	// 动态设置金额
				.typeface(TypefaceManager.getInstance(getContext()).getNumberTypeface())
				.build();
		cashText.setText(builder);

		// 更新顶部答对个数
		builder = SpanBuilder.create().addText(userModel.totalCount + "")
				.typeface(TypefaceManager.getInstance(getContext()).getNumberTypeface())
				.build();

		correctNumText.setText(builder);

		// 更新用户头像
		userHeadImage.setPlaceholder(R.mipmap.icon_video_user_head).setImage(userModel.avatar);

		// 更新底部进度
		if (!TextUtils.isEmpty(userModel.targetDesc)) {
			// An empty targetDesc leaves the bubble in whatever state it already had; it is not
			// hidden here.
			withdrawTipsText.setText(Html.fromHtml(userModel.targetDesc));
			showRedTipsPlaceholder();
		}
		updateWithdrawProgress(userModel.withdrawProgress);

		// 刷新每日任务数据
		VideoAnswerDailyTaskDetailModel dailyTask = null;
		MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode(
				"KEY_USER_GRADE_" + AppServer.getUid(), userModel.level);
		gradeText.setText("Lv." + userModel.level);

		if (userModel.unRewardTaskCount > 0) {
			EventBus.getDefault().post(new UnrewardedTaskEvent(userModel.unRewardTaskCount, "my"));
		}

		// Only ever sets the need-login flag on the video view to true; this method never clears
		// it.
		if (userModel != null && userModel.needLogin && TextUtils.isEmpty(AppServer.getToken())) {
			videoMainView.setNeedLogin(true);
		}
		// The first task with status 1, 2 or 3 drives the entry. If none is found, the tomorrow
		// text is shown with the animation frozen on its last frame. Status 1 shows done/target
		// with a frozen frame. Status 2 or 3 loops the animation.
		if (userModel.daily != null && userModel.daily.list != null && userModel.daily.list.size() > 0) {
			dayTaskLayout.setVisibility(View.VISIBLE);
			for (VideoAnswerDailyTaskDetailModel detailModel : userModel.daily.list) {
				if (detailModel.status == 1 || detailModel.status == 2
						|| detailModel.status == 3) {
					dailyTask = detailModel;
					break;
				}
			}

			if (dailyTask == null) {
				dayTaskText.setText("明日继续抽奖");
				dayWithdrawAnim.pauseAnimation();
				dayWithdrawAnim.setProgress(1);
				dayTaskProgressText.setVisibility(View.GONE);
			} else {
				dayTaskText.setText("每日提现");
				if (dailyTask.status == 1) {
					dayTaskProgressText.setVisibility(View.VISIBLE);
					SpanBuilder sb = SpanBuilder.create()
							.addText(dailyTask.done + "")
							.colorRes(R.color.color_FFFF22)
							.addText("/" + dailyTask.target)
							.colorRes(com.alralin.empay.R.color.white)
							.build();
					dayTaskProgressText.setText(sb);
					dayWithdrawAnim.pauseAnimation();
					dayWithdrawAnim.setProgress(1);
				} else {
					dayTaskProgressText.setVisibility(View.GONE);
					dayWithdrawAnim.setRepeatCount(LottieDrawable.INFINITE);
					dayWithdrawAnim.playAnimation();
				}
			}
		} else {
			dayTaskLayout.setVisibility(View.INVISIBLE);
		}
	}

	// 按红包区域宽度定位提现提示气泡后显示
	public final void showRedTipsPlaceholder() {
		// Posted so the width is measured. The bubble's left margin is the strip width minus 77dp;
		// for example, a 300px strip at a density where 77dp is 231px gives a 69px margin.
		redBgLayout.post(new Runnable() {
			@Override public void run() {
				int redWidth = redBgLayout.getWidth();
				ConstraintLayout.LayoutParams layoutParams =
						(ConstraintLayout.LayoutParams)withdrawTipsBubble.getLayoutParams();
				layoutParams.leftMargin = redWidth - DisplayUtils.dip2px(77.0F);
				withdrawTipsBubble.setLayoutParams(layoutParams);
				withdrawTipsBubble.setVisibility(View.VISIBLE);
			}
		});
	}

	// 显示每日任务模态弹窗
	public final void showDayTaskDialog() {
		// Builds a new dialog on every call from userModel.daily and does nothing while that is
		// null. Any earlier dialog is dismissed first, so only one is ever open.
		if (userModel != null) {

			final VideoAnswerDailyTaskModel daily = userModel.daily;
			if (daily != null) {
				if (dialog != null) {
					if (dialog.isShow) {
						dialog.doDismiss();
						dialog = null;
					} else {
						dialog = null;
					}
				}

				dialog = CustomDialog.build((AppCompatActivity)getActivity(), R.layout.dialog_answer_day_task,
								new CustomDialog.OnBindView() {
									// Filled in onBind from the same list given to the adapter, so
									// a clicked position indexes the item that was displayed.
									public List<VideoAnswerDailyTaskDetailModel> dailyTasks = null;

									@Override public void onBind(final CustomDialog dialog, final View view) {
										dailyTasks = daily.list;

										TextView title = view.findViewById(R.id.tv_dialog_title);
										title.setText(Html.fromHtml(daily.title));

										RecyclerView recyclerView = view.findViewById(R.id.dialog_rcv);
										recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

										BaseQuickAdapter mAdapter = new DailyTaskAdapter(dailyTasks);
										mAdapter.addChildClickViewIds(R.id.item_tv_bt);
										mAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
											onItemChildClick(dialog, adapter, itemView, position);
										});

										recyclerView.setAdapter(mAdapter);

										View closeBtn = view.findViewById(R.id.img_close);
										closeBtn.setOnClickListener(new DebouncedClickListener() {
											@Override public void onDebouncedClick(final View view) {
												reportState("dayTaskDialogClose", "click", null);

												if (dialog != null) {
													dialog.doDismiss();
												}
											}
										});
									}

									private void onItemChildClick(
											final CustomDialog dialog, final BaseQuickAdapter adapter,
											final View view, final int position) {
										final VideoAnswerDailyTaskDetailModel dailyInfo = dailyTasks.get(position);
										if (view.getId() == R.id.item_tv_bt) {
											reportState("dayTaskDialogItem", "click",
													ImmutableMap.of("status", "" + dailyInfo.status, "action", Strings.nullToEmpty(dailyInfo.action))
											);

											// A task with no action only shows a toast: expired
											// for status 5, otherwise the number of questions
											// still needed, for example target 10 minus done 7
											// gives 3. Action values other than withdraw and
											// luck_draw do nothing and leave the dialog open.
											if (TextUtils.isEmpty(dailyInfo.action)) {
												if (dailyInfo.status == 5) {
													ToastUtils.showToastWithDuration(getContext(), "任务已过期", Toast.LENGTH_SHORT);
												} else {
													ToastUtils.showToastWithDuration(getContext(),
															String.format("还差%d道题即可提现", dailyInfo.target - dailyInfo.done),
															Toast.LENGTH_SHORT);
												}
											} else {
												switch (dailyInfo.action) {
												case "withdraw":
													dialog.doDismiss();
													EventBus.getDefault()
															.post(new NavigateEvent("withdraw"));
													break;
												case "luck_draw":
													dialog.doDismiss();
													EventBus.getDefault()
															.post(new NavigateEvent("TurntableDialog", "daily", "" + dailyInfo.target));
													break;
												}
											}
										}
									}
								}).setCancelable(true).setFullScreen(false);
				dialog.show();
				reportState("dayTaskDialogShow", "show", null);
			}
		}
	}

	@Override public void onPause() {
		if (videoMainView != null) {
			videoMainView.setVideoPaused(false);
		}

		// Barrages stop while the fragment is paused. onResume restarts them through
		// fetchBarrages.
		stopBarrage();
		super.onPause();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPauseByAd(final AdPauseEvent event) {
		if (videoMainView != null) {
			videoMainView.setVideoPaused(false);
		}
	}

	/**
	 * Each resume refreshes the user info and barrages from the server, since balances and
	 * progress can change while the fragment is away.
	 */
	@Override public void onResume() {
		if (videoMainView != null && !isHidden()) {
			videoMainView.playCurrentVideo();
		}
		super.onResume();
		exitFullScreen();
		fetchUserInfo();
		fetchBarrages();
		if (firstResume) {
			firstResume = false;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onResumeFromAd(final AdResumeEvent event) {
		if (videoMainView != null) {
			videoMainView.playCurrentVideo();
		}
	}

	/**
	 * Fragments shown or hidden by transactions get no onPause or onResume, so hiding and unhiding
	 * repeat those steps here.
	 */
	@Override public void onHiddenChanged(final boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			if (videoMainView != null) {
				videoMainView.setCurrentVideoPaused(true);
			}
			stopBarrage();
		} else {
			if (videoMainView != null && !isHidden()) {
				videoMainView.playCurrentVideo();
			}
			exitFullScreen();
			fetchUserInfo();
			fetchBarrages();
		}
	}

	/**
	 * A new login changes the server account, so the top bar is fetched again.
	 */
	@Override public void onLogin(final LoginEvent event) {
		super.onLogin(event);
		fetchUserInfo();
	}

	// 显示弹幕
	public final void scheduleBarrage() {
		// The first lane starts at once. Only if it got an item is the second lane started 5000ms
		// later, which keeps the two lanes offset. With an empty list nothing is scheduled.
		if (showBarrageOneHasNext()) {
			barrageRunnable = () -> {
				showBarrageTwo();
			};
			barrageView1.postDelayed(barrageRunnable, 5000);
		}
	}

	@Override public void onDestroyView() {
		// Removing the callback keeps the singleton from calling into a view that is being
		// destroyed.
		FlyAnimationHelper.getInstance().removeResultCallback(flyCallback);
		if (videoMainView != null) {
			videoMainView.release();
		}
		pendingRunnable = null;
		if (tipsAnimator != null) {
			tipsAnimator.cancel();
			tipsAnimator = null;
		}
		super.onDestroyView();
	}

	// 显示第一条弹幕
	public final boolean showBarrageOneHasNext() {
		// The return value tells scheduleBarrage whether any barrage exists to start the second
		// lane with.
		BarrageModel model = pollBarrageModel();
		if (model != null) {
			barrageView1.showBarrage(model);
		}
		return model != null;
	}

	public final boolean showBarrageTwo() {
		BarrageModel model = pollBarrageModel();
		if (model != null) {
			barrageView2.showBarrage(model);
		}
		return model != null;
	}

	/**
	 * With the list [a, b, c], polls return a, b and c, and then the empty queue is refilled and a
	 * comes again. An empty barrageList refills nothing, so null is returned and the lanes stop.
	 */
	public final BarrageModel pollBarrageModel() {
		if (barrageList == null) {
			return null;
		}
		if (barrageQueue.size() == 0) {
			Log.i("xxq", "getBarrageModel: 开始赋值字幕");
			barrageQueue.addAll(barrageList);
		}
		return barrageQueue.poll();
	}

	/**
	 * 拉取弹幕数据
	 */
	public final void fetchBarrages() {
		// Only a successful, non-empty response replaces barrageList and restarts the lanes when
		// the switch is on. Failures are ignored, so the previous list keeps playing.
		final retrofit2.Retrofit networkHelper = NetworkHelper.getApiRetrofit();
		AnswerApi api = networkHelper.create(AnswerApi.class);

		final Call<List<BarrageModel>> checkCall = api.getBarrages();
		checkCall.enqueue(new ActivityCallback<List<BarrageModel>>(
				(Activity)getContext()) {
			@Override public void handleResponse(
					final Call<List<BarrageModel>> call,
					final Response<List<BarrageModel>> response) {
				if (response.isSuccessful() && (response.body() != null)) {
					List<BarrageModel> barrageModels = response.body();
					if (barrageModels.size() > 0) {
						barrageList.clear();
						barrageList.addAll(barrageModels);
						boolean isVideoOpenBarrage =
								MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).decodeBool(
										"KEY_VIDEO_OPEN_BARRAGE", true);
						if (isVideoOpenBarrage) {
							scheduleBarrage();
						}
					}
				}
			}

			@Override public void handleFailure(
					final Call<List<BarrageModel>> call, final Throwable t) {
			}
		});

	}

	/**
	 * Stores the response body in userModel even when it carries an error code. Code 0 repaints,
	 * and code 2 shows the message and asks for login. Other codes keep the model without
	 * repainting, so the screen shows older data until the next success.
	 */
	public final void fetchUserInfo() {
		final retrofit2.Retrofit networkHelper = NetworkHelper.getApiRetrofit();
		AnswerApi api = networkHelper.create(AnswerApi.class);

		final Call<AnswerUserModel> checkCall = api.getUserInfo();
		checkCall.enqueue(new ActivityCallback<AnswerUserModel>(
				getActivity()) {
			@Override public void handleResponse(
					final Call<AnswerUserModel> call,
					final Response<AnswerUserModel> response) {
				if (response.isSuccessful() && (response.body() != null)) {
					userModel = response.body();
					if (userModel.error == 0) {
						refreshUserInfo();
					} else if (userModel.error == 2) {
						if (!TextUtils.isEmpty(userModel.message)) {
							ToastUtils.showMessage(AnswerVideoFragment.this.getActivity(), userModel.message);
						}
						EventBus.getDefault().post(new LoginRequiredEvent());
					}
				}
			}

			@Override public void handleFailure(
					final Call<AnswerUserModel> call, final Throwable t) {
			}
		});
	}

	public void exitFullScreen() {
		// A hidden fragment must not change the window flags of the activity it shares with the
		// visible screen.
		if (isHidden()) {
			return;
		}
		// 退出全屏
		StatusBarUtils.setFullScreen(getActivity(), false);
		getActivity().getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
	}

	/**
	 * Saves the video source, uid, list and position under the keys onEventData reads back.
	 * ImmutableMap.of rejects null values, so each getter must return non-null here. A null video
	 * view yields an empty payload.
	 */
	@Override public BaseFragment.Payload createPayload() {
		Payload payload = new Payload();
		if (videoMainView == null) {
			return payload;
		}

		payload.first = ImmutableMap.of(
				"source", videoMainView.getVideoSource(),
				"uid", videoMainView.getSourceUid(),
				"list", videoMainView.getVideos(),
				"pos", videoMainView.getCurrentVideoPos());
		return payload;
	}

	@Override public void refresh() {
		fetchUserInfo();
	}

	/**
	 * Records the id of the video now playing; a repeat event for the same id changes nothing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVideoPlayMessage(VideoPlayEvent event) {
		if (!Strings.isNullOrEmpty(videoId) &&
				videoId.equals(event.videoId)) {
			return;
		}
		this.videoId = event.videoId;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(LoginEvent event) {
		if (event.isLoggedIn()) {
			onAccountEvent();
		}
	}

	// 显示滑动引导
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGuideScrollVideoEvent(GuideScrollVideoEvent event) {
		// A repeat count of 1 plays the guide twice. The listener set in onCreateView hides it
		// when it ends.
		guideScrollAnim.setVisibility(View.VISIBLE);
		guideScrollAnim.setRepeatCount(1);
		guideScrollAnim.playAnimation();
		reportState("showScrollVideoGuide", "show", null);
	}

}
