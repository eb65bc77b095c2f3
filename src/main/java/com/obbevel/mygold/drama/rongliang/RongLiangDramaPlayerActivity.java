/*
 * Plays a drama's episodes in the revVideo view, starting from the DramaItem and "pos" episode
 * passed in the intent. The activity finishes if the drama or its id is missing. Playback
 * callbacks from revVideo drive the rest: a Handler ticks once a second while playing, likes are
 * kept in DramaStore and sent to the backend, unlock requests go out on EventBus, and views, plays
 * and completions are reported. DramaUnlockMessage events supply preload ad settings, which the
 * ticker uses to preload one ad near the end of an episode. The episode dialog is fed the drama
 * and the unlockAll flag, and that flag comes from the cover view's home info callback.
 */
package com.obbevel.mygold.drama.rongliang;

import player.VideoPlayListener;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.databinding.ActivityRonglaingDramaPlayerBinding;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.drama.DramaHistory;
import com.obbevel.mygold.drama.DramaStore;
import com.obbevel.mygold.message.DramaUnlockMessage;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ElapsedTimer;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RongLiangDramaPlayerActivity extends BaseActivity {
  public ActivityRonglaingDramaPlayerBinding binding;

  public RewardMainCoverView coverView;

  public RongLiangDramaListDialog episodeDialog;
  public LottieAnimationView starAnimation;
  public ImageView starIconOff;
  public ImageView starIconOn;
  public TextView heartsText;
  public DramaItem drama;

  /**
   * Currently playing 1-based episode. It is kept equal to drama.current.
   */
  public int currentEpisode;
  /**
   * Set from the home info response. When true, the episode dialog hides every lock icon.
   */
  public boolean unlockAll;
  public Handler handler;
  public Runnable progressTask;
  public int duration = 0;
  /**
   * Seconds counted by onProgressTick since the current episode started.
   */
  public int watchedSeconds = 0;
  /**
   * Ensures at most one ad preload per episode start.
   */
  public boolean adShown = false;
  public String preloadAd;
  /**
   * Seconds before the end of an episode at which to preload the ad. A value of 0 or less disables
   * preloading.
   */
  public int preloadTadv;
  public int preloadAdType;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    permissionInitEnabled = true;
    if (savedInstanceState != null) {
      // Clears the saved state before super.onCreate, so nothing is restored from it.
      savedInstanceState.clear();
    }
    super.onCreate(savedInstanceState);

    binding = ActivityRonglaingDramaPlayerBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    StatusBarUtils.setLightStatusBar(this, false);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    episodeDialog = new RongLiangDramaListDialog();

    starAnimation = findViewById(R.id.starLottie);
    starIconOff = findViewById(R.id.starImage1);
    starIconOn = findViewById(R.id.starImage2);
    heartsText = findViewById(R.id.hearts);

    coverView = findViewById(R.id.cover);
    coverView.setFloatButtonsBottom(125);
    String from = "drama_player";
    if (getIntent().hasExtra("from")) {
      from = getIntent().getStringExtra("from");
    }
    coverView.setScene(from);
    coverView.setHomeInfoCallback(this::applyVideoInfo);

    episodeDialog.setEpisodeListener(this::onEpisodeSelected);
    findViewById(R.id.star_box).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // These click listeners read drama when clicked, not when registered, so they see the
        // value assigned further down.
        if (DramaStore.isLiked("" + drama.id, "" + currentEpisode)) {
          unlikeDrama();
        } else {
          likeDrama();
        }
      }
    });
    findViewById(R.id.select_drama).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String title = "《" + drama.title + "》· ";
        title += "已完结共" + drama.totalOfEpisodes + "集";
        episodeDialog.bindData(title, drama, unlockAll);
        episodeDialog.show(getSupportFragmentManager(), "select_drama");
      }
    });

    drama = getIntent().getParcelableExtra("drama");
    if (drama == null || TextUtils.isEmpty(drama.id)) {
      finish();
      return;
    }

    // The chained assignment sets both the field and drama.current. The default is episode 1.
    currentEpisode = drama.current = getIntent().getIntExtra("pos", 1);
    updateLikeState(DramaStore.isLiked("" + drama.id, "" + currentEpisode));

    findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(v -> onBackClicked(v));

    handler = new Handler();
    progressTask = this::onProgressTick;

    // The title is refreshed again only when loading succeeds.
    binding.revVideo.setDrama(drama, ok -> onDramaLoaded(ok));

    binding.revVideo.setVideoPlayListener(new VideoPlayListener() {
      @Override
      public void onPlayPaused(DramaItem drama) {
        if (handler != null) {
          // Stops the progress ticker while paused. onPlayResumed or onPlayStart restarts it.
          handler.removeCallbacksAndMessages(null);
        }
        setVideoState(false);
      }

      @Override
      public void onUnlockRequired(DramaItem drama) {
        requestUnlock(drama);
      }

      @Override
      public void onPlayCompleted(DramaItem drama) {
        report("stopplay", "rldrama", drama.toMap());
        // The request uses the activity's drama fields plus currentEpisode, not the callback's
        // item. Both outcomes flush the reporter and report ad records, so they run whether or not
        // the call succeeds.
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).dramaVideoCompleted(RongLiangDramaPlayerActivity.this.drama.src, "" + RongLiangDramaPlayerActivity.this.drama.id, currentEpisode, RongLiangDramaPlayerActivity.this.drama.totalOfEpisodes, RongLiangDramaPlayerActivity.this.drama.title, RongLiangDramaPlayerActivity.this.drama.classifyId, "player", RongLiangDramaPlayerActivity.this.drama.scene).enqueue(new Callback<Void>() {
          @Override
          public void onResponse(Call<Void> call, Response<Void> response) {
            Reporter.flush();
            AdRewardHelper.reportAdRecords(RongLiangDramaPlayerActivity.this);
          }

          @Override
          public void onFailure(Call<Void> call, Throwable t) {
            Reporter.flush();
            AdRewardHelper.reportAdRecords(RongLiangDramaPlayerActivity.this);
          }
        });
      }

      @Override
      public void onEpisodeChanged(DramaItem drama) {
        if (drama != null) {
          // Syncs the field and this.drama.current to the new position. It then refreshes the like
          // state and posts an unlock request for every episode change.
          RongLiangDramaPlayerActivity.this.currentEpisode = RongLiangDramaPlayerActivity.this.drama.current = drama.pos;
          updateLikeState(DramaStore.isLiked("" + RongLiangDramaPlayerActivity.this.drama.id, "" + drama.pos));
          requestUnlock(drama);
        }
        if (coverView != null) {
          // Reloading home info may call applyVideoInfo and update unlockAll.
          coverView.reloadHomeInfo();

        }
      }

      @Override
      public void onPlayStart(DramaItem drama) {
        // Clears any older ticker before starting a new one, so only one chain of ticks runs.
        handler.removeCallbacksAndMessages(null);
        watchedSeconds = 0;
        adShown = false;

        // duration arrives as a string of seconds and is truncated, so "12.8" becomes 12. A null
        // or non-numeric string makes parseFloat throw.
        float seconds = Float.parseFloat(drama.duration);
        duration = (int) seconds;

        handler.postDelayed(progressTask, 1000);

        report("view", "rldrama", drama.toMap());
        // Records this episode in the history as the last position watched.
        DramaHistory.savePosition(drama.src, drama.id, currentEpisode);
      }

      @Override
      public void onPlayResumed(DramaItem drama) {
        if (handler != null) {
          // Removing first prevents two tick chains from running at once after repeated resumes.
          handler.removeCallbacksAndMessages(null);
          handler.postDelayed(progressTask, 1000);
        }
        setVideoState(true);
      }
    });

    refreshTitle();

    if (drama != null) {
      referrer = drama.scene;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // binding is set to null after the adapter is released. Callbacks that arrive later check for
    // null before using it.
    binding.revVideo.destroyAdapter();
    binding = null;
  }

  private void onBackClicked(View v) {
    finish();
  }

  private void onDramaLoaded(Boolean ok) {
    if (ok) {
      refreshTitle();
    }
  }

  private void applyVideoInfo(ReadTimerBackend.VideoHomeInfoRes res) {
    if (res != null) {
      // A null response leaves the previous unlockAll value in place.
      unlockAll = res.unlockAll;
    }
  }

  private void onEpisodeSelected(int episode) {
    if (binding != null) {
      binding.revVideo.setSelectNum(episode);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(DramaUnlockMessage event) {
    preloadAd = event.preloadAd;
    preloadTadv = event.preloadTADV;
    preloadAdType = event.preloadAdType;
    if (binding != null) {
      binding.revVideo.refreshItem(event.dramaPosition);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (binding != null) {
      binding.revVideo.setItemMuited(false);
      setVideoState(false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (binding != null) {
      binding.revVideo.resumePlayback();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

    if (binding != null) {
      // Together with removing the Handler callbacks, this stops progress counting while the
      // activity is not visible.
      binding.revVideo.setItemActive(false);
    }
  }


  public final void requestUnlock(DramaItem drama) {
    Logger.logInfo("xxq", "needShowAd: 判断是否需要显示广告 " + drama.title);
    ReadTimerBackend.UnlockDramaReq r = new ReadTimerBackend.UnlockDramaReq();
    r.dramaId = drama.id;
    r.dramaPos = "" + drama.pos;
    r.name = drama.title;
    r.image = drama.coverImgUrl;
    r.dramaSrc = drama.src;
    // Every field except refer comes from the episode passed in; refer comes from the activity's
    // drama.
    r.refer = RongLiangDramaPlayerActivity.this.drama.scene;
    EventBus.getDefault().post(r);
    // Animates the cover to its not-playing state while the unlock is handled elsewhere.
    setVideoState(false);
  }


  @Override
  public void report(String eventId, String module, Map<String, String> args) {
    Reporter.report("RLDramaPlayerActivity", referrer, startTime, ElapsedTimer.getElapsedMillis(), eventId, module, args);
  }

  public final void likeDrama() {
    // The local store and the UI change first. The network result is ignored, so the local liked
    // state stays even if the request fails.
    DramaStore.setLiked("" + drama.id, "" + currentEpisode, true);
    updateLikeState(true);
    starAnimation.playAnimation();
    NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).like(drama.src, "" + drama.id, "" + currentEpisode, drama.title).enqueue(new Callback<Void>() {
      @Override
      public void onResponse(Call<Void> call, Response<Void> response) {}

      @Override
      public void onFailure(Call<Void> call, Throwable t) {}
    });
  }

  public final void unlikeDrama() {
    DramaStore.setLiked("" + drama.id, "" + currentEpisode, false);
    updateLikeState(false);
    NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).unLike(drama.src, "" + drama.id, "" + currentEpisode, drama.title).enqueue(new Callback<Void>() {
      @Override
      public void onResponse(Call<Void> call, Response<Void> response) {}

      @Override
      public void onFailure(Call<Void> call, Throwable t) {}
    });
  }


  public final void onProgressTick() {
    // Reposts itself before anything else, so the tick keeps running every second even when the
    // method returns early.
    handler.postDelayed(progressTask, 1000);
    watchedSeconds++;
    if (preloadTadv > 0) {
      if (adShown || Strings.isNullOrEmpty(preloadAd)) {
        return;
      }

      // Preloads once the remaining time is within preloadTadv seconds. For example, with duration
      // 60 and preloadTadv 5, the preload fires when watchedSeconds reaches 55, and adShown blocks
      // any repeat.
      if (watchedSeconds + preloadTadv >= duration) {
        adShown = true;
        // 预加载广告
        if (preloadAdType == 0) {
          RewardAdManager.preloadReward(this, preloadAd);
        } else {
          InterstitialAdManager.preload(this, preloadAd);
        }
      }
    }
  }

  public void setVideoState(boolean isPlaying) {
    if (binding == null) {
      return;
    }
    List<View> views = new ArrayList<>();
    views.add(binding.starBox);
    views.add(heartsText);
    if (coverView != null) {
      // Passes the star box, the hearts count and the back bar to coverView, which animates them
      // for the playing or paused state.
      coverView.animateCover(isPlaying, views, binding.llBack);
    }
  }


  public final void updateLikeState(boolean isLiked) {
    if (isLiked) {
      starIconOff.setVisibility(View.INVISIBLE);
      starIconOn.setVisibility(View.VISIBLE);
      starAnimation.setVisibility(View.VISIBLE);
    } else {
      starIconOff.setVisibility(View.VISIBLE);
      starIconOn.setVisibility(View.INVISIBLE);
      starAnimation.setVisibility(View.INVISIBLE);
    }

    {
      // The count is read for the current episode whether or not the episode is liked.
      int count = DramaStore.getLikeCount("" + drama.id, "" + currentEpisode);
      DecimalFormat f = new DecimalFormat();
      f.setMaximumFractionDigits(1);
      f.setRoundingMode(RoundingMode.DOWN);

      // Counts are cut down to one decimal, never rounded up. For example, 12345 becomes "1.2w",
      // 1500 becomes "1.5k", exactly 10000 becomes "10k", and 1000 stays "1000".
      if (count > 10000) {
        heartsText.setText(f.format(count / 10000.0) + "w");
      } else if (count > 1000) {
        heartsText.setText(f.format(count / 1000.0) + "k");
      } else {
        heartsText.setText("" + count);
      }
    }
  }

  public final void refreshTitle() {
    TextView tvTitle = findViewById(R.id.select_drama_title);
    // Builds the same title format that the select_drama click passes to the episode dialog.
    String title = "《" + drama.title + "》· ";
    title += "已完结共" + drama.totalOfEpisodes + "集";
    tvTitle.setText(title);
  }
}
