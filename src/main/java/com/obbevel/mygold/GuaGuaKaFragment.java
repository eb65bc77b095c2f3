/*
 * Shows a list of cards fetched from the backend, with native feed ad slots placed between them, a
 * horizontal winners strip that scrolls on its own, and an optional countdown header. loadCards
 * fills the card list and also sets rewardAdComplete and the feed ad loader. onItemClick reads
 * rewardAdComplete to decide whether a reward ad must play before GuaGuaKaActivity opens. A single
 * Handler drives tickTimer once a second. The timer is restarted in onStart, onResume and
 * onHiddenChanged and stopped in onPause, onStop and onDestroyView. Ad holders live in the shared
 * feedAdSlots pool, are bound to entries when their rows attach to the window, and are marked
 * shown or hidden as rows attach and detach.
 */
package com.obbevel.mygold;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.Iterators;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.chat.SoundPlayer;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.GuaGuaKaServiceBackend;
import com.obbevel.mygold.service.GuaGuaKaServiceBackend.Card;
import com.obbevel.mygold.service.GuaGuaKaServiceBackend.GetCardsRes;
import com.obbevel.mygold.service.GuaGuaKaServiceBackend.GetWinnersRes;
import com.obbevel.mygold.service.GuaGuaKaServiceBackend.Winner;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.NativeAdHolder;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import events.LoginEvent;
import events.LoginRequiredEvent;
import events.NavigateEvent;

import app.log.AppLogger;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import app.ads.NativeFeedAdLoader;

/**
 * Acts as a Refreshable, whose refresh reloads the cards, and as the feed ad loader's listener,
 * whose onAdLoaded rebinds the list once ads arrive.
 */
public class GuaGuaKaFragment extends BaseFragment implements Refreshable, NativeFeedAdLoader.LoadListener {
    public View rootView;
    public RecyclerView recyclerView;
    public RecyclerView winnerRecyclerView;
    public LinearLayoutManager listLayoutManager;
    public LinearLayoutManager winnerLayoutManager;
    public QuickAdapter quickAdapter;
    public WinnerPagerAdapter winnerAdapter;
    public TextView timerView;
    /**
     * Created in onCreateView and set to null in onDestroyView; tickTimer reschedules itself
     * through it, so callers remove pending callbacks before posting to keep a single tick chain.
     */
    public Handler handler;
    public int winnerScrollPos = 0;
    /**
     * Seconds left on the countdown as of fetchTimeSec, taken from the cards response; 0 means no
     * countdown header is shown.
     */
    public int nextTime = 0;
    /**
     * Whole seconds of ElapsedTimer at the moment the cards response arrived; tickTimer subtracts
     * it from the current seconds to find how much of nextTime has passed.
     */
    public int fetchTimeSec = 0;
    /**
     * Countdown header, present only while nextTime is non-zero; timerView points into it.
     */
    public View headerView;
    public NativeFeedAdLoader feedAdLoader;
    /**
     * Pool of ad holders taken from the loader; acquireFeedAd caps it and reuses entries, and
     * onDestroyView releases every one.
     */
    public List<NativeAdHolder> feedAdSlots = new LinkedList<>();

    /**
     * Kept so that a new load cancels the request still in flight and onStart can check its state.
     */
    public Call<GuaGuaKaServiceBackend.GetCardsRes> cardsCall;
    public Call<GuaGuaKaServiceBackend.GetWinnersRes> winnersCall;

    public long lastClickTime = 0;
    /**
     * Ad code id sent by the server; when non-empty, tapping a card plays a reward ad first. Every
     * ad outcome except onShown clears it, so later taps go straight to the card until loadCards
     * fills it again.
     */
    public String rewardAdComplete = "";
    /**
     * Set by reportRewardAdComplete; read and always cleared by the next visible onResume.
     */
    public boolean rewardAdCompleteFlag = false;
    public String pendingType;
    /**
     * Static, so it is shared by all instances; the next visible onResume shows it as an
     * interstitial and clears it.
     */
    public static String pendingAdPlacement;
    /**
     * Together with adRequestTime, blocks a second reward ad request for 10 seconds after one
     * starts.
     */
    public boolean adLoading = false;
    public long adRequestTime = 0;

