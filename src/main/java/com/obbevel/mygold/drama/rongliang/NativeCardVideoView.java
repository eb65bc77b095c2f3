/*
 * Plays one drama card's video in an ExoPlayer shown by this StyledPlayerView, and reports view,
 * start and stop events. bind builds the player on a background thread, then on the main thread
 * attaches it, adds a listener and prepares the media paused. startPlayback and stopPlayback share
 * the seekToStart and needsReload flags, so a stopped card sets its media source again before it
 * plays. Detaching releases the player and keeps the item in pendingItem so that attaching binds
 * it again. Player events flow back through the listener: the first frame triggers reportView, the
 * end of playback triggers notifyCompleted, and play or pause changes go to the VideoPlayListener.
 */
package com.obbevel.mygold.drama.rongliang;

import player.VideoPlayListener;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.ResultCallback;

import java.util.Map;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import threading.MainHandler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class NativeCardVideoView extends StyledPlayerView {
    /**
     * Starts as an empty DramaItem, so stopPlayback, detach and the listener can read its fields
     * before any bind.
     */
    private DramaItem item = new DramaItem();
    private Uri videoUri;
    /**
     * Set by prepareMedia and when playback ends, and consumed by the next startPlayback, which
     * then seeks to 0 once.
     */
    private boolean seekToStart;
    /**
     * Limits the view event to once per prepared item; prepareMedia and detach clear it.
     */
    private boolean reported = false;
    private ExoPlayer player;
    private VideoPlayListener listener;
    /**
     * -1 means no volume has been saved yet, and in that case unmuting leaves the volume as it is.
     */
    private float savedVolume = -1;
    /**
     * Set after the player is stopped or released, so startPlayback sets the media source again
     * before prepare.
     */
    private boolean needsReload;
    /**
     * True while a background build is running, which keeps createPlayerIfNeeded to one build at a
     * time.
     */
    private boolean creatingPlayer;
    /**
     * Item and mute state waiting for a player, either from a bind during the build or saved on
     * detach.
     */
    private DramaItem pendingItem;
    private boolean pendingMuted;

    public NativeCardVideoView(Context context) {
        this(context, null);
    }

    public NativeCardVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeCardVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureControls();
    }

    /**
     * Binds a card, reusing the current player or building one first.
     */
    public void bind(DramaItem item, boolean muted) {
        Logger.logInfo("xxq", "bind: 短剧卡片绑定数据 info = " + item.title);

        if (player == null) {
            Logger.logInfo("xxq", "bind: 创建新的 player");
            // The player is built on a background thread and the callback runs later on the main
            // thread, so a second bind before it returns sees player still null; it only updates
            // the pending item, which the single build then prepares.
            pendingItem = item;
            pendingMuted = muted;
            // The lambda reads pendingItem and pendingMuted when it runs, not the arguments, so
            // the latest bind is the one prepared.
            createPlayerIfNeeded(created -> onPlayerCreated(pendingItem, pendingMuted, created));
        } else {
            Logger.logInfo("xxq", "bind: 复用player");
            prepareMedia(item, muted);
        }
    }

    private void onPlayerCreated(DramaItem item, boolean muted, Boolean created) {
        // Each new ExoPlayer gets its own listener, since a detach replaces the player.
        setPlayer(player);
        addPlayerListener();
        prepareMedia(item, muted);
    }

    /**
     * Expects player to be set because it calls player.stop() directly; bind only calls it once a
     * player exists.
     */
    public void prepareMedia(DramaItem item, boolean muted) {
        Logger.logInfo("xxq", "bind2: ");
        reported = false;

        if (item == null) {
            item = new DramaItem();
        }

        this.item = item;

        if (TextUtils.isEmpty(this.item.originalVideoUrl)) {
            // An empty URL is replaced by a fixed placeholder string, so Uri.parse always gets
            // text.
            this.item.originalVideoUrl = "localAndroid";
        }
        this.videoUri = Uri.parse(this.item.originalVideoUrl);
        // Stops whatever was loaded before the new source replaces it.
        player.stop();
        DefaultHttpDataSource.Factory mediaFactory = new DefaultHttpDataSource.Factory();
        MediaSource mediaSource = null;
        // .mp4 files play as a progressive source, everything else as HLS
        if(videoUri != null && videoUri.getEncodedPath().endsWith(".mp4")){
            mediaSource = new ProgressiveMediaSource.Factory(mediaFactory).createMediaSource(MediaItem.fromUri(videoUri));
        }else {
            mediaSource = new HlsMediaSource.Factory(mediaFactory).createMediaSource(MediaItem.fromUri(videoUri));
        }
        // Applied before the source is set; muted=false with no saved volume leaves the volume
        // unchanged.
        setDeviceMuted(muted);
        this.player.setMediaSource(mediaSource, true);
        // The media is prepared but held paused until startPlayback.
        this.player.setPlayWhenReady(false);
        this.player.prepare();
        this.seekToStart = true;
        // The source is fresh, so startPlayback must not rebuild it.
        this.needsReload = false;
    }

    private void configureControls() {
        // The buffering spinner shows only while playback is wanted.
        setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        setShowPreviousButton(false);
        setShowNextButton(false);
        setShowFastForwardButton(false);
        setShowRewindButton(false);
    }

    private void createPlayerIfNeeded(ResultCallback<Boolean> callback) {
        if (player == null && !creatingPlayer) {
            creatingPlayer = true;
            // Only the build runs off the main thread; the result is handed back through
            // initPlayer.
            MainHandler.background().execute(() -> initPlayer(callback));
        }
    }

    private void initPlayer(ResultCallback<Boolean> callback) {
        ExoPlayer built = new ExoPlayer.Builder(getContext()).build();
        // The player field and creatingPlayer are written on the main thread, where bind and
        // prepareMedia read them.
        MainHandler.main().post(() -> {
            player = built;
            creatingPlayer = false;
            notifyResult(callback);
        });
    }

    /**
     * Always reports true; the callback only marks that the build finished.
     */
    private static void notifyResult(ResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onResult(true);
        }
    }

    private void addPlayerListener() {
        if (player == null) return;

        player.addListener(new Player.Listener() {
            private void notifyFirstFrame() {
                onFirstFrame(NativeCardVideoView.this);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_BUFFERING:
                        Logger.logInfo("xxq", "onPlaybackStateChanged: 加载中 = " + item.title);
                        break;
                    case Player.STATE_READY:
                        Logger.logInfo("xxq", "onPlaybackStateChanged: 准备完毕 " + item.title);
                        break;
                    case Player.STATE_ENDED:
                        Logger.logInfo("xxq", "onPlaybackStateChanged: 播放完成 " + item.title);
                        onPlaybackEnded(NativeCardVideoView.this);
                        break;
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                Logger.logInfo("xxq", "onRenderedFirstFrame: ");
                Player.Listener.super.onRenderedFirstFrame();
                // Posted to the view's queue, so reportView runs after the player callback
                // returns.
                post(this::notifyFirstFrame);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                // Errors are only logged; the card is neither reset nor told.
                Logger.logInfo("xxq", "onPlayerError: errorCode = " + error.errorCode + " getErrorCodeName = " +   error.getErrorCodeName());
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
                // Forwards each play or pause change with the current item.
                if (isPlaying) {
                    if (listener != null) {
                        listener.onPlayResumed(item);
                    }
                } else {
                    if (listener != null) {
                        listener.onPlayPaused(item);
                    }
                }
            }
        });
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Runs on each first rendered frame. The view event is sent once per prepare, but onPlayStart
     * fires every time with the progress cleared.
     */
    private void reportView() {
        if (!reported) {
            reported = true;
            reportEvent("view", "video", ImmutableMap.of("id", Strings.nullToEmpty(item.id),
                    "title", Strings.nullToEmpty(item.title),
                    "pos", Strings.nullToEmpty("" + item.pos),
                    "duration", Strings.nullToEmpty(item.duration)));
        }
        if (listener != null) {
            item.videoProgress = "";
            listener.onPlayStart(item);
        }
    }

    public void pausePlayback() {
        if (player != null) {
            player.pause();
        }
    }

    void reportEvent(String name, String viewType, Map<String, String> data) {
        Reporter.report("NativeCardVideoView", "", 0, 0, name, viewType, data);
    }

    public NativeCardVideoView setListener(VideoPlayListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The start event is reported even when no player exists yet.
     */
    public void startPlayback() {
        if (item == null) {
            return;
        }
        reportEvent("start", "auto", ImmutableMap.of("originalVideoUrl", Strings.nullToEmpty(item.originalVideoUrl), "id", Strings.nullToEmpty(item.id)));
        if (player != null) {
            // A seek to 0 happens only after a fresh prepare or a completed playback.
            if (seekToStart) {
                seekToStart = false;
                player.seekTo(0);
            }
            if(needsReload){
                needsReload = false;
                DefaultHttpDataSource.Factory mediaFactory = new DefaultHttpDataSource.Factory();
                MediaSource mediaSource = null;
                // Uses the same rule as prepareMedia: a path ending in .mp4 plays as progressive,
                // anything else as HLS.
                if(videoUri != null && videoUri.getEncodedPath().endsWith(".mp4")){
                    mediaSource = new ProgressiveMediaSource.Factory(mediaFactory).createMediaSource(MediaItem.fromUri(videoUri));
                }else {
                    mediaSource = new HlsMediaSource.Factory(mediaFactory).createMediaSource(MediaItem.fromUri(videoUri));
                }
                Logger.logInfo("xxq", "start: 重新设置数据");
                this.player.setMediaSource(mediaSource, true);
            }
            // prepare is needed again because stop moves the player to idle.
            player.prepare();
            player.play();
            Logger.logInfo("xxq", "start: 开始播放的 标题 = " + item.title);
        }
    }

    /**
     * Leaves seekToStart alone, so a stopped card resumes where it stopped once its source is set
     * again.
     */
    public void stopPlayback() {
        Logger.logInfo("xxq", "stop: " + item.title);
        needsReload= true;
        if (player != null) {
            player.stop(); // 停止播放
        }
    }

    /**
     * Called on STATE_ENDED. The progress is stored in whole seconds, for example 12500 ms becomes
     * "12".
     */
    private void notifyCompleted() {
        seekToStart = true;
        if (listener != null) {
            if (player != null) {
                item.videoProgress = "" + player.getCurrentPosition()/1000;
            }
            listener.onPlayCompleted(item);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (player != null) {
            item.videoProgress = "" + player.getCurrentPosition()/1000;
        }
        // The stopplay event carries the item's map, including the progress just stored.
        reportEvent("stopplay", "video", item.toMap());
        // Cleared so the next first frame after reattach reports a view again.
        reported = false;
        pausePlayback();
        // The player goes with the card; one that comes back builds a new player for this item on
        // attach.
        if (player != null) {
            pendingItem = item;
            // A zero volume counts as muted, so a muted card stays muted when it is rebound.
            pendingMuted = player.getVolume() == 0;
            player.release();
            player = null;
            setPlayer(null);
        }
        // The media is set again after the view comes back, by the new player or on the next
        // startPlayback.
        needsReload = true;
        Logger.logInfo("xxq", "onDetachedFromWindow: " + item.title);

        // Super runs last, after the player has been released and unset from the view.
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If a build is still running, bind only updates the pending fields, because
        // createPlayerIfNeeded skips a second build.
        if (player == null && pendingItem != null) {
            bind(pendingItem, pendingMuted);
        }
    }

    /**
     * Muting saves the current volume and sets it to 0. Unmuting restores the saved volume, or 0.5
     * if the saved one was 0, for example after muting twice in a row.
     */
    public void setDeviceMuted(boolean isDeviceMuted) {
        if (player != null) {
            if (isDeviceMuted) {
                // remember the volume so it can be restored when unmuting
                savedVolume = player.getVolume();
                Logger.logInfo("xxq", "setDeviceMuted: oldVolume = " + savedVolume);
                player.setVolume(0);
                return;
            }
            if (savedVolume != -1) {
                if (savedVolume == 0) {
                    savedVolume = 0.5f;
                }
                player.setVolume(savedVolume);
            }
        }
    }

    /**
     * These static helpers route listener events back to this view's instance methods.
     */
    private static void onFirstFrame(NativeCardVideoView view) {
        view.reportView();
    }

    private static void onPlaybackEnded(NativeCardVideoView view) {
        view.notifyCompleted();
    }
}
