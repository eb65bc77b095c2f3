/*
 * A RecyclerView adapter for drama lists that picks one of five row layouts per item and fills
 * each: cover-and-reward rows, two-column grid cells, a plain cover row, and two kinds of
 * full-width video card. The constructor's type argument can force every row into layout 1 or 2;
 * otherwise card items are routed by their src field. Covers come through loadCover, and
 * loadCover, both video cards and the voice toggles send analytics through reportEvent. The mute
 * choice for both video cards is one shared MMKV flag, read again on every bind and every tap, so
 * a change made on one card carries over to cards bound later.
 */
package com.obbevel.mygold.drama;

import player.VideoPlayListener;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXElement;
import com.bytedance.sdk.djx.IDJXWidgetFactory;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaCardListener;
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams;
import com.bytedance.sdk.dp.IDPElement;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.drama.rongliang.NativeCardVideoView;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;
import com.tencent.mmkv.MMKV;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.shape.ShapeDelegate;

/**
 * Implementing LoadMoreModule is what makes the adapter library attach the BaseLoadMoreModule
 * built in addLoadMoreModule.
 */
public class DramaLikeAdapter extends BaseDelegateMultiAdapter<DramaItem, BaseViewHolder> implements LoadMoreModule {
    /**
     * Pixel sizes set in the constructor from dp values: topPadding 12dp, cardSpacing 7dp,
     * oddCardInset 4dp and evenCardInset 13dp; only the spacing and the two insets are read in the
     * shown binding code.
     */
    public int topPadding = 0;

    public int cardSpacing = 0;
    public int oddCardInset = 0;
    public int evenCardInset = 0;
    /**
     * Reward per episode used by the fallback reward text; at 0 no reward is computed and only a
     * reward already on the item is shown. closeOptions being null or empty hides the close
     * controls; both are set together through setRewardAndCloseOptions.
     */
    public int rewardRate = 0;
    public List<CloseOptionModel> closeOptions;
    /**
     * Given as a plain 8, not converted from dp, and passed as is to the shape helper for rounded
     * corners.
     */
    public int cornerRadius;

    /**
     * Typed by the package-level DramaActionListener, not by the nested interface of the same name
     * declared below, which types actionListener.
     */
    public com.obbevel.mygold.drama.DramaActionListener host;
    public DramaActionListener actionListener;
    public String keyword;

    /**
     * A type of 1 or 2 makes every row use that layout whatever the item holds; any other value
     * lets each item choose by its own fields.
     */
    public DramaLikeAdapter(com.obbevel.mygold.drama.DramaActionListener host, int type) {
        super();
        setMultiTypeDelegate(new BaseMultiTypeDelegate<DramaItem>() {
            @Override
            public int getItemType(@NonNull List<? extends DramaItem> data, int position) {
                DramaItem item = data.get(position);
                if (type == 1) {
                    return 1;
                }
                if (type == 2) {
                    return 2;
                }


                // A card item whose src is neither "tt" nor "api" falls through to the plain
                // layout 3, as do all non-card items.
                if (item.isCard) {
                    if (TextUtils.equals(item.src, "tt")) {
                        return 40;
                    }
                    else if (TextUtils.equals(item.src, "api")) {
                        return 41;
                    }
                }
                return 3;
            }
        });

        // Each view type returned above must be registered here with its layout, or the library
        // cannot inflate that row.
        getMultiTypeDelegate()
                .addItemType(1, R.layout.item_drama_like_one).
                addItemType(2, R.layout.item_drama_like_two).
                addItemType(3, R.layout.item_drama_like_3).
                addItemType(40, R.layout.item_drama_video_card_tt).
                addItemType(41, R.layout.item_drama_video_card_api);

        this.host = host;
        cornerRadius = 8;
        evenCardInset = DisplayUtils.dip2px(13);
        oddCardInset = DisplayUtils.dip2px(4);
        cardSpacing = DisplayUtils.dip2px(7);
        topPadding = DisplayUtils.dip2px(12);
        // Taps on these two child views are passed to the library's child-click listener rather
        // than handled in this adapter.
        addChildClickViewIds(R.id.tv_item_close_2, R.id.tv_collect);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DramaItem item) {
        // Adapter position, header rows included; the bind methods subtract getHeaderLayoutCount
        // where they need a data index.
        int position = holder.getBindingAdapterPosition();
        int type = holder.getItemViewType();
        // The close controls are shown only for layouts 1 and 2 and only when close options exist;
        // the video card layouts 40 and 41 are left alone here.
        if (type < 40) {
            if (closeOptions == null || closeOptions.size() == 0 || type == 3) {
                holder.setVisible(R.id.tv_item_close, false);
                holder.setVisible(R.id.tv_item_close_2, false);
                holder.setVisible(R.id.img_close, false);
            }
            else {
                holder.setVisible(R.id.tv_item_close, true);
                holder.setVisible(R.id.tv_item_close_2, true);
                holder.setVisible(R.id.img_close, true);
            }
        }

        if (type == 1) {
            bindTypeOne(holder, item, position);
        }
        else if (type == 2) {
            bindTypeTwo(holder, item, position);
        }
        else if (type == 3) {
            bindTypeThree(holder, item, position);
        }
        else if (type == 40) {
            bindTtVideoCard(holder, item, position);
        }
        else if (type == 41) {
            bindApiVideoCard(holder, item, position);
        }
    }