    /**
     * Row of the card list: type 1 carries a Card, type 2 is a feed ad slot with null data. Ad
     * holders tie themselves to a slot through its hashCode, which is identity-based because
     * equals and hashCode are not overridden.
     */
    public static class ListEntry {
        public int type;
        public Object data;

        public ListEntry(int t, Object obj) {
            type = t;
            data = obj;
        }
    }

    public final class QuickAdapter extends BaseQuickAdapter<ListEntry, BaseViewHolder> {
        /**
         * card.image values "1" to "7" select bundled images; any other value is loaded as a URL
         * through Picasso.
         */
        public final Map<String, Integer> imageResMap = new HashMap<>();

        public QuickAdapter() {
            // The layout id 0 is never used, because onCreateDefViewHolder picks the layout from
            // the view type.
            super(0);
            imageResMap.put("1", R.mipmap.guaguaka1);
            imageResMap.put("6", R.mipmap.guaguaka6);
            imageResMap.put("7", R.mipmap.guaguaka7);
            imageResMap.put("2", R.mipmap.guaguaka2);
            imageResMap.put("3", R.mipmap.guaguaka3);
            imageResMap.put("4", R.mipmap.guaguaka4);
            imageResMap.put("5", R.mipmap.guaguaka5);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, ListEntry item) {
            if (item.type == 1) {
                Card card = ((Card) item.data);
                // The lock overlay is shown exactly when the card is disabled; onItemClick ignores
                // taps on such cards.
                helper.setVisible(R.id.lock, !card.enable);
                helper.setText(R.id.stateText, card.stateText);
                helper.setText(R.id.rewardText, card.rewardText);
                // When the server sends no name, a fixed default title is shown.
                if(Strings.isNullOrEmpty(card.name)) {
                    helper.setText(R.id.rewardName, "幸运刮刮卡");
                } else {
                    helper.setText(R.id.rewardName, card.name);
                }
                ImageView img = helper.getView(com.kwad.sdk.R.id.image);
                Integer res = imageResMap.get(card.image);

                if (res == null) {
                    NetworkHelper.getPicasso().load(card.image).into(img);
                } else {
                    img.setImageResource(res);
                }
            } else if (item.type == 2) {
                // Ad rows may stay empty here if no ad is available yet; onAdLoaded later calls
                // notifyDataSetChanged, which comes back through this path.
                bindFeedAdCard(helper, item);
            }
        }

        @Override
        public int getDefItemViewType(int position) {
            // Returning the entry's own type is what makes the 1 and 2 branches of
            // onCreateDefViewHolder and convert line up.
            ListEntry item = this.getData().get(position);
            return item.type;
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // loadCards only produces types 1 and 2, so the null return is never reached for its
            // data.
            if (viewType == 1) {
                return createBaseViewHolder(parent, R.layout.list_item_guaguaka_item);
            } else if (viewType == 2) {
                return createBaseViewHolder(parent,  R.layout.ggk_ad_card);
            }
            return null;
        }

