/*
 * Shows one product card. bind loads the item's images and texts, a tap on the card toggles the
 * goods panel by fading it, and startPlayback shows the loading animation and reports a start
 * event. A reward request is sent only when needsReward is set and the app's foreground count
 * differs from foregroundTimes; bind clears needsReward for each new item. Detaching resets the
 * thumbnail, cancels the proxy caching of the item's video and drops pending handler messages.
 */
package com.obbevel.mygold.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.service.GoodsServiceBackend;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;

import videocache.VideoCacheProxy;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodVideoView extends RelativeLayout {
    public LottieAnimationView loadingView;
    public ImageView thumbView;
    public ImageView avatarView;
    public TextView titleText;
    public TextView priceText;
    public TextView oriPriceText;
    public View goodView;
    public TextView ticketText;
    public int position = 0;
    public boolean selected = false;
    /**
     * Created in init() on the constructing thread's looper; setGoodSelected and
     * onDetachedFromWindow clear all of its messages.
     */
    public Handler handler;
    public boolean ready = false;
    public boolean needsReward = false;
    public GoodsServiceBackend.Item item;
    /**
     * Compared with Application.getBeForegroundTimes(); when the two are equal, startPlayback
     * skips the reward request.
     */
    public int foregroundTimes = 0;

    public GoodVideoView(Context context) {
        super(context);
        init();
    }

    public GoodVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getPosition() {
        return position;
    }

    public String getVideo() {
        // Requires a prior bind, since item is null until then.
        return item.video;
    }

    public void onPause() {

    }

    public void bind(GoodsServiceBackend.Item item, int pos) {
        needsReward = false;
        position = pos;
        // When the previous item's image differs, the new image URL is invalidated in Picasso's
        // memory cache so it is fetched again rather than served from memory.
        if (this.item != null && this.item.image != null && !this.item.image.equals(item.image)) {
            NetworkHelper.getPicasso().invalidate(item.image);
        }

        this.item = item;
        NetworkHelper.getPicasso().load(item.image).into(thumbView);
        NetworkHelper.getPicasso().load(item.avatar).into(avatarView);
        titleText.setText(item.name);
        priceText.setText(item.price);
        // The original price is shown only when present; otherwise the text is cleared so a
        // recycled cell does not keep the previous item's text.
        if (!Strings.isNullOrEmpty(item.oriPrice)) {
            oriPriceText.setText("￥" + item.oriPrice);
        } else {
            oriPriceText.setText("");
        }
        ticketText.setText(item.ticket);
    }

    public final void initViews() {
        loadingView = findViewById(R.id.loading);
        thumbView = findViewById(R.id.img_thumb);
        avatarView = findViewById(R.id.image);
        titleText = findViewById(R.id.title);
        priceText = findViewById(R.id.price);
        oriPriceText = findViewById(R.id.ori_price);
        goodView = findViewById(R.id.good);
        ticketText = findViewById(R.id.ticket);
    }

    public final void init() {
        // Inflates with attachToRoot true; inflation must come before initViews so its lookups
        // find the children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_good_video, this, true);
        initViews();

        setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Each debounced tap on the card flips selected.
                if (selected) {
                    setGoodSelected(false);
                } else {
                    setGoodSelected(true);
                }
            }
        });

        goodView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                onGoodClick();
            }
        });

        handler = new Handler();
    }

    public final void onGoodClick() {
    }

    public final void report(String name, String extra, Map<String, String> data) {
        Reporter.report("GoodVideoView",  "", 0, 0, name, extra, data);
    }

    public void requestReward() {
        report("requestReward", "", null);
        GoodsServiceBackend backend = NetworkHelper.getApiRetrofit().create(GoodsServiceBackend.class);
        backend.getReward(item.id).enqueue(new Callback<GoodsServiceBackend.GetRewardResponse>() {
            @Override
            public void onResponse(Call<GoodsServiceBackend.GetRewardResponse> call, Response<GoodsServiceBackend.GetRewardResponse> response) {
                if (response.body() != null) {
                    if (response.body().success) {
                        GoodsServiceBackend.GetRewardResponse body = response.body();

                    }
                }
            }

            @Override
            public void onFailure(Call<GoodsServiceBackend.GetRewardResponse> call, Throwable t) {
            }
        });
    }

    public final void setGoodSelected(boolean val) {
        // Repeat calls with the current value leave any running fade untouched.
        if (selected == val) {
            return;
        }

        selected = val;
        // Cancels the running fade and queued messages so only the newest state animates.
        goodView.animate().cancel();
        handler.removeCallbacksAndMessages(null);
        if (selected) {
            // Selected fades the goods panel to full opacity over 200 ms; deselected fades it to
            // transparent.
            goodView.animate().alpha(1f).setDuration(200).start();
        } else {
            goodView.animate().alpha(0f).setDuration(200).start();
        }
    }

    public void startPlayback() {
        // Cleared before the check, so each time the flag is set yields at most one reward
        // request.
        if (needsReward) {
            needsReward = false;
            if (foregroundTimes != Application.getBeForegroundTimes()) {
                requestReward();
            }
        }

        loadingView.playAnimation();
        // Shows the loading animation almost at once (1 ms).
        loadingView.animate().alpha(1f).setDuration(1).start();
        // nullToEmpty is needed because ImmutableMap rejects null values.
        report("start", "auto", ImmutableMap.of("src", Strings.nullToEmpty(item.video)));
    }

    public void showThumb() {
        // Only restores the thumbnail; nothing in this class hides it.
        thumbView.animate().alpha(1f).setDuration(1).start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Restores the thumbnail for the next attach, as FullScreenVideoView does.
        thumbView.setAlpha(1f);
        // Assumes bind has run; cancels caching for the raw video URL.
        if (!Strings.isNullOrEmpty(item.video)) {
            VideoCacheProxy.getInstance(getContext()).cancel(item.video);
        }

        handler.removeCallbacksAndMessages(null);
    }
}
