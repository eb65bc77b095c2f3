/*
 * Drives a multi-type drama feed list and picks one of three layouts per item: a title row, a
 * nested horizontal drama strip, or a single drama card. Type is chosen from the item's own
 * fields, in the delegate set up in the constructor. Strip rows get their dramas asynchronously
 * through the task runner and bind them in its callback. Cover images load through Glide, with
 * blurred backgrounds and an event report on each failed load. Clicks inside a strip go to the
 * separately set click listener.
 */
package com.obbevel.mygold.drama;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.ItemDecoration.SpacesItemDecoration;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import span.SpanBuilder;
import com.bumptech.glide.request.target.Target;
import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DramaV5Adapter extends BaseDelegateMultiAdapter<DramaItem, BaseViewHolder> implements LoadMoreModule {
    /**
     * Supplies the dramas for strip rows; convert passes each strip item's list to it and binds
     * whatever list its callback returns.
     */
    public DramaActionListener taskRunner;
    public String sourcePage;
    public String dataType;

    public DramaV5Adapter(DramaActionListener taskRunner) {
        this.taskRunner = taskRunner;

        // Type is decided in priority order: a non-empty itemType gives 0 (title), else a
        // non-empty list gives 1 (strip), else 2 (card); e.g. an item with both itemType and list
        // still becomes a title row.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<DramaItem>() {
            @Override
            public int getItemType(@NonNull List<? extends DramaItem> list, int i) {
                DramaItem item = list.get(i);
                if (!TextUtils.isEmpty(item.itemType)) {
                    return 0;
                }
                if (item.list != null && item.list.size() > 0) {
                    return 1;
                }
                return 2;
            }
        });

        // Maps the three type numbers returned by the delegate to their layouts, so the numbers
        // here must match those in getItemType.
        getMultiTypeDelegate().addItemType(0, R.layout.item_drama_title_v5)
                .addItemType(1, R.layout.item_drama_list)
                .addItemType(2, R.layout.item_drama_v5);

        // Updates passed through the diff path are compared with DramaDiffCallback, so only
        // changed rows rebind.
        setDiffCallback(new DramaDiffCallback());
        // Taps on ll_more are delivered through the child click listener rather than the item
        // click listener.
        addChildClickViewIds(R.id.ll_more);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Supplies the load-more module that the LoadMoreModule interface asks for, bound to the
        // adapter passed in.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }


    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, DramaItem item) {
        // Holds the view type, not an adapter position; the branches below use the same numbers as
        // the delegate.
        int position = baseViewHolder.getItemViewType();
        if (position == 0) {
            baseViewHolder.setText(R.id.tv_title, item.itemType);
        } else if (position == 2) {
            ImageView imgCover = baseViewHolder.getView(R.id.img_cover);
            ImageView imgBg = baseViewHolder.getView(R.id.img_bg);

            // Loads the sharp cover at 160x218 dp, with no result callback.
            loadImageWithCallback(imgCover, item.coverImgUrl, DisplayUtils.dip2px(160), DisplayUtils.dip2px(218), item, null);

            // Background spans the screen minus 24 dp; e.g. a 1080 px screen at density 3 gives
            // 1080 - 72 = 1008 px.
            int width = DisplayUtils.getRealScreenWidth(getContext()) - DisplayUtils.dip2px(24);
            // Sets the width only while the view has not been laid out yet; a laid-out recycled
            // view keeps its size.
            if (imgBg.getWidth() == 0) {
                ViewUtils.setLayoutWidth(imgBg, width);
            }
            loadImage(imgBg, item.coverImgUrl, width, DisplayUtils.dip2px(218), item);

            LoadImageView likeView = baseViewHolder.getView(R.id.img_like);
            // The history flag picks between the liked and unliked icons.
            likeView.setImage(item.history ? R.mipmap.icon_like : R.mipmap.icon_unlike);

            baseViewHolder.setText(R.id.tv_title, item.title);


            TextView tvStatus = baseViewHolder.getView(R.id.tv_status);
            // Status shows two lines: statusDesc above classifyId.
            tvStatus.setText(SpanBuilder.create().append(item.statusDesc).append("\n").append(item.classifyId).build());

            LinearLayout llHot = baseViewHolder.getView(R.id.ll_hot);
            // The hot row is shown only when lookNum is non-empty, and hidden with GONE otherwise
            // so it takes no space.
            if (!TextUtils.isEmpty(item.lookNum)) {
                llHot.setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_hot_num, item.lookNum);
            } else {
                llHot.setVisibility(View.GONE);
            }

            baseViewHolder.setText(R.id.tv_desc_1, item.introduce);

        } else if (position == 1) {
            baseViewHolder.setText(R.id.tv_title, item.title);
            ImageView imgBg = baseViewHolder.getView(R.id.img_bg);
            RecyclerView rvDrama = baseViewHolder.getView(R.id.rv_drama_list);
            CardView cdItemContent = baseViewHolder.getView(R.id.cd_item_content);

            // Binding happens in the callback, so the strip is filled only when the runner returns
            // a list.
            this.taskRunner.loadDramas(item.list, list -> {
                bindDramaList(cdItemContent, rvDrama, imgBg, list);
            });
        }
    }

    /**
     * Fills a strip row: hides the card for an empty list, otherwise sets up the inner adapter
     * once and shows the list. It then loads a blurred background sized to the card.
     */
    private void bindDramaList(CardView cardView, RecyclerView rvDrama, ImageView imageView, List<DramaItem> list) {
        // Null or empty lists hide the whole card and skip the adapter and background work.
        if (list == null || list.size() == 0) {
            cardView.setVisibility(View.GONE);
            return;
        } else {
            cardView.setVisibility(View.VISIBLE);
        }

        // The inner adapter, decoration and click listener are created only when missing, so a
        // recycled holder does not stack another 8 dp spacing decoration each time.
        if (rvDrama.getAdapter() == null || !(rvDrama.getAdapter() instanceof DramaSingeTypeAdapter)) {
            DramaSingeTypeAdapter singleAdapter = new DramaSingeTypeAdapter(getContext());
            rvDrama.setAdapter(singleAdapter);

            SpacesItemDecoration itemDecoration = new SpacesItemDecoration(getContext(), 0, 0, 0);
            itemDecoration.setSpacing(R.color.trans, DisplayUtils.dip2px(8), 0, 0);
            rvDrama.addItemDecoration(itemDecoration);

            singleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                    // The listener is read at click time, so calling setClickListener after
                    // binding still takes effect; the item passed is from the inner adapter at the
                    // tapped index.
                    if (clickListener != null) {
                        DramaItem item = singleAdapter.getItem(i);
                        clickListener.onItemSelected(item, i);
                    }
                }
            });
        }

        ((DramaSingeTypeAdapter) rvDrama.getAdapter()).setList(list);
        // Resets the scroll, since a reused strip view may still hold the offset of a different
        // row.
        rvDrama.scrollToPosition(0);

        // The blurred background uses the second item's cover when there is one
        DramaItem firstDramaItem = list.size() > 1 ? list.get(1) : list.get(0);
        // Captured as final for use inside the layout listener below.
        final String firstDramaCover = firstDramaItem.coverImgUrl;


        // If the image already has a size, loads at that size straight away. Otherwise it waits
        // for the strip's next layout, then sizes the image to the card and loads.
        if (imageView.getHeight() != 0 && imageView.getWidth() != 0) {
            int height = imageView.getHeight();
            int width = imageView.getWidth();
            Logger.logInfo("xxq", "已经有宽高了: width = " + width + " height = " + height);
            loadImage(imageView, firstDramaCover, width, height, firstDramaItem);
        } else {
            rvDrama.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    // Removes itself first so the resize and load run only once per registration.
                    view.removeOnLayoutChangeListener(this);
                    int height = cardView.getHeight();
                    int width = cardView.getWidth();
                    Logger.logInfo("xxq", "onLayoutChange: width = " + width + " height = " + height);
                    ViewUtils.setLayoutSize(imageView, width, height);
                    loadImage(imageView, firstDramaCover, width, height, firstDramaItem);
                }
            });
        }
    }

    /**
     * Loads a blurred image (radius 25, sampling 30) at the given size, showing a blurred
     * bg_vip_buy thumbnail until it arrives. On failure it reports the item's id, title and cover
     * URL. Both listener methods return false, so Glide still applies its own error or result
     * handling to the view.
     */
    public final void loadImage(ImageView imageView, String url, int with, int height, DramaItem item) {
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(25, 30));
        Glide.with(getContext())
                .load(url)
                .override(with, height)
                .apply(options)
                .thumbnail(Glide.with(getContext())
                        .load(R.mipmap.bg_vip_buy)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 30))))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", item.id);
                        params.put("title", item.title);
                        params.put("image", item.coverImgUrl);
                        report("imageLoadFailed", "DramaFragmentV5", params);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Loads an unblurred image at the given size, using the same URL without the size override as
     * its thumbnail. The callback may be null; otherwise it gets false on failure, after the
     * failure report, and true when the image is ready.
     */
    public final void loadImageWithCallback(ImageView imageView, String url, int with, int height, DramaItem item, ResultCallback<Boolean> callback) {
        Glide.with(getContext())
                .load(url)
                .override(with, height)
                .thumbnail(Glide.with(getContext())
                        .load(url))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", item.id);
                        params.put("title", item.title);
                        params.put("image", item.coverImgUrl);
                        report("imageLoadFailed", "DramaFragmentV5", params);

                        if (callback != null) {
                            callback.onResult(false);
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        if (callback != null) {
                            callback.onResult(true);
                        }

                        return false;
                    }
                })
                .into(imageView);
    }


    /**
     * Sends an event to Reporter with this class's name, an empty string, 0L and the elapsed time.
     * In the calls shown, itemId carries the event name and itemType the screen name.
     */
    public final void report(String itemId, String itemType, Map<String, String> report) {
        Reporter.report(getClass().getName(), "", 0L, ElapsedTimer.getElapsedMillis(), itemId, itemType, report);
    }

    /**
     * May stay null; inner strip clicks are then ignored.
     */
    public DramaItemListener clickListener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public DramaV5Adapter setClickListener(DramaItemListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
