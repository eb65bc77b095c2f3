/*
 * Renders one full-screen feed video cell. bindItem copies a FeedVideoItem into the texts, images
 * and follow/like controls and computes a cache-proxy URI; play() later hands that URI to the
 * VideoView. Like, unlike, follow and unfollow update the visible state and the local feedItem
 * flags, then send a Retrofit request whose failure only shows a toast. Taps on the cell and on
 * the play image go through DoubleClickListener, so a double tap likes the video. Navigation and
 * login prompts are posted as EventBus events, and each bindItem resets hasPlayed and playCount so
 * a recycled cell loads its new video on the next play().
 */
package com.obbevel.mygold.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.TextFormatter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.WebviewActivityPlus;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;

import events.LoginRequiredEvent;
import events.NavigateEvent;
import videocache.VideoCacheProxy;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Map;

public class FullScreenVideoView extends ConstraintLayout {
    /**
     * Cache-proxy form of feedItem.video, set by bindItem; it stays null until the first bind,
     * which makes play() a no-op.
     */
    public Uri videoUri;
    public ImageView playImage;
    public ResizableImageView thumbImage;
    public int position = 0;
    /**
     * Starts as an empty item so click handlers and getSrc work before any bind; bindItem also
     * substitutes an empty item for null.
     */
    public FeedVideoItem feedItem = new FeedVideoItem();
    public TextView heartsText;
    public TextView titleText;
    public TextView authorText;
    public LottieAnimationView starLottie;
    public ImageView starImage1;
    public ImageView starImage2;
    public TextView messagesText;
    public View shareView;
    public View loadingView;
    /**
     * Counts URI loads since the last bind; play() increments it only together with setting
     * hasPlayed, so it stays 0 or 1 per bound item.
     */
    public int playCount = 0;
    public String extraInfo = "";
    public View streamingView;
    public ImageView headIcon;
    public LottieAnimationView followAni;
    public View followBtn;
    public View unFollowBtn;
    public VideoCompletionListener videoCompletionListener;

