/*
 * Shows one short-drama episode in a list cell and plays it with an ExoPlayer. bindVideo creates
 * that player on first use, hands it to the caller's list, fills the title, description and cover,
 * and stops any current playback. startPlayback hides the cover, loads the media source only when
 * one is pending, then prepares and plays. The flags mediaSourcePending and seekToStart carry
 * state between calls: bind and stop mark the source for reloading, and bind and end of playback
 * mark a rewind. Taps, first frames, pauses and endings are passed to the VideoPlayListener and
 * reported through Reporter.
 */
package com.obbevel.mygold.drama.rongliang;

import player.VideoPlayListener;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.MediaItem;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.ResizableImageView;
import com.obbevel.mygold.utils.Reporter;

import events.LoginRequiredEvent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import span.FontStyle;
import span.SpanBuilder;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class DramaVideoItemView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Set by bindVideo and returned unchanged by getPosition.
     */
    public int position = 0;
    public DramaItem item = new DramaItem();
    public StyledPlayerView playerView;
    public ImageView playImage;
    public ExoPlayer player;
    public Uri videoUri;
    public TextView titleView;
    public TextView descView;
    public VideoPlayListener playListener;
    public ResizableImageView thumbImage;
    /**
     * True after bindVideo or stopPlayback; startPlayback builds and sets a new source only while
     * it is true, then clears it.
     */
    public boolean mediaSourcePending;
    /**
     * Set by bindVideo and onPlaybackEnded; the next startPlayback seeks to 0 once and clears it.
     */
    public boolean seekToStart;
    /**
     * Limits the "view" event to one per binding; bindVideo and onDetachedFromWindow reset it.
     */
    public boolean viewReported = false;

    public DramaVideoItemView(Context context) {
        this(context, null);
    }

    public DramaVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DramaVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // Waits 50 ms for a second tap: a single tap goes to onPlayClick, a double tap to onCoverClick.
    public static class DebouncedClickListener implements View.OnClickListener {
        /**
         * A weak reference lets the view be collected while a listener still exists; taps after
         * that are ignored.
         */
        public WeakReference<DramaVideoItemView> viewRef;
        /**
         * True from the first tap until the delayed runnable or a second tap clears it, so only
         * one of the two handlers runs.
         */
        public boolean pending = false;

        public DebouncedClickListener(DramaVideoItemView view) {
            viewRef = new WeakReference<>(view);
        }

        private void runDelayedClick(DramaVideoItemView view, View v) {
            // Example: a tap at 0 ms sets pending, a tap at 30 ms clears it and opens the cover
            // handler, and at 50 ms this check fails so onPlayClick is skipped.
            if (pending) {
                pending = false;
                view.onPlayClick(v);
            }
        }

        @Override
        public void onClick(View v) {
            DramaVideoItemView view = viewRef.get();
            if (view == null) {
                return;
            }

            if (!pending) {
                pending = true;
                view.postDelayed(() -> runDelayedClick(view, v), 50);
            } else {
                pending = false;
                view.onCoverClick(v);
            }
        }
    }

    public int getPosition() {
        return this.position;
    }

    public DramaItem getVideoInfo() {
        return this.item;
    }

    /**
     * Reuses one player across rebinds and creates it only on the first call. A null item is
     * replaced by an empty DramaItem. This does not start playback; it only sets flags so the next
     * startPlayback loads the new URI from the beginning.
     */
    public void bindVideo(List<ExoPlayer> players, DramaItem item, int position, boolean play) {
        if (player == null) {
            player = new ExoPlayer.Builder(this.getContext()).build();
            // Bind the player to the view.
            players.add(player);
            playerView.setPlayer(player);

            player.addListener(new Player.Listener(){
                private void onFirstFrame(){
                    onPlaybackStarted(player);
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    Player.Listener.super.onIsPlayingChanged(isPlaying);
                    if (isPlaying) {
                        if (playListener != null) {
                            playListener.onPlayResumed(DramaVideoItemView.this.item);
                        }
                    } else if (playListener != null) {
                        playListener.onPlayPaused(DramaVideoItemView.this.item);
                    }
                }

                @Override
                public void onRenderedFirstFrame() {
                    Player.Listener.super.onRenderedFirstFrame();
                    // Runs onPlaybackStarted through the view's message queue instead of directly
                    // inside the player callback.
                    post(() -> onFirstFrame());
                }

                @Override
                public void onPlaybackStateChanged(int state) {
                    Player.Listener.super.onPlaybackStateChanged(state);
                    // 4: playback ended
                    if (state == 4) {
                        onPlaybackEnded();
                    }
                }
            });
        }

        // Cleared so the first frame of the newly bound item reports its own "view" event.
        viewReported = false;
        if (item == null) {
            item = new DramaItem();
        }

        // The cover and play button come back on every bind and stay until startPlayback hides
        // them.
        thumbImage.setVisibility(View.VISIBLE);
        playImage.setVisibility(View.VISIBLE);
        this.position = position;
        this.item = item;
        int pos = item.pos;
        // Title text is the name, a line break, then the episode label, e.g. pos 3 gives "第3集";
        // only episode 1 with an icpNo gets the registration suffix.
        SpanBuilder.Builder title = SpanBuilder.builder().append(item.title).append("\n" + "第" + pos + "集");
        if (item.pos == 1 && !TextUtils.isEmpty(item.icpNo)) {
            title = title.append(" | 备案号: " + item.icpNo).setTextSize(14).setFontStyle(FontStyle.NORMAL);
        }

        titleView.setText(title.build());

        // The description appears only on episode 1 and only when introduce is non-empty; other
        // cases collapse it with GONE.
        if (pos == 1 && !TextUtils.isEmpty(item.introduce)) {
            this.descView.setVisibility(View.VISIBLE);
            this.descView.setText(item.introduce);
        } else {
            this.descView.setVisibility(View.GONE);
        }

        if (!Strings.isNullOrEmpty(item.coverImgUrl)) {
            com.bumptech.glide.Glide.with(this.thumbImage).load(item.coverImgUrl)
                    .into(this.thumbImage);
        }

        videoUri = Uri.parse(this.item.originalVideoUrl);
        // Stopping here ends the previous item's playback as soon as the view is reused.
        if (player != null) {
            player.stop();

            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
            MediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
        }

        // Both flags are set even when no player exists yet.
        seekToStart = true;
        mediaSourcePending = true;
    }

    /**
     * Inflates the layout into this view and caches its children. The constructor calls it, so
     * these fields are set before any other method runs.
     */
    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View view = inflater.inflate(R.layout.view_video_drama, this);
        playerView = view.findViewById(R.id.video);
        playerView.setShowPreviousButton(false);
        playerView.setShowNextButton(false);
        playerView.setShowFastForwardButton(false);
        playerView.setShowRewindButton(false);
        titleView = view.findViewById(com.kwad.sdk.R.id.title);
        descView = view.findViewById(R.id.desc2);
        playImage = view.findViewById(R.id.img_play);
        thumbImage = view.findViewById(R.id.img_thumb);
        // Each control gets its own listener, so a tap on the play icon and a tap on the thumbnail
        // do not pair up as a double tap.
        playImage.setOnClickListener(new DebouncedClickListener(this));
        thumbImage.setOnClickListener(new DebouncedClickListener(this));

        // Showing the controls hides the title and description. Hiding the controls sets both to
        // VISIBLE, whatever bindVideo chose for descView.
        playerView.setControllerVisibilityListener(new StyledPlayerView.ControllerVisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (visibility == View.VISIBLE) {
                    titleView.setVisibility(View.GONE);
                    descView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.VISIBLE);
                }
            }
        });

        playerView.setShowBuffering(1);
    }

    /**
     * Pauses and reports when already playing. Otherwise a locked item asks the listener to
     * unlock, with nothing started, and an unlocked item starts playback.
     */
    public final void onPlayClick(View view) {
        if (player != null && player.isPlaying()) {
            pausePlayback(true);
            reportEvent("pause", "click", ImmutableMap.of("src", Strings.nullToEmpty(item.originalVideoUrl)));
        } else {
            if (item.itemViewLock) {
                if (playListener != null) {
                    playListener.onUnlockRequired(item);
                }
            } else {
                startPlayback(true);
            }
        }
    }

    public final void onCoverClick(View view) {
    }

    /**
     * Called once per rendered first frame. videoProgress is cleared to an empty string before
     * onPlayStart, and only when a listener is set.
     */
    public final void onPlaybackStarted(Player player) {
        if (!viewReported) {
            viewReported = true;
            reportEvent("view", "video", ImmutableMap.of(
                    "id", Strings.nullToEmpty(item.id),
                    "title", Strings.nullToEmpty(item.title),
                    "pos", Strings.nullToEmpty("" + item.pos),
                    "duration", item.duration
            ));
        }

        if (playListener != null) {
            item.videoProgress = "";
            playListener.onPlayStart(item);
        }
    }

    public void pausePlayback(boolean byUser) {
        if (player != null) {
            player.pause();
        }
    }

    public final void reportEvent(String event, String src, Map<String, String> args) {
        // Every event goes under the fixed tag "FullScreenVideoView" with an empty string and two
        // zeros; only event, src and args vary.
        Reporter.report("FullScreenVideoView", "", 0, 0, event, src, args);
    }

    /**
     * A null item returns before any UI change. Otherwise the cover is hidden, the start is
     * reported as "click" or "auto", and the player is rewound, loaded if needed, prepared and
     * played, in that order.
     */
    public void startPlayback(boolean byUser) {
        if (item == null) {
            return;
        }

        thumbImage.setVisibility(View.GONE);
        playImage.setVisibility(View.GONE);
        if (byUser) {
            reportEvent("start", "click", ImmutableMap.of("src", Strings.nullToEmpty(item.originalVideoUrl)));

            if (playListener != null) {
                playListener.onPlayResumed(item);
            }
        } else {
            reportEvent("start", "auto", ImmutableMap.of("originalVideoUrl", Strings.nullToEmpty(item.originalVideoUrl), "id", Strings.nullToEmpty(item.id)));
        }

        if (player != null) {
            // The seek runs before any new source is set, and setMediaSource below is also told to
            // reset the position.
            if (seekToStart) {
                seekToStart = false;
                player.seekTo(0);
            }
            if (mediaSourcePending) {
                mediaSourcePending = false;
                DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
                MediaSource mediaSource;
                // A path ending in ".mp4" uses the ProgressiveMediaSource factory; every other path, or a null
                // videoUri, goes to HLS. getEncodedPath returns null for opaque URIs, which would
                // throw here.
                if (videoUri != null && videoUri.getEncodedPath().endsWith(".mp4")) {
                    mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
                } else {
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
                }

                // Passing true resets the position, so a newly set source starts from its default
                // position.
                player.setMediaSource(mediaSource, true);
            }

            // prepare and play run on every call, also when the source was kept from an earlier
            // start.
            player.prepare();
            player.play();
        }
    }

    @Override
    public void onClick(View v) {
        // Posts a LoginRequiredEvent when the base login is missing, and otherwise does nothing.
        if (!AppServer.hasBaseLogged()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginRequiredEvent(false));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (playerView != null && playerView.getPlayer() != null) {
            // Stores the player position in milliseconds as a string, so the "stopplay" report
            // below carries it through item.toMap().
            item.videoProgress = "" + playerView.getPlayer().getCurrentPosition();
        }
        reportEvent("stopplay", "video", item.toMap());
        // Reset so the view can report "view" again after it is re-attached.
        viewReported = false;
        stopPlayback(true);
        super.onDetachedFromWindow();
    }

    public void stopPlayback(boolean byUser) {
        if (player != null) {
            player.stop();
            // Marks the source pending, so the next startPlayback sets a fresh source instead of
            // reusing the stopped one.
            mediaSourcePending = true;
        }
    }

    /**
     * Clears the lock, so the next onPlayClick starts playback instead of asking the listener to
     * unlock.
     */
    public void unlockItem() {
        if (item != null) {
            item.itemViewLock = false;
        }
    }

    /**
     * Marks a rewind so a replay starts at 0. The final position is saved and reported only when a
     * listener is set.
     */
    public final void onPlaybackEnded() {
        seekToStart = true;
        if (playListener != null) {
            if (playerView != null && playerView.getPlayer() != null) {
                item.videoProgress = "" + playerView.getPlayer().getCurrentPosition();
            }
            playListener.onPlayCompleted(item);
        }
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.playListener = listener;
    }

}