        /**
         * Recycled ad rows can still hold an ad holder that belongs to another entry. The tag is
         * trusted only when its adStyle equals this entry's hashCode; otherwise the row is
         * rebound.
         */
        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            // 广告view复用问题
            if (holder.getItemViewType() == 2) {
                Object tag = holder.itemView.getTag();
                ListEntry item = this.getItem(holder.getPosition());
                //tag 和当前item相等
                if (item != null && tag instanceof NativeAdHolder && ((NativeAdHolder) tag).adStyle == item.hashCode()) {
                    // The ad already belongs to this entry, so only the showing is recorded.
                    markFeedAdShown((NativeAdHolder) tag);
                } else if(item != null) {
                    if (tag instanceof NativeAdHolder) {
                        AppLogger.debug("feedAdEvent conflict");
                        //冲突了 必须重新获取
                    }
                    // The tag is cleared before rebinding, so that if no ad is found, the later
                    // detach does not mark a holder this row no longer shows.
                    holder.itemView.setTag(null);
                    NativeAdHolder adHolder = bindFeedAdCard(holder, item);
                    if (adHolder != null) {
                        markFeedAdShown(adHolder);
                    }
                }
            }
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
            // The tag is read before super, so the holder that was on screen is the one marked
            // hidden.
            Object tag = holder.itemView.getTag();
            super.onViewDetachedFromWindow(holder);
            if (tag instanceof NativeAdHolder) {
                markFeedAdHidden((NativeAdHolder) tag);
            }
        }
    }

    /**
     * Plays a click sound, requires login, applies a 2-second debounce and accepts only enabled
     * card rows. It then either plays a reward ad before opening GuaGuaKaActivity or opens it
     * directly.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        SoundPlayer.playClickIgnoringMute(getContext(), true);
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
            return;
        }
        // lastClickTime is updated before the row checks, so taps on locked or ad rows also start
        // the window. Example: a tap at 5000 ms blocks taps until 7000 ms; a tap at 6500 is
        // dropped and one at 7000 goes through.
        if (ElapsedTimer.getElapsedMillis() < lastClickTime + 2000) {
            return;
        }
        lastClickTime = ElapsedTimer.getElapsedMillis();

        final Context ctx = getContext();
        ListEntry item = quickAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if (item.type != 1) {
            return;
        }

        Card card = ((Card) item.data);
        if (!card.enable) {
            // 卡锁上
            return;
        }

        // A non-empty reward ad code from the last loadCards means an ad must play before this
        // card opens.
        if (!Strings.isNullOrEmpty(rewardAdComplete)) {
            // 如果加载超过一段时间  重置adloading标记
            if(adLoading && System.currentTimeMillis() < adRequestTime + 10000L) {
                ToastUtils.showActivityToast(getActivity(), "正在加载广告");
                return;
            }
            adRequestTime = System.currentTimeMillis();
            adLoading = true;
            AdRewardHelper.setExtraParams(null);
            // The hint toast stays up while the ad loads and is cancelled when the ad shows, is
            // dismissed, or returns a result.
            final Toast toast = RewardAdManager.createToast(getActivity(), "看完广告后刮卡");
            RewardAdManager.showWithBidding(getActivity(), rewardAdComplete, "gua", new RewardAd2.RewardAdCallback() {
                @Override
                public void onResult(boolean success) {
                    // If success is true, only a toast is shown. Otherwise the hint is cancelled,
                    // feed ads are reloaded and the card screen opens with the card's type.
                    rewardAdComplete = null;
                    adLoading = false;
                    if (ctx != null) {
                        if (success) {
                            ToastUtils.showToast(ctx, "跳过广告无法获得奖励");
                        } else {
                            toast.cancel();
                            if (feedAdLoader != null) {
                                feedAdLoader.load(getActivity());
                            }
                            Intent intent = new Intent(ctx, GuaGuaKaActivity.class);
                            intent.putExtra("type", card.type);
                            GuaGuaKaFragment.this.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailed(String adInfo) {
                    // If the ad fails, the user can still scratch. Completion is reported to the
                    // server, which also sets rewardAdCompleteFlag, and the activity opens with
                    // the ad info attached.
                    adLoading = false;
                    rewardAdComplete = null;
                    reportRewardAdComplete();
                    if (ctx != null) {
                        if (feedAdLoader != null) {
                            feedAdLoader.load(getActivity());
                        }
                        Intent intent = new Intent(ctx, GuaGuaKaActivity.class);
                        intent.putExtra("type", card.type);
                        intent.putExtra("adInfo", adInfo);
                        GuaGuaKaFragment.this.startActivity(intent);
                    }
                }

                @Override
                public void onShown() {
                    toast.cancel();
                }

                @Override
                public void onDismissed() {
                    // Dismissal only resets the ad state; it does not open the card screen.
                    toast.cancel();
                    rewardAdComplete = null;
                    adLoading = false;
                }
            });
        } else {
            // No reward ad is configured: the loader is asked for fresh ads for when the list is
            // shown again, and the card opens at once.
            if (feedAdLoader != null) {
                feedAdLoader.load(getActivity());
            }
            Intent intent = new Intent(getContext(), GuaGuaKaActivity.class);
            intent.putExtra("type", card.type);
            startActivity(intent);
        }
    }

    /**
     * Compares references, so two ad entries, both with null data, never match each other.
     */
    public static boolean isSameItem(ListEntry e1, ListEntry e2) {
        return e1 == e2;
    }

    /**
     * Runs when the user dislikes an ad: drops its row and its holder from the pool, then reports
     * the close.
     */
    private void onFeedAdClosed(ListEntry ad, NativeAdHolder holder) {
        // The index is found in getData, which holds only entries and no header views; it is -1 if
        // the row was already removed.
        int index = Iterators.indexOf(quickAdapter.getData().iterator(), (e) -> isSameItem(ad, e));
        if (index >= 0) {
            quickAdapter.remove(index);
        }
        feedAdSlots.remove(holder);

        reportState("onAdCloseButtonClick", "ChatFeedAd", null);
    }


    /**
     * Used as the guide's click listener, so a tap anywhere on the overlay hides it.
     */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Shows the guide overlay once. The flag lives in multi-process MMKV and is written before the
     * overlay appears, so the guide is never shown a second time even if the screen is left
     * halfway.
     */
    public final void showGuideIfNeeded() {
        if(rootView == null) {
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        if (mmkv.getInt("showGuide", 0) != 0) {
            return;
        }
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt("showGuide", 1).commit();
        View guide = rootView.findViewById(R.id.guide);
        guide.setOnClickListener(GuaGuaKaFragment::hideView);
        guide.setVisibility(View.VISIBLE);
        View finger = rootView.findViewById(R.id.finger);
        // Starts the shaking animation on the finger hint so it keeps moving while the guide is
        // open.
        finger.startAnimation(createShakeAnimation(1));
    }

    public static class WinnerPagerAdapter extends BaseQuickAdapter<Winner, BaseViewHolder> {
        public WinnerPagerAdapter(List<Winner> data) {
            super(R.layout.list_item_guaguaka_winner, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Winner item) {
            helper.setText(R.id.name, item.name);
            helper.setText(R.id.amount, item.amount);
            ImageView avatarView = helper.getView(com.alralin.empay.R.id.avatar);

            // An empty avatar leaves the image view as it is; no request is made.
            if (!Strings.isNullOrEmpty(item.avatar)) {
                NetworkHelper.getPicasso().load(item.avatar).into(avatarView);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only builds views and adapters here; data is first requested in onStart.
        rootView = inflater.inflate(R.layout.fragment_guaguaka, container, false);
        recyclerView = rootView.findViewById(com.alralin.empay.R.id.list);
        listLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(listLayoutManager);

        quickAdapter = new QuickAdapter();

        // The winners strip is added as the first header, so the countdown header that loadCards
        // adds later sits below it.
        View winnerHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_guaguaka_winners, recyclerView, false);
        quickAdapter.addHeaderView(winnerHeaderView);

        winnerRecyclerView = winnerHeaderView.findViewById(R.id.viewpager);
        winnerAdapter = new WinnerPagerAdapter(null);
        winnerRecyclerView.setAdapter(winnerAdapter);
        // Slows the smooth scroll used by tickTimer so the strip glides from one winner to the
        // next.
        winnerLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                               int position) {
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                // Milliseconds per pixel. At 480 dpi this gives 0.3125 ms per
                                // pixel, so a 320-pixel item scrolls in about 100 ms.
                                return 150f / (float) displayMetrics.densityDpi;
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        winnerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        winnerRecyclerView.setLayoutManager(winnerLayoutManager);

        quickAdapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(quickAdapter);

        // A plain Handler created here is tied to the main thread's looper, so tickTimer runs on
        // the UI thread.
        handler = new Handler();
        View view = rootView.findViewById(R.id.tv_withdraw);
        // The withdraw button requires login, then asks for navigation through an EventBus event.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }
                EventBus.getDefault().post(new NavigateEvent("withdraw"));
            }
        });

        showGuideIfNeeded();

        return rootView;
    }

    /**
     * Requests the cards. The response sets the reward ad code, creates or reuses the feed ad
     * loader, builds the interleaved list, updates the balance texts and the countdown, and adds
     * or removes the countdown header.
     */
    public final void loadCards() {
        if (getContext() == null) {
            return;
        }
        // Only the newest request should apply; a cancelled call ends in handleFailure with a
        // "Canceled" IOException, which is ignored.
        if (cardsCall != null) {
            cardsCall.cancel();
        }
        cardsCall = NetworkHelper.getApiRetrofit().create(GuaGuaKaServiceBackend.class).getCards();
        cardsCall.enqueue(new ActivityCallback<GetCardsRes>(getActivity()) {
            @Override
            public void handleResponse(Call<GetCardsRes> apiCall, Response<GetCardsRes> resp) {
                if (!resp.isSuccessful() || resp.body() == null) {
                    ToastUtils.showActivityToast(getActivity(), "网络异常，请稍候再试");
                    return;
                }
                GetCardsRes res = resp.body();
                // Refreshed on every load; an empty value turns off the reward ad step for the
                // next tap.
                rewardAdComplete = res.rewardAd;
                if (!Strings.isNullOrEmpty(rewardAdComplete)) {
                    if (res.preloadAd) {
                        RewardAdManager.preloadReward(getActivity(), rewardAdComplete);
                    }
                }

                // The loader is reused only while the server sends the same ad code id; a
                // different or empty id drops it.
                if (Strings.isNullOrEmpty(res.feedAd)) {
                    feedAdLoader = null;
                } else if (feedAdLoader != null && !res.feedAd.equals(feedAdLoader.getCodeId())) {
                    feedAdLoader = null;
                }

                if (!Strings.isNullOrEmpty(res.feedAd) && feedAdLoader == null) {
                    feedAdLoader = new NativeFeedAdLoader(getContext(), GuaGuaKaFragment.this, res.feedAd, R.layout.ggk_ad);
                    // Ad image width is the screen width minus 32 dp, and its height is width /
                    // 1.78. On a 1080 px screen at 3x density: 1080 - 96 = 984 wide, 984 / 1.78 =
                    // 552 high.
                    int imageWidthPx = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2pxByDpi(getContext(), 32);
                    feedAdLoader.setImageSize(imageWidthPx, (int)(imageWidthPx / 1.78));
                    feedAdLoader.setWrapContent(true);
                    feedAdLoader.setMuted(false);
                }

                if (feedAdLoader != null) {
                    feedAdLoader.load(getActivity());
                }

                if (quickAdapter != null) {
                    // pos counts rows including ads, and an ad row follows whenever pos reaches
                    // next, which then grows by 4. Cards A..G give A, ad, B, C, D, ad, E, F, G,
                    // ad, so ads follow cards 1, 4, 7 and so on. Without a loader, no ad rows are
                    // added.
                    List<ListEntry> list = new LinkedList<>();
                    int next = 1;
                    int pos = 0;

                    for (Card card : res.data) {
                        list.add(new ListEntry(1, card));
                        ++pos;
                        if (pos == next && feedAdLoader != null) {
                            next += 4;
                            ++pos;
                            list.add(new ListEntry(2, null));
                        }
                    }

                    quickAdapter.setNewData(list);
                }

                if (res.data != null && !res.data.isEmpty()) {
                    Card card = res.data.get(0);
                }

                if (rootView != null) {
                    TextView textView = rootView.findViewById(R.id.tv_user_cash);
                    // rmb is in cents; with at most two fraction digits, 150 shows as 1.5 and
                    // 12345 as 123.45.
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    textView.setText(df.format(res.rmb / 100.0));
                    textView = rootView.findViewById(R.id.tv_user_coin);
                    textView.setText(Integer.toString(res.gold));
                }
                // These two values together let tickTimer count down without another request.
                nextTime = res.nextTime;
                fetchTimeSec = (int) (ElapsedTimer.getElapsedMillis() / 1000);

                // The countdown header is added once while a countdown exists and removed when it
                // ends, with timerView kept in step.
                if (nextTime != 0 && headerView == null) {
                    headerView = (LayoutInflater.from(getContext()).inflate(R.layout.list_item_guaguaka_header, recyclerView, false));
                    quickAdapter.addHeaderView(headerView);
                    timerView = headerView.findViewById(R.id.timer);
                } else if (nextTime == 0 && headerView != null) {
                    quickAdapter.removeHeaderView(headerView);
                    headerView = null;
                    timerView = null;
                }
            }

            @Override
            public void handleFailure(Call<GetCardsRes> apiCall, Throwable e) {
                if (e instanceof IOException && "Canceled".equals(e.getMessage()))
                    return;
                ToastUtils.showActivityToast(getActivity(), "网络异常，请稍候再试");
            }
        });
    }

    /**
     * Restarts the strip from the first winner and replaces any winners request still in flight.
     */
    public final void loadWinners() {
        if (winnersCall != null) {
            winnersCall.cancel();
        }
        winnerScrollPos = 0;
        winnersCall = NetworkHelper.getApiRetrofit().create(GuaGuaKaServiceBackend.class).getWinners();
        winnersCall.enqueue(new ActivityCallback<GetWinnersRes>(getActivity()) {
            @Override
            public void handleResponse(Call<GetWinnersRes> apiCall, Response<GetWinnersRes> resp) {
                if (!resp.isSuccessful()) {
                    ToastUtils.showActivityToast(getActivity(), "网络异常，请稍候再试");
                    return;
                }
                if (winnerAdapter != null)
                    winnerAdapter.setNewData(resp.body().data);
            }

            @Override
            public void handleFailure(Call<GetWinnersRes> apiCall, Throwable e) {
                if (e instanceof IOException && "Canceled".equals(e.getMessage()))
                    return;
                ToastUtils.showActivityToast(getActivity(), "网络异常，请稍候再试");
            }
        });
    }

    @Override
    public void onDestroyView() {

        // Stops the tick chain and sets the handler to null, so later lifecycle calls skip
        // posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (cardsCall != null) {
            cardsCall.cancel();
        }

        if (winnersCall != null) {
            winnersCall.cancel();
        }

        // Every pooled ad is released before the views go away, and the pool is then emptied.
        for (NativeAdHolder adHolder : feedAdSlots) {
            NativeFeedAdLoader.releaseCachedAd(adHolder);
        }
        feedAdSlots.clear();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            loadCards();
            if (!AppServer.hasBaseLogged()) {
                EventBus.getDefault().post(new LoginRequiredEvent());
            }
            updateBanner();

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> tickTimer(), 1000);
            }
        }
    }

    /**
     * The sticky login event is removed once handled, so it is not delivered again, and the cards
     * reload for the new user.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        refresh();
    }

    @Override
    public void refresh() {
        loadCards();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticking while paused; onResume posts the tick again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        for (NativeAdHolder holder : feedAdSlots) {
            TTFeedAd ad = holder.feedAd;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isHidden()) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> tickTimer(), 1000);
            }

            // A card type queued from elsewhere opens only if a reward completion was also
            // reported since the last resume.
            if (!Strings.isNullOrEmpty(pendingType) && rewardAdCompleteFlag) {
                if (feedAdLoader != null) {
                    feedAdLoader.load(getActivity());
                }
                Intent intent = new Intent(getContext(), GuaGuaKaActivity.class);
                intent.putExtra("type", pendingType);
                startActivity(intent);
                pendingType = null;
            }

            // A queued interstitial placement is shown once and then cleared.
            if (!Strings.isNullOrEmpty(pendingAdPlacement)) {
                InterstitialAdManager.show(getActivity(), "ggk", pendingAdPlacement);
                pendingAdPlacement = null;
            }
            // Both values are cleared on every visible resume, so a pending open never carries
            // over to a later resume.
            rewardAdCompleteFlag = false;
            pendingType = null;

            for (NativeAdHolder holder : feedAdSlots) {
                TTFeedAd ad = holder.feedAd;
            }
        }
        updateBanner();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Retrofit marks a call as executed once it is enqueued, so after the first load this
        // check passes and both winners and cards reload on each start.
        if (!isHidden()) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> tickTimer(), 1000);
            }

            if (cardsCall == null || cardsCall.isExecuted() || cardsCall.isCanceled()) {
                loadWinners();
                refresh();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs about once a second. When the elapsed second is a multiple of 3, it moves the winners
     * strip forward; it then updates the countdown, and when the countdown reaches zero it reloads
     * and stops rescheduling.
     */
    public final void tickTimer() {
        if (winnerRecyclerView != null && winnerAdapter != null && ElapsedTimer.getElapsedMillis() / 1000 % 3 == 0) {
            List<Winner> list = winnerAdapter.getData();
            if (list != null) {
                // Targets the item after the last visible one; past the end, the strip jumps back
                // to 0 instead of scrolling smoothly.
                winnerScrollPos = winnerLayoutManager.findLastVisibleItemPosition() + 1;
                if (winnerScrollPos >= list.size()) {
                    winnerScrollPos = 0;
                    if (list.size() > 0) {
                        winnerRecyclerView.scrollToPosition(winnerScrollPos);
                    }
                } else if (winnerScrollPos >= list.size()) {
                    // no scroll
                } else if (winnerScrollPos < winnerLayoutManager.findLastVisibleItemPosition()) {
                    // jump
                    winnerRecyclerView.scrollToPosition(winnerScrollPos);
                } else {
                    // smooth
                    winnerRecyclerView.smoothScrollToPosition(winnerScrollPos);
                }
            }
        }

        // Example: nextTime 3600 fetched at second 100, now at second 160, gives remain 3540,
        // shown as 00:59:00. At 0 or below, refresh replaces the data and the chain ends here.
        if (fetchTimeSec != 0 && nextTime != 0 && timerView != null) {
            int current = (int) (ElapsedTimer.getElapsedMillis() / 1000);
            long remain = nextTime - (current - fetchTimeSec);
            timerView.setText(String.format("%02d:%02d:%02d", remain / 3600, remain % 3600 / 60, remain % 60));
            if (remain <= 0) {
                refresh();
                return;
            }
        }

        // The chain continues only through this post.
        handler.postDelayed(() -> tickTimer(), 1000);
    }

    /**
     * Moves the view 10 px sideways and 40 px down and back, cycling counts times per second, for
     * 100 repeats.
     */
    public Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 40);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(100);
        return translateAnimation;
    }

    @Override
    public void onAdLoaded(NativeFeedAdLoader adLoade) {
        // Ignores results after the fragment leaves, before views exist, or from a loader that a
        // later loadCards has replaced.
        if (isRemoving() || isDetached()) {
            return;
        }
        AppLogger.debug("feedAdEvent onAdLoaded");
        if (listLayoutManager == null) {
            return;
        }

        if (adLoade != feedAdLoader) {
            return;
        }
        // Rebinds every row so that empty ad rows can pick up the newly loaded ads.
        quickAdapter.notifyDataSetChanged();
    }

    /**
     * Picks an ad holder for an ad row in this order: the holder already tied to this entry, then
     * a pooled holder that can be reused, then a new ad from the loader. The chosen holder is
     * tagged with the entry's hashCode.
     */
    public final NativeAdHolder acquireFeedAd(ListEntry entry) {
        // Once the pool has 6 or more holders, the one with the earliest showTime is evicted and
        // released before choosing.
        if (feedAdSlots.size() > 5) {
            NativeAdHolder oldest = null;
            for (NativeAdHolder adHolder : feedAdSlots) {
                if (oldest == null) {
                    oldest = adHolder;
                } else if (oldest.showTime > adHolder.showTime) {
                    oldest = adHolder;
                }
            }
            feedAdSlots.remove(oldest);
            NativeFeedAdLoader.releaseCachedAd(oldest);
        }

        //先选自己的
        for (int i = 0; i < feedAdSlots.size(); ++i) {
            NativeAdHolder adHolder = feedAdSlots.get(i);
            if (adHolder.adStyle == entry.hashCode()) {
                return adHolder;
            }
        }

        //再选看起来好的
        NativeAdHolder canUseAd = null;
        for (int i = 0; i < feedAdSlots.size(); ++i) {
            NativeAdHolder adHolder = feedAdSlots.get(i);
            // Reusable means not on screen, created less than 10 minutes ago, shown at most 10
            // times, and not yet seen for over 1.5 seconds.
            final long maxAdAlive = 10 * 60 * 1000;//最久能用10分钟的广告
            if (!adHolder.adView.isAttachedToWindow() && SystemClock.elapsedRealtime() < adHolder.createTime + maxAdAlive && adHolder.adPosition <= 10 && !adHolder.isShown) {
                canUseAd = adHolder;
                break;
            }
        }

        //都没有 用loader choose时显示
        if (canUseAd == null) {
            // With nothing cached, a load is started and null is returned; onAdLoaded triggers
            // another bind later.
            if (!feedAdLoader.hasAd()) {
                feedAdLoader.load(getActivity());
                return null;
            }

            canUseAd = feedAdLoader.pollAd();
            if (canUseAd != null) {
                AppLogger.debug("feedAdEvent new");
                feedAdSlots.add(canUseAd);
            }
        }

        if (canUseAd != null) {
            canUseAd.adStyle = entry.hashCode();
        }

        return canUseAd;
    }

    /**
     * Puts the chosen ad's view into the row container, detaching it from any earlier row, and
     * hooks up the dislike callback. Returns null when there is no loader or no ad.
     */
    public final NativeAdHolder bindFeedAdCard(BaseViewHolder helper, ListEntry entry) {
        if (helper == null) {
            return null;
        }
        ViewGroup container = (ViewGroup) helper.itemView;

        if (feedAdLoader == null) {
            return null;
        }
        NativeAdHolder chosen = acquireFeedAd(entry);
        if (chosen == null) {
            AppLogger.debug("feedAdEvent empty ");
            return chosen;
        }

        AppLogger.debug("feedAdEvent show ");
        helper.itemView.setTag(chosen);
        container.removeAllViews();
        // A view can have only one parent, so the ad view is taken out of any row it still sits in
        // before it is added here.
        ViewGroup parent = (ViewGroup) chosen.adView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(chosen.adView, params);
        chosen.setOnDislikeListener(getActivity(), () -> onFeedAdClosed(entry, chosen));
        return chosen;
    }

    /**
     * An ad that stayed visible for more than 1.5 seconds is flagged isShown, which stops
     * acquireFeedAd from giving it to other entries.
     */
    public final void markFeedAdHidden(NativeAdHolder holder) {
        if (holder == null) {
            return;
        }
        holder.isClosed = false;
        if (SystemClock.elapsedRealtime() - holder.showTime > 1500) {
            holder.isShown = true;
            AppLogger.debug("feedAdEvent hide hasShow");
        } else {
            AppLogger.debug("feedAdEvent hide");
        }
    }

    /**
     * Records when the ad appeared and counts how often it was shown; acquireFeedAd uses these
     * values to reuse or evict holders.
     */
    public final void markFeedAdShown(NativeAdHolder holder) {
        AppLogger.debug("feedAdEvent show:" + holder.adPosition);
        holder.showTime = SystemClock.elapsedRealtime();
        ++holder.adPosition;
        holder.isClosed = true;
    }

    /**
     * Reapplies the status bar style only while the fragment is visible.
     */
    public void updateBanner() {
        if(isHidden()) {
            return;
        }

        StatusBarUtils.setLightStatusBar(getActivity(), false);
    }

    /**
     * Sets the local completion flag and tells the server, ignoring both the result and any
     * failure.
     */
    public void reportRewardAdComplete() {
        rewardAdCompleteFlag = true;
        Call<Void> call = NetworkHelper.getApiRetrofit().create(GuaGuaKaServiceBackend.class).onRewardAdComplete();
        call.enqueue(new ActivityCallback<Void>(getActivity()) {
            @Override
            public void handleResponse(Call<Void> call, Response<Void> resp) {
            }

            @Override
            public void handleFailure(Call<Void> call, Throwable err) {
            }
        });
    }

}