    public FullScreenVideoView(Context context) {
        super(context);
        initViews();
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public int getPosition() {
        return position;
    }

    public String getSrc() {
        // Returns the raw video URL, not the proxy URL held in videoUri.
        return feedItem == null?"":feedItem.video;
    }

    public final void follow() {
        // No request is sent for a missing uid or for the signed-in user's own video; bindItem
        // hides both follow buttons in that second case.
        if (feedItem.uid == null || feedItem.uid.equals(AppServer.getUid())) {
            return;
        }

        // Epoch seconds, e.g. 1700000000123 ms becomes 1700000000; unfollow, like and unlike send
        // the same form.
        final long timestamp = System.currentTimeMillis() / 1000L;
        UgcVideoServiceBackend backend = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class);
        retrofit2.Call<Void> call = backend.follow(feedItem.uid, feedItem.key, feedItem.rid, timestamp);
        call.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                // The local follow flag changes only on a successful response; the button swap
                // already done by the click handler stays as it is when the request fails.
                if (response.isSuccessful()) {
                    feedItem.follow = 1;
                } else {
                    ToastUtils.showToast(getContext(), "网络异常，请稍候再试");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                ToastUtils.showToast(getContext(), "网络异常，请稍候再试");
            }
        });

    }

    public final void unfollow() {
        if (feedItem.uid == null || feedItem.uid.equals(AppServer.getUid())) {
            return;
        }

        final long timestamp = System.currentTimeMillis() / 1000L;
        UgcVideoServiceBackend backend = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class);
        retrofit2.Call<Void> call = backend.unFollow(feedItem.uid, feedItem.key, feedItem.rid, timestamp);
        call.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                if (response.isSuccessful()) {
                    // Cleared only on success, mirroring follow().
                    feedItem.follow = 0;
                } else {
                    ToastUtils.showToast(getContext(), "网络异常，请稍候再试");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                ToastUtils.showToast(getContext(), "网络异常，请稍候再试");
            }
        });
    }

    public void bindItem(FeedVideoItem item, int itemIdx) {
        // Reset so the next play() sets the new URI instead of resuming the previous item's video.
        hasPlayed = false;
        hasCompleted = false;

        // A null item binds as an empty one, clearing the texts rather than throwing.
        if (item == null) {
            item = new FeedVideoItem();
        }

        if (streamingView != null) {
            if (item.live) {
                streamingView.setVisibility(VISIBLE);
            } else {
                streamingView.setVisibility(INVISIBLE);
            }
        }
        position = itemIdx;
        playCount = 0;
        feedItem = item;
        heartsText.setText(Strings.nullToEmpty(item.stars));
        titleText.setText(Strings.nullToEmpty(feedItem.title));
        authorText.setText("@" + Strings.nullToEmpty(feedItem.author));
        // Hides the play hint almost at once (1 ms) for the new item.
        playImage.animate().alpha(0).setDuration(1).start();
        if (!Strings.isNullOrEmpty(item.img)) {
            // Without an image URL the thumbnail keeps whatever a previous bind loaded.
            NetworkHelper.getPicasso().load(item.img).into(thumbImage);
        }
        // Stops any like animation still running from the previous item.
        starLottie.cancelAnimation();
        starLottie.setVisibility(INVISIBLE);
        if (followAni != null) {
            followAni.setVisibility(INVISIBLE);
        }
        // Own video: both follow controls are hidden. Otherwise follow == 0 shows the follow
        // button and any other value shows unfollow; unFollowBtn and followAni are null-checked in
        // every use.
        if (Strings.nullToEmpty(item.uid).equals(AppServer.getUid())) {
            followBtn.setVisibility(INVISIBLE);
            if (unFollowBtn != null) {
                unFollowBtn.setVisibility(INVISIBLE);
            }
        } else {
            if (item.follow == 0) {
                followBtn.setVisibility(VISIBLE);
                if (unFollowBtn != null) {
                    unFollowBtn.setVisibility(INVISIBLE);
                }
            } else {
                followBtn.setVisibility(INVISIBLE);
                if (unFollowBtn != null) {
                    unFollowBtn.setVisibility(VISIBLE);
                }
            }
        }

        if (!Strings.isNullOrEmpty(item.avatar)) {
            NetworkHelper.getPicasso().load(item.avatar).into(headIcon);
        } else {
            headIcon.setImageResource(R.drawable.profile_portrait_default);
        }
        messagesText.setText("");
        if (!Strings.isNullOrEmpty(item.comment)) {
            // The comment count arrives as a string; a non-numeric value throws
            // NumberFormatException here, and zero or a negative count leaves the text empty.
            int count = Integer.valueOf(item.comment);
            if (count > 0) {
                messagesText.setText(TextFormatter.formatCountWithDecimal(count));
            }
        }
        // starImage1 is the not-liked star and starImage2 the liked one; like == 0 means not
        // liked.
        if (item.like == 0) {
            starImage2.setVisibility(INVISIBLE);
            starImage1.setVisibility(VISIBLE);
        } else {
            starImage2.setVisibility(VISIBLE);
            starImage1.setVisibility(INVISIBLE);
        }

        // Playback goes through the cache proxy URL; onDetachedFromWindow cancels that caching for
        // the same raw URL.
        videoUri = Uri.parse(VideoCacheProxy.getInstance(getContext()).getProxyUrl(feedItem.video));
    }

    public final void initViews() {
        // Inflates into this layout with attachToRoot true, so the findViewById lookups below
        // search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_video, this, true);
        playCount = 0;
        headIcon = findViewById(R.id.head_icon);
        loadingView = findViewById(R.id.loading);
        playImage = findViewById(R.id.img_play);
        videoView = findViewById(R.id.video_view);
        thumbImage = findViewById(R.id.img_thumb);
        heartsText = findViewById(R.id.hearts);
        titleText = findViewById(R.id.title);
        authorText = findViewById(R.id.author);
        starLottie = findViewById(R.id.starLottie);
        starImage1 = findViewById(R.id.starImage1);
        starImage2 = findViewById(R.id.starImage2);
        messagesText = findViewById(R.id.messages);
        shareView = findViewById(R.id.share);
        streamingView = findViewById(R.id.streaming);
        followAni = findViewById(R.id.followAni);
        followBtn = findViewById(R.id.followBtn);
        unFollowBtn = findViewById(R.id.unFollow);

        headIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Live items open the live URL in a web view; other items post a navigation event
                // whose route and arguments depend on isDuoduoVersion.
                if (feedItem.live) {
                    report("click", "live", null);
                    Intent intent = new Intent(getContext(), WebviewActivityPlus.class);
                    intent.putExtra("url", feedItem.liveUrl);
                    getContext().startActivity(intent);
                } else {
                    if (AppServer.isDuoduoVersion()) {
                        EventBus.getDefault().post(new NavigateEvent("user_home", feedItem.uid));
                    } else {
                        EventBus.getDefault().post(new NavigateEvent("profile", feedItem.uid, feedItem.rid, feedItem.key));
                    }
                }
            }
        });

        authorText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (AppServer.isDuoduoVersion()) {
                    EventBus.getDefault().post(new NavigateEvent("user_home", feedItem.uid));
                } else {
                    EventBus.getDefault().post(new NavigateEvent("profile", feedItem.uid, feedItem.rid, feedItem.key));
                }
            }
        });

        followBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // When not signed in, only a login event is posted and nothing else changes.
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }

                // The buttons swap before the request is sent, so the UI shows the new state at
                // once; follow() itself may still return early without a request.
                followBtn.setVisibility(INVISIBLE);
                if (followAni != null) {
                    followAni.setVisibility(VISIBLE);
                    // Starts the follow animation from frame 8 rather than frame 0.
                    followAni.setMinFrame(8);
                    followAni.playAnimation();
                }
                if (unFollowBtn != null) {
                    unFollowBtn.setVisibility(VISIBLE);
                }


                follow();
            }
        });
        if (unFollowBtn != null) {
            unFollowBtn.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Unlike the follow button, no login check is made here before unfollow().
                    unfollow();
                    followBtn.setVisibility(VISIBLE);
                    unFollowBtn.setVisibility(INVISIBLE);
                }
            });
        }

        // Each call creates its own DoubleClickListener with separate pending state, so one tap on
        // the play image and one on the cell do not combine into a double tap.
        playImage.setOnClickListener(new DoubleClickListener(this));
        setOnClickListener(new DoubleClickListener(this));
        // starLottie and starImage2 both unlike, since either may be the visible star after a
        // like.
        starImage1.setOnClickListener(this::onLikeClick);
        starLottie.setOnClickListener(this::onUnlikeClick);
        starImage2.setOnClickListener(this::onUnlikeStarClick);
        findViewById(R.id.message_box).setOnClickListener(this::onMessageClick);
        shareView.setVisibility(GONE);
    }

    private void onLikeClick(View v) {
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
            return;
        }

        like();
    }

    private void onUnlikeClick(View v) {
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
            return;
        }

        unlike();
    }

    private void onUnlikeStarClick(View v) {
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
            return;
        }

        unlike();
    }

    /**
     * Opening messages requires sign-in; the event carries the item's key and rid.
     */
    private void onMessageClick(View v) {
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
            return;
        }

        EventBus.getDefault().post(new NavigateEvent("message", feedItem.key, feedItem.rid));
    }

    @Override
    public void onDetachedFromWindow() {
        // Restores the thumbnail's opacity so a reattached cell shows its thumbnail instead of a
        // blank frame until playback.
        thumbImage.setAlpha(1f);
        if (!Strings.isNullOrEmpty(feedItem.video)) {
            // Stops the proxy's caching of this video once the cell leaves the window.
            VideoCacheProxy.getInstance(getContext()).cancel(feedItem.video);
        }
        super.onDetachedFromWindow();
    }

    /**
     * True once the current item's URI has been handed to videoView; cleared by bindItem.
     */
    public boolean hasPlayed = false;

    public final void onClick(View view) {
    }

    public boolean hasCompleted = false;


    /**
     * Reached from DoubleClickListener on a second tap within 500 ms; a double tap always likes,
     * even when the video is already liked.
     */
    public final void onDoubleTap(View view) {
        like();
    }

    public final void like() {
        // Guava's ImmutableMap rejects null values, so every field is passed through nullToEmpty.
        Map<String, String> map = ImmutableMap.of(
                "key", Strings.nullToEmpty(feedItem.key),
                "url", Strings.nullToEmpty(feedItem.video),
                "img", Strings.nullToEmpty(feedItem.img),
                "rid", Strings.nullToEmpty(feedItem.rid)
        );

        report("onLike", "", map);

        // The UI and the local like flag change before the request; a failed request shows a toast
        // but leaves them as set.
        starImage1.setVisibility(INVISIBLE);
        starImage2.setVisibility(VISIBLE);
        starLottie.setVisibility(VISIBLE);
        starLottie.playAnimation();
        // like is set only when it was 0, so any other nonzero value is kept.
        if (feedItem != null && feedItem.like == 0) {
            feedItem.like = 1;
        }

        final long timestamp = System.currentTimeMillis() / 1000L;
        UgcVideoServiceBackend backend = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class);
        retrofit2.Call<Void> call = backend.like(feedItem.key, feedItem.rid, timestamp);
        call.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                if (response.isSuccessful()) {
                } else {
                    ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
            }
        });
    }

    public final void unlike() {
        Map<String, String> map = ImmutableMap.of(
                "key", Strings.nullToEmpty(feedItem.key),
                "url", Strings.nullToEmpty(feedItem.video),
                "img", Strings.nullToEmpty(feedItem.img),
                "rid", Strings.nullToEmpty(feedItem.rid)
        );
        report("onUnlike", "", map);

        starImage1.setVisibility(VISIBLE);
        starImage2.setVisibility(INVISIBLE);
        starLottie.setVisibility(INVISIBLE);
        // Unlike always writes 0, whatever the previous value.
        if (feedItem != null) {
            feedItem.like = 0;
        }

        final long timestamp = System.currentTimeMillis() / 1000L;
        UgcVideoServiceBackend backend = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class);
        retrofit2.Call<Void> call = backend.unLike(feedItem.key, feedItem.rid, timestamp);
        call.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                if (response.isSuccessful()) {
                } else {
                    ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
            }
        });
    }

    public VideoView videoView;
    /**
     * Gate for play(); changed through setFocused.
     */
    public boolean focused = true;

    /**
     * Plays the bound video through the cache proxy URL while this cell has focus, hiding the
     * thumbnail and play hint.
     */
    public void play() {
        // Unfocused cells and cells never bound do nothing.
        if (!focused || videoUri == null) return;
        // The URI is set only on the first play after a bind; later calls resume the already
        // prepared video.
        if (!hasPlayed) {
            videoView.setVideoURI(videoUri);
            hasPlayed = true;
            playCount++;
        }
        videoView.start();
        // Fades out the thumbnail and the play hint over 200 ms as playback starts.
        thumbImage.animate().alpha(0).setDuration(200).start();
        playImage.animate().alpha(0).setDuration(200).start();
        // Hook for subclasses; empty here.
        onPlayStart();
    }

    /** A cell that loses focus pauses; it plays again on the next play(). */
    public void setFocused(boolean focused) {
        this.focused = focused;
        // Regaining focus does not restart playback; the caller must call play() again.
        if (!focused) videoView.pause();
    }

    public void setPlaying(boolean playing) {
        if (playing) {
            play();
        } else {
            videoView.pause();
            // A pause shows the play hint at 0.8 opacity.
            setPlayHintVisible(true);
        }
    }

    public void onPlayStart() {

    }

    public void setThumbVisible(boolean val) {
        // False does nothing; the thumbnail is hidden only by play().
        if (val) {
            thumbImage.animate().alpha(1).setDuration(1).start();
            playImage.animate().alpha(0.8f).setDuration(1).start();
        }
    }

    public void setPlayHintVisible(boolean val) {
        if (val) {
            playImage.animate().alpha(0.8f).setDuration(200).start();
        }
    }

    public void setVideoCompletionListener(VideoCompletionListener videoCompletionListener) {
        this.videoCompletionListener = videoCompletionListener;
    }

    public abstract static class VideoCompletionListener {

    }

    public final void report(String name, String extra, Map<String, String> data) {
        // Reported under a fixed tag with empty and zero fields; only the event name, extra and
        // data vary.
        Reporter.report("FullScreenVideoView",  "", 0, 0, name, extra, data);
    }

    // A second click within 500 ms counts as a double tap; otherwise the single click is delivered.
    public static class DoubleClickListener implements OnClickListener {
        public WeakReference<FullScreenVideoView> viewRef;
        /**
         * Set by the first click and cleared either by a second click or by the delayed
         * single-click check.
         */
        public boolean pendingClick = false;
         public DoubleClickListener(FullScreenVideoView view) {
             viewRef = new WeakReference<FullScreenVideoView>(view);
         }

        private void onSingleClick(FullScreenVideoView view, View v) {
            // A second click has already cleared the flag, so this delayed run delivers nothing
            // after a double tap.
            if (pendingClick) {
                pendingClick = false;
                view.onClick(v);
            }
        }

        @Override
        public void onClick(View v) {
            // The weak reference lets the view be collected while the listener lives; clicks after
            // that are ignored.
            FullScreenVideoView view = viewRef.get();
            if (view != null) {
                if (!pendingClick) {
                    pendingClick = true;
                    // Example: clicks at 0 ms and 300 ms call onDoubleTap at 300 ms, and the run
                    // at 500 ms sees the cleared flag; a lone click at 0 ms reaches view.onClick
                    // at 500 ms.
                    view.postDelayed(() -> onSingleClick(view, v), 500);
                } else {
                    pendingClick = false;
                    view.onDoubleTap(v);
                }
            }
        }
    }
}