    /**
     * Binds a card whose video plays in a NativeCardVideoView. The card and the cover are sized as
     * a square of the screen width minus 30dp, while the video view is 16:9 portrait at that
     * width; for example a 1080px screen at density 3 gives width 990 and height 990 * 16 / 9 =
     * 1760. The cover stays up until the first onPlayStart callback hides it.
     */
    public final void bindApiVideoCard(BaseViewHolder holder, DramaItem item, int rawPos) {
        CardView card = holder.getView(R.id.card);
        NativeCardVideoView videoView = holder.getView(R.id.video_view);
        int width = DisplayUtils.getRealScreenWidth(Application.get()) - DisplayUtils.dip2px(30);
        int height = width * 16 / 9;
        ViewUtils.setViewSize(card, width, width);
        ViewUtils.setViewSize(videoView, width, height);
        ImageView replayButton = holder.getView(R.id.img_replay);
        // Hidden on every bind because the holder may be reused from a finished video;
        // onPlayCompleted shows it again.
        replayButton.setVisibility(View.GONE);
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                if (videoView != null) {
                    videoView.startPlayback();
                }
                if (null != item) {
                    reportEvent("replay", "click", item.toMap());
                }
            }
        });

        ViewGroup videoInfo = holder.getView(R.id.cl_video_info);
        videoInfo.setOnClickListener(v -> onVideoInfoClick(v));
        TextView numView = holder.getView(R.id.tv_num);
        numView.setVisibility(View.VISIBLE);
        // Always shows episode 1; this card type has no episode index to read.
        numView.setText(String.format("第%d集", 1));

        ImageView voiceIcon = holder.getView(R.id.img_voiced);
        boolean voiced = MMKV.defaultMMKV(2, null).getBoolean("home_drama_card_voice", true);
        voiceIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), voiced ? R.mipmap.icon_voiced_on_light : R.mipmap.icon_voiced_off_light));
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored flag again instead of using the value captured at bind time, so
                // repeated taps keep switching between on and off.
                boolean voiced = MMKV.defaultMMKV(2, null).getBoolean("home_drama_card_voice", true);
                if (voiced) {
                    voiceIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_voiced_off_light));
                    MMKV.defaultMMKV(2, null).putBoolean("home_drama_card_voice", false);
                    videoView.setDeviceMuted(true);
                }
                else {
                    voiceIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_voiced_on_light));
                    MMKV.defaultMMKV(2, null).putBoolean("home_drama_card_voice", true);
                    videoView.setDeviceMuted(false);
                }
                if (null != item) {
                    Map<String, String> params = item.toMap();
                    // The reported value is the new state after the tap, the opposite of the value
                    // just read.
                    params.put("voiced", "" + (!voiced));
                    reportEvent("voiced", "click", params);
                }
            }
        });

        holder.setText(R.id.title, item.title);
        holder.setText(R.id.desc, item.col3Desc);
        ImageView coverDisplay = holder.getView(R.id.cover);
        coverDisplay.setVisibility(View.VISIBLE);
        ViewUtils.setViewSize(coverDisplay, width, width);
        loadCover(coverDisplay, width, width, item.coverImgUrl, item);

        // Each callback reports under the item it is given, not the item captured by this bind,
        // and skips reporting when that item is null.
        videoView.setListener(new VideoPlayListener() {
            @Override
            public void onPlayStart(DramaItem item) {
                coverDisplay.setVisibility(View.GONE);
                replayButton.setVisibility(View.GONE);
                if (null != item) {
                    reportEvent("view", "CardDrama", item.toMap());
                }
            }

            @Override
            public void onPlayPaused(DramaItem item) {
                if (null != item) {
                    reportEvent("pause", "CardDrama", item.toMap());
                }
            }

            @Override
            public void onStop(DramaItem item) {
            }

            @Override
            public void onPlayCompleted(DramaItem item) {
                replayButton.setVisibility(View.VISIBLE);
                if (null != item) {
                    reportEvent("complete", "CardDrama", item.toMap());
                }
            }

            @Override
            public void onPlayResumed(DramaItem item) {
                if (null != item) {
                    reportEvent("resume", "CardDrama", item.toMap());
                }
            }
        });
        // The second argument is the negated voice flag, the same sense as the setDeviceMuted
        // calls in the toggle above.
        videoView.bind(item, !voiced);
    }


    /**
     * Binds a full-width list row. Its corners are reset on every bind because recycled holders
     * keep the shape of their last row: the first data row is left unchanged, the row whose raw
     * position equals the data size gets its last two radii rounded, and every other row is
     * squared.
     */
    public final void bindTypeOne(BaseViewHolder baseViewHolder, DramaItem item, int rawPos) {
        ShapeConstraintLayout contentView = baseViewHolder.getView(R.id.cl_content);
        ShapeDelegate helper = contentView.getHelper();
        int itemCount = getData().size();
        // the first item keeps its corners as they are
        if (rawPos - getHeaderLayoutCount() != 0) {
            if (rawPos == itemCount) {
                helper.setCornerRadii(0, 0, cornerRadius, cornerRadius);
            }
            else {
                helper.setCornerRadii(0, 0, 0, 0);
            }
        }
        helper.invalidateView();

        String title = item.title;
        TextView titleView = baseViewHolder.getView(R.id.tv_item_title);
        TextView descView = baseViewHolder.getView(R.id.tv_item_desc);

        titleView.setText(title);
        // Posted so the title's line count is read after layout; before layout getLineCount cannot
        // yet give the wrapped count.
        titleView.post(() -> limitTitleLines(titleView, descView));
        descView.setText(item.introduce);

        baseViewHolder.setText(R.id.tv_item_title, title);
        baseViewHolder.setText(R.id.tv_item_status, item.statusDesc);

        ImageView imageView = baseViewHolder.getView(R.id.img_item_cover);
        // A width and height of 0 skip the size override, so Glide sizes the image from the view.
        loadCover(imageView, 0, 0, item.coverImgUrl, item);
        // Fills in a reward only when the item has none. The maximum is episodes times rate,
        // divided by 10000 for display: 80 episodes at rate 1500 give 120000, shown as "12"; at
        // rate 200 they give 16000, shown as "1.6"; 30 episodes at rate 100 give 3000, shown as
        // "0.3".
        if (TextUtils.isEmpty(item.reward) && rewardRate > 0) {
            DecimalFormat df = new DecimalFormat();
            int max = item.totalOfEpisodes * rewardRate;
            String reward = "";
            if (max > 100000) {
                reward = "" + (int) (max / 10000.0);
            }
            else if (max > 10000) {
                df.setMaximumFractionDigits(1);
                reward = "" + df.format(max / 10000.0);
            }
            else {
                df.setMaximumFractionDigits(2);
                reward = "" + df.format(max / 10000.0);
            }
            // Written back into the item, so later binds of the same item find a reward and skip
            // this branch.
            item.reward = reward;
            item.rewardDesc = "最多";
        }
        if (TextUtils.isEmpty(item.reward)) {
            baseViewHolder.setVisible(R.id.ll_count_box, false);
        }
        else {
            baseViewHolder.setText(R.id.count, Html.fromHtml("<strong>" + item.reward + "</strong>元"));
            baseViewHolder.setText(R.id.count_desc, item.rewardDesc);
            baseViewHolder.setVisible(R.id.ll_count_box, true);
        }

    }

    /**
     * Binds the plain cover row. A play count wins over a reward when both are set; with neither,
     * both boxes are hidden.
     */
    public final void bindTypeThree(BaseViewHolder baseViewHolder, DramaItem item, int rawPos) {
        baseViewHolder.setVisible(R.id.card, true);
        baseViewHolder.setVisible(R.id.title, true);
        baseViewHolder.setVisible(R.id.desc, true);
        baseViewHolder.setText(R.id.title, item.title);
        baseViewHolder.setText(R.id.desc, item.col3Desc);
        ImageView imageView = baseViewHolder.getView(R.id.cover);
        loadCover(imageView, 0, 0, item.coverImgUrl, item);
        if (!TextUtils.isEmpty(item.lookNum)) {
            baseViewHolder.setVisible(R.id.ll_play_num, true);
            baseViewHolder.setVisible(R.id.count_box, false);
            baseViewHolder.setText(R.id.tv_play_num, Html.fromHtml(item.lookNum));
        }
        else if (!TextUtils.isEmpty(item.reward2)) {
            // The reward2 text is parsed as HTML and then joined to a plain string, so any styling
            // from the markup is dropped.
            baseViewHolder.setText(R.id.count, "可领" + Html.fromHtml(item.reward2));
            baseViewHolder.setText(R.id.count_desc, "最多");
            baseViewHolder.setVisible(R.id.ll_play_num, false);
            baseViewHolder.setVisible(R.id.count_box, true);
        }
        else {
            baseViewHolder.setVisible(R.id.ll_play_num, false);
            baseViewHolder.setVisible(R.id.count_box, false);
        }

    }

    /**
     * Binds a two-column grid cell, with position counted from the first data item. The first two
     * cells round one bottom corner only when the list holds at most two items, and the last two
     * cells round their outer corners. For example with 6 items, position 4 gets the fourth radius
     * and position 5 the third.
     */
    public final void bindTypeTwo(BaseViewHolder baseViewHolder, DramaItem item, int rawPos) {
        int position = rawPos - getHeaderLayoutCount();
        ShapeConstraintLayout contentView = baseViewHolder.getView(R.id.cl_content);
        ShapeDelegate helper = contentView.getHelper();
        int itemCount = getData().size();
        if (position == 0) {
            boolean isSingle = itemCount <= 2;
            helper.setCornerRadii(0, 0, 0, isSingle ? cornerRadius : 0);
        }
        else if (position == 1) {
            boolean isSingle = itemCount <= 2;
            helper.setCornerRadii(0, 0, isSingle ? cornerRadius : 0, 0);
        }
        else if (position == itemCount - 1) {
            helper.setCornerRadii(0, 0, cornerRadius, 0);
        }
        else if (position == itemCount - 2) {
            helper.setCornerRadii(0, 0, 0, cornerRadius);
        }
        else {
            helper.setCornerRadii(0, 0, 0, 0);
        }
        helper.invalidateView();

        CardView cardView = baseViewHolder.getView(R.id.card);
        // Even positions pass evenCardInset (13dp) first and oddCardInset (4dp) third, odd
        // positions the reverse, with cardSpacing (7dp) second in both; this assumes two columns
        // with even positions on the left.
        if (position % 2 == 0) {
            ViewUtils.setCardInsets(cardView, evenCardInset, cardSpacing, oddCardInset, 0);
        }
        else {
            ViewUtils.setCardInsets(cardView, oddCardInset, cardSpacing, evenCardInset, 0);
        }

        // A filler cell only keeps grid slots even. Its content and close controls are hidden and
        // it returns before any text, image or reward is bound.
        if (item.itemFilling) {
            baseViewHolder.setVisible(R.id.card, false);
            baseViewHolder.setVisible(R.id.title, false);
            baseViewHolder.setVisible(R.id.desc, false);

            baseViewHolder.setGone(R.id.tv_item_close, true);
            baseViewHolder.setGone(R.id.img_close, true);
            baseViewHolder.setGone(R.id.tv_item_close_2, true);
            return;
        }

        // Undoes the hiding a filler may have left on a recycled holder; when no close options
        // exist this method leaves the controls as convert set them.
        if (closeOptions != null && closeOptions.size() > 0) {
            baseViewHolder.setVisible(R.id.tv_item_close, true);
            baseViewHolder.setVisible(R.id.img_close, true);
            baseViewHolder.setVisible(R.id.tv_item_close_2, true);
        }
        baseViewHolder.setVisible(R.id.card, true);
        baseViewHolder.setVisible(R.id.title, true);
        baseViewHolder.setVisible(R.id.desc, true);
        baseViewHolder.setText(R.id.title, item.title);
        baseViewHolder.setText(R.id.desc, item.statusDesc);
        ImageView imageView = baseViewHolder.getView(R.id.cover);
        loadCover(imageView, 0, 0, item.coverImgUrl, item);
        // Same reward fallback as bindTypeOne, with the same cached write-back into the item.
        if (TextUtils.isEmpty(item.reward) && rewardRate > 0) {
            DecimalFormat df = new DecimalFormat();
            int max = item.totalOfEpisodes * rewardRate;
            String reward = "";
            if (max > 100000) {
                reward = "" + (int) (max / 10000.0);
            }
            else if (max > 10000) {
                df.setMaximumFractionDigits(1);
                reward = "" + df.format(max / 10000.0);
            }
            else {
                df.setMaximumFractionDigits(2);
                reward = "" + df.format(max / 10000.0);
            }
            item.reward = reward;
            item.rewardDesc = "最多";
        }
        if (TextUtils.isEmpty(item.reward)) {
            baseViewHolder.setVisible(R.id.count_box, false);
        }
        else {
            baseViewHolder.setText(R.id.count, Html.fromHtml("<strong>" + item.reward + "</strong>元"));
            baseViewHolder.setText(R.id.count_desc, item.rewardDesc);
            baseViewHolder.setVisible(R.id.count_box, true);
        }
    }


    /**
     * Loads a cover with Glide, using a thumbnail request for the same URL. A failed load is
     * reported with the item's fields, the error message if there is one, and type "2". Both
     * listener methods return false, so Glide still handles the target on failure and on success.
     */
    public final void loadCover(ImageView imageView, int width, int height, String coverImgUrl, DramaItem originItem) {
        RequestBuilder<Drawable> request = Glide.with(getContext())
                .load(coverImgUrl)
                .thumbnail(Glide.with(getContext()).load(coverImgUrl))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        HashMap<String, String> event_params = (HashMap<String, String>) originItem.toMap();
                        if (event_params != null) {
                            if (e != null) {
                                event_params.put("error", e.getMessage());
                            }
                            event_params.put("type", "2");
                            reportEvent("imageLoadFailed", "DramaFragmentV4", event_params);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });

        // The override is applied only when both sides are positive; the video cards pass their
        // square width, the other layouts pass 0.
        if (width > 0 && height > 0) {
            request = request.apply(RequestOptions.overrideOf(width, height));
        }
        request.into(imageView);
    }


    /**
     * Binds a card whose player is an element from the DJX SDK, loaded asynchronously. The keyed
     * tag records which item the card is bound to now, while the plain tag holds the element
     * already attached, so a reused card drops its old element before a new one is requested.
     */
    public final void bindTtVideoCard(BaseViewHolder holder, DramaItem item, int rawPos) {
        CardView card = holder.getView(R.id.card);
        int width = DisplayUtils.getRealScreenWidth(Application.get()) - DisplayUtils.dip2px(30);
        int height = width * 16 / 9;

        ViewGroup videoInfo = holder.getView(R.id.cl_video_info);
        // Kept hidden until onDJXVideoPlay reports that playback has begun.
        videoInfo.setVisibility(View.GONE);
        videoInfo.setOnClickListener(v -> onHiddenInfoClick(v));
        TextView numberView = holder.getView(R.id.tv_num);
        numberView.setText("");

        ImageView voiceIcon = holder.getView(R.id.img_voiced);
        boolean voiced = MMKV.defaultMMKV(2, null).getBoolean("home_drama_card_voice", true);
        voiceIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), voiced ? R.mipmap.icon_voiced_on_light : R.mipmap.icon_voiced_off_light));
        voiceIcon.setOnClickListener(view -> {
            toggleVoice(item, card, voiceIcon, view);
        });

        holder.setText(R.id.title, item.title);
        holder.setText(R.id.desc, item.col3Desc);

        ImageView coverView = holder.getView(R.id.cover);
        ViewUtils.setViewSize(coverView, width, width);
        loadCover(coverView, width, width, item.coverImgUrl, item);

        ViewUtils.setViewSize(card, width, width);
        // Must be set before the load starts: onSuccess compares it with its own item to spot a
        // card rebound to another item in the meantime.
        card.setTag(R.id.card, item);
        // Removes the element from a previous bind from its parent and destroys it, then clears
        // the tag, so a reused card never holds two players.
        if (card.getTag() != null && card.getTag() instanceof IDJXElement) {
            IDJXElement element = (IDJXElement) card.getTag();
            ViewGroup parent = (ViewGroup) element.getView().getParent();
            if (parent != null) {
                parent.removeView(element.getView());
            }
            element.destroy();
            card.setTag(null);
        }

        // The SDK takes the width in dp, so the pixel width is converted back. The SDK's own sound
        // button is hidden because the voice icon above controls muting, and the default mute
        // follows the stored voice flag.
        DJXWidgetDramaCardParams
                params = DJXWidgetDramaCardParams.obtain().width((int) DisplayUtils.px2dp(width))
                .autoPlay(false)
                .hideReplayButton(false)
                .hideSoundButton(true)
                .muteDefault(!voiced)
                .listener(new IDJXDramaCardListener() {

                    @Override
                    public void onDJXVideoPlay(Map<String, Object> map) {
                        super.onDJXVideoPlay(map);
                        Logger.logInfo("drama", "onDPVideoPlay: 卡片播放监听");
                        videoInfo.setVisibility(View.VISIBLE);
                        // The episode number is shown only when the SDK's play map has an "index"
                        // key; otherwise the number view is hidden.
                        if (map.containsKey("index")) {
                            numberView.setVisibility(View.VISIBLE);
                            numberView.setText(String.format("第%d集", map.get("index")));
                        }
                        else {
                            numberView.setVisibility(View.GONE);
                        }

                        if (item != null) {
                            reportEvent("view", "CardDrama", item.toMap());
                        }
                    }

                    @Override
                    public void onDJXVideoCompletion(Map<String, Object> map) {
                        if (item != null) {
                            reportEvent("completed", "CardDrama", item.toMap());
                        }
                    }

                    @Override
                    public void onDJXVideoContinue(Map<String, Object> map) {
                        if (item != null) {
                            reportEvent("resume", "CardDrama", item.toMap());
                        }
                    }

                    @Override
                    public void onDJXVideoPause(Map<String, Object> map) {
                        if (item != null) {
                            reportEvent("pause", "CardDrama", item.toMap());
                        }
                    }
                })
                .clickListener(() -> {
                    dispatchItemAction(item, rawPos);
                });
        // Integer.parseInt throws NumberFormatException if the item id is not a decimal integer.
        // Load errors are ignored, which leaves only the cover on the card.
        DJXSdk.factory().loadDramaCard(params, Integer.parseInt(item.id), new IDJXWidgetFactory.Callback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(IDJXElement element) {
                // If the card was rebound to another item before the load finished, this element
                // is destroyed instead of attached.
                if (element != null && card.getTag(R.id.card) != item) {
                    element.destroy();
                    return;
                }
                if (element != null && element.getView() != null) {
                    // Attached at the full 16:9 size and centred, so it can extend past the square
                    // card.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                    lp.gravity = Gravity.CENTER;
                    card.addView(element.getView(), lp);
                    card.setTag(element);
                }
            }
        });
    }

    /**
     * Reports the tap first, so the event is sent even when nothing changes. While no SDK element
     * is attached yet the method returns before changing the icon or the stored flag.
     */
    private void toggleVoice(DramaItem item, CardView card, ImageView voiceIcon, View view) {
        final boolean voiced = MMKV.defaultMMKV(2, null).getBoolean("home_drama_card_voice", true);
        if (null != item) {
            Map<String, String> params = item.toMap();
            params.put("voiced", "" + (!voiced));
            reportEvent("voiced", "click", params);
        }
        Object card_element = card.getTag();
        if (card_element == null) {
            return;
        }
        if (voiced) {

            voiceIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_voiced_off_light));
            MMKV.defaultMMKV(2, null).putBoolean("home_drama_card_voice", false);
            if (card_element instanceof IDJXElement) {
                IDJXElement element = (IDJXElement) card_element;
                element.setMute(true);
            }
        }
        else {

            voiceIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_voiced_on_light));
            MMKV.defaultMMKV(2, null).putBoolean("home_drama_card_voice", true);
            if (card_element instanceof IDJXElement) {
                IDJXElement element = (IDJXElement) card_element;
                element.setMute(false);
            }
        }
    }


    /**
     * Does nothing when no listener has been set.
     */
    private void dispatchItemAction(@Nullable DramaItem item, int rawPos) {
        if (actionListener != null) {
            actionListener.onAction(item, rawPos);
        }
    }

    /**
     * Every event goes out under this adapter's class name, with the elapsed time read at the
     * moment of reporting.
     */
    public final void reportEvent(String event, String realEvent, Map<String, String> params) {
        Reporter.report(getClass().getName(), "", 0L, ElapsedTimer.getElapsedMillis(), event, realEvent, params);
    }

    public static void reportEventFor(DramaLikeAdapter that, String event, String realEvent, Map<String, String> params) {
        that.reportEvent(event, realEvent, params);
    }

    /**
     * A title that wraps onto more than one line limits the description to one line; otherwise the
     * description may use two.
     */
    public static void limitTitleLines(TextView titleView, TextView descView) {
        int titleLine = titleView.getLineCount();
        if (titleLine > 1) {
            descView.setMaxLines(1);
        }
        else {
            descView.setMaxLines(2);
        }
    }


    /**
     * Returns this adapter so the call can be chained after construction. A later rebind is needed
     * before rows reflect the new values.
     */
    public DramaLikeAdapter setRewardAndCloseOptions(int rewardRate, List<CloseOptionModel> closeOptions) {
        this.rewardRate = rewardRate;
        this.closeOptions = closeOptions;
        return this;
    }


    public static void onHiddenInfoClick(View view) {

    }

    public static void onVideoInfoClick(View view) {

    }

    /**
     * Stops a native video when its row leaves the window, so no hidden row keeps playing; the SDK
     * cards are not stopped here.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        if (holder.getItemViewType() == 41) {
            Logger.logInfo("drama", "onViewDetachedFromWindow: ");
            NativeCardVideoView videoView = holder.getView(R.id.video_view);
            videoView.stopPlayback();
        }
    }


    public interface DramaActionListener {
        void onAction(DramaItem item, int rawPos);
    }

    /**
     * Returns this adapter for chaining; passing null turns dispatchItemAction into a no-op.
     */
    public DramaLikeAdapter setActionListener(DramaActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }
}
