/*
 * A list item view that plays one drama episode in its own ExoPlayer and shows its title, episode
 * label, next-button text and reward badge. bind() creates the player on first use, adds it to the
 * caller's list, loads the episode URL and leaves it paused; play() starts it, first applying the
 * seekToStart and needsReload flags that bind(), saveProgress() and stopPlayback() set. Player
 * callbacks pass resume, pause, end and first-frame events to the VideoPlayListener and to
 * Reporter. The countBox tag records whether the reward badge has content (0) or not (8), and the
 * controller-visibility listener reads it.
 */
package com.obbevel.mygold.drama.rongliang;

import player.VideoPlayListener;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.databinding.ItemRlRecommendVideoBinding;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.Reporter;

import events.LoginRequiredEvent;

import videocache.VideoCacheProxy;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import span.SpanBuilder;
import span.FontStyle;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import org.greenrobot.eventbus.EventBus;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

/**
 * 分集视频播放
 */
public class RlRecomendVideoItemView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Episode slot, set by bind() and returned by getPosition().
     */
    public int position = 0;
    public Uri videoUri;
    /**
     * Set by stopPlayback(); the next play() rebuilds and sets the media source from videoUri
     * before prepare().
     */
    public boolean needsReload;
    /**
     * Set by bind() and saveProgress(); play() consumes it once with seekTo(0).
     */
    public boolean seekToStart;
    public ExoPlayer player;
    public VideoPlayListener playListener;
    public ItemRlRecommendVideoBinding binding;
    /**
     * Starts as an empty item, so onDetachedFromWindow() and report() have an object even before
     * bind().
     */
    public DramaItem dramaItem = new DramaItem();

    /**
     * Limits the "view" report to once per bind; cleared in bind() and onDetachedFromWindow().
     */
    public boolean viewReported = false;

    /**
     * Binds an episode to this view and reuses the same player across rebinds, so each view's
     * player is added to the players list only once.
     */
    public void bind(List<ExoPlayer> players, DramaItem dramaItem, int position, boolean isLandscape) {
        if (this.player == null) {
            this.player = new ExoPlayer.Builder(getContext()).build();
            players.add(this.player);
            binding.video.setPlayer(this.player);
            // Registered once per player; it reads dramaItem through the outer view, so callbacks
            // always refer to the episode bound most recently.
            this.player.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean z) {
                    Player.Listener.super.onIsPlayingChanged(z);
                    if (z) {
                        if (playListener != null) {
                            playListener.onPlayResumed(RlRecomendVideoItemView.this.dramaItem);
                        }
                    } else {
                        if (playListener != null) {
                            playListener.onPlayPaused(RlRecomendVideoItemView.this.dramaItem);
                        }
                    }
                }

                @Override
                public void onPlaybackStateChanged(int i) {
                    Player.Listener.super.onPlaybackStateChanged(i);
                    if (i == Player.STATE_ENDED) {
                        saveProgress();
                    }
                }

                @Override
                public void onRenderedFirstFrame() {
                    Player.Listener.super.onRenderedFirstFrame();
                    // Defers the report to the view's message queue instead of running it inside
                    // the player callback.
                    post(this::reportFirstFrame);
                }

                private void reportFirstFrame() {
                    reportPlayerView(player);
                }
            });
        }
        viewReported = false;
        // A null item is swapped for an empty DramaItem, so the field reads below do not throw.
        if (dramaItem == null) {
            dramaItem = new DramaItem();
        }
        this.position = position;
        this.dramaItem = dramaItem;

        String title = dramaItem.title;
        binding.title.setText(title);

        // An empty URL is replaced with a placeholder; its path has no ".mp4", so it goes down the
        // HLS branch below.
        if (TextUtils.isEmpty(this.dramaItem.originalVideoUrl)) {
            this.dramaItem.originalVideoUrl = "localAndroid";
        }
        this.videoUri = Uri.parse(this.dramaItem.originalVideoUrl);
        // Stops the reused player before its source is replaced.
        this.player.stop();
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        // The encoded path leaves out the query string, so ".../ep1.mp4?t=1" gets a progressive
        // source, while ".../index.m3u8" or any other path gets HLS.
        MediaSource mediaSource = videoUri != null && videoUri.getEncodedPath().endsWith(".mp4") ? new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri)) : new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
        // Resets the position to the start; prepare() followed by pause() buffers the episode
        // without playing it until play().
        this.player.setMediaSource(mediaSource, true);
        this.player.prepare();
        this.player.pause();
        seekToStart = true;
        needsReload = false;

        SpanBuilder.Builder spanBuilder = SpanBuilder.create()
                .append("第" + dramaItem.pos + "集");
        // Only episode 1 appends the filing number, in 14-size normal style.
        if (dramaItem.pos == 1 && !TextUtils.isEmpty(dramaItem.icpNo)) {
            spanBuilder = spanBuilder.append(" | 备案号: " + dramaItem.icpNo).textSize(14).style(FontStyle.NORMAL);
        }
        binding.dramaPos.setText(spanBuilder.build());
        binding.desc.setText("已完结共" + dramaItem.totalOfEpisodes + "集");
        String btn = "下一集";
        // Defaults to "下一集" unless the next item supplies its own button text.
        if (dramaItem.next != null && !TextUtils.isEmpty(dramaItem.next.btn)) {
            btn = dramaItem.next.btn;
        }
        binding.tvNext.setText(btn);

        // Computes a reward only when none is given and rewardPd is positive: rewardPd ×
        // totalOfEpisodes, divided by 10,000. For example, 150000 is truncated to "15", 25000
        // becomes "2.5" and 3500 becomes "0.35".
        if (TextUtils.isEmpty(dramaItem.reward) && dramaItem.rewardPd > 0) {
            DecimalFormat format = new DecimalFormat();
            int diamond = dramaItem.rewardPd * dramaItem.totalOfEpisodes;
            String count;
            if (diamond > 10_0000) {
                count = "" + (int) (diamond / 10_000.0D);
            } else if (diamond > 10_000) {
                format.setMaximumFractionDigits(1);
                count = format.format(diamond / 10_000.0D);
            } else {
                format.setMaximumFractionDigits(2);
                count = format.format(diamond / 10_000.0D);
            }
            // Written back into the item, so a later bind of the same item skips this calculation.
            dramaItem.reward = count;
            dramaItem.rewardDesc = "最多";
        }
        if (TextUtils.isEmpty(dramaItem.reward)) {
            binding.countBox.setVisibility(GONE);
            // Tag 8 matches GONE and tag 0 matches VISIBLE; the controller listener shows the
            // badge again only when the tag is 0.
            binding.countBox.setTag(8);
        } else {
            // Html.fromHtml bolds the reward amount inside the sentence.
            binding.count.setText(Html.fromHtml("看完可赚<strong>" + dramaItem.reward + "</strong>元"));
            binding.countDesc.setText(dramaItem.rewardDesc);
            binding.countBox.setVisibility(VISIBLE);
            binding.countBox.setTag(0);
        }

    }

    public final void initView() {
        // Inflates the layout straight into this view as its parent.
        binding = ItemRlRecommendVideoBinding.inflate(LayoutInflater.from(getContext()), this);
        binding.video.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        binding.video.setShowPreviousButton(false);
        binding.video.setShowNextButton(false);
        binding.video.setShowFastForwardButton(false);
        binding.video.setShowRewindButton(false);
        // While the playback controls are visible, the bottom row is hidden, and the reward badge
        // is hidden too when it has content; both come back when the controls hide.
        binding.video.setControllerVisibilityListener(new StyledPlayerView.ControllerVisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (binding != null) {
                    if (visibility == VISIBLE) {
                        binding.bottomItems.setVisibility(GONE);
                    } else {
                        binding.bottomItems.setVisibility(VISIBLE);
                    }
                    if (binding.countBox.getTag() instanceof Integer) {
                        if ((int) binding.countBox.getTag() == 0) {
                            binding.countBox.setVisibility(visibility == VISIBLE ? GONE : VISIBLE);
                        }
                    }
                }
            }
        });

    }

    /**
     * Runs on every first rendered frame: the "view" report is sent once per bind, but onPlayStart
     * fires every time, with videoProgress cleared first.
     */
    public final void reportPlayerView(Player player) {
        if (!viewReported) {
            viewReported = true;
            report("view", "video", ImmutableMap.of(
                    "id", Strings.nullToEmpty(dramaItem.id),
                    "title", Strings.nullToEmpty(dramaItem.title),
                    "pos", Strings.nullToEmpty("" + dramaItem.pos),
                    "duration", Strings.nullToEmpty(dramaItem.duration)
            ));
        }
        if (playListener != null) {
            dramaItem.videoProgress = "";
            playListener.onPlayStart(dramaItem);
        }
    }

    public RlRecomendVideoItemView(@NonNull Context context) {
        this(context, null);
    }

    public RlRecomendVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RlRecomendVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only pauses and leaves both flags unchanged, so the next play() resumes from the current
     * position.
     */
    public void pausePlayback(boolean delayRelease) {
        if (this.player != null) {
            this.player.pause();
        }
    }

    /**
     * Every event goes out under a fixed source name with empty and zero placeholder fields.
     */
    public final void report(String action, String target, Map<String, String> extra) {
        Reporter.report("FullScreenVideoView", "", 0, 0, action, target, extra);
    }


    /**
     * isClick chooses the report: a click reports the source URL and notifies onPlayResumed at
     * once, while auto-play reports the URL and id.
     */
    public void play(boolean isClick) {
        if (dramaItem == null) return;
        if (isClick) {
            report("start", "click", ImmutableMap.of("src", Strings.nullToEmpty(dramaItem.originalVideoUrl)));
            if (playListener != null) {
                playListener.onPlayResumed(dramaItem);
            }
        } else {
            report("start", "auto", ImmutableMap.of(
                    "originalVideoUrl", Strings.nullToEmpty(dramaItem.originalVideoUrl),
                    "id", Strings.nullToEmpty(dramaItem.id)

            ));
        }
        if (this.player != null) {
            // The seek runs before any reload, so a source that was only stopped also restarts at
            // zero.
            if (seekToStart) {
                seekToStart = false;
                this.player.seekTo(0);
            }
            if (needsReload) {
                needsReload = false;
                DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
                MediaSource mediaSource = videoUri.getEncodedPath().endsWith(".mp4") ? new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri)) : new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
                this.player.setMediaSource(mediaSource, true);
            }
            // Runs even when nothing was reloaded, so playback can start again after stop().
            this.player.prepare();
            this.player.play();
        }
    }

    /**
     * needsReload is set only when a player exists, so calling this before bind() has no effect.
     */
    public void stopPlayback(boolean delayRelease) {
        if (this.player != null) {
            this.player.stop();
            needsReload = true;
        }
    }

    /**
     * Called when playback ends. Progress is stored in whole seconds by integer division, so 95400
     * ms becomes "95". seekToStart makes the next play() start over.
     */
    public final void saveProgress() {
        seekToStart = true;
        if (playListener != null) {
            if (player != null) {
                dramaItem.videoProgress = "" + player.getCurrentPosition() / 1000L;
            }
            playListener.onPlayCompleted(dramaItem);
        }
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.playListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only posts a login-required event when the user has not logged in; otherwise a click
        // does nothing.
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent(false));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (player != null) {
            // Captures the position before stopPlayback(), so the stop report includes how far
            // playback got.
            dramaItem.videoProgress = "" + player.getCurrentPosition() / 1000L;
        }
        report("stopplay", "video", dramaItem.toMap());
        viewReported = false;
        stopPlayback(true);
        // Stops any caching still running for this episode's URL.
        if (!Strings.isNullOrEmpty(dramaItem.originalVideoUrl)) {
            VideoCacheProxy
                    .getInstance(getContext())
                    .cancel(dramaItem.originalVideoUrl);
        }
        super.onDetachedFromWindow();
    }

}
