package com.obbevel.mygold.chat;
import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.BaseUpFetchModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.HtmlUtils;
import com.obbevel.mygold.utils.NativeAdHolder;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.ToastUtils;

import events.NavigateEvent;

import app.log.AppLogger;
import java.util.LinkedList;
import java.util.List;

import dialog.DialogUtils2;

import ui.popup.TextInfo;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import app.ads.AdCallbackHelper;
import app.ads.NativeFeedAdLoader;

public class ChatRoomFragment extends BaseFragment implements NativeFeedAdLoader.LoadListener, Refreshable {
    public String roomType;
    public String roomId;
    public List<ChatsServiceBackend.Message> messages = new LinkedList<>();
    public Handler uiHandler;
    public Handler pollHandler;
    public RecyclerView chatRecyclerView;
    public RecyclerView emojiList;
    public View contentView;
    public View rootView;
    public QuickAdapter messageAdapter;
    public ToolsQuickAdapter toolsAdapter;
    public EmojisQuickAdapter emojisAdapter;
    public ChatFileUploader presenter;
    public int[] location = new int[2];
    public boolean isLoading = false;
    public boolean autoScroll2 = true;
    public boolean autoScroll = true;
    public TextView rightAnchorLabel;
    public TextView leftAnchorLabel;
    public TextView dateText;
    public View emptyStateView;
    public boolean emptyStateShown = false;
    public TextView goldBalanceText;
    public View contentView2;
    public LottieAnimationView introAnimation;
    public LottieAnimationView loadingAnimation;
    public List<NativeAdHolder> adList = new LinkedList<>();

    public View bottomMaskView;
    public boolean blocked;
    public View bottomBox;

    public ChatsServiceBackend.GetInfoRes roomInfo;
    public CalendarInfo calendarInfo = null;
    public String adId;
    public NativeFeedAdLoader feedAdLoader;

    public static class CalendarInfo {
        int start;
        int end;
        String title;
        String desc;
        String rule;
        String local;
        String type;
    }

    public final void showAdForMessage(ChatsServiceBackend.Message message) {
        if (roomInfo != null) {
            String adId;
            String adTag;
            if ("redpacket".equals(message.type)) {
                adId = roomInfo.rewardCancelAd;
                adTag = "";
            } else {
                adId = roomInfo.dlgCloseAd;
                adTag = "";
            }

            if (message.showAd && !Strings.isNullOrEmpty(adId)) {
                AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(roomType),
                        "roomId", Strings.nullToEmpty(roomId),
                        "msgId", "" + message.offset,
                        "msgUid", "" + Strings.nullToEmpty(message.from)));
                if (!AdRewardHelper.isAdShowLimited(Strings.nullToEmpty(roomType), Strings.nullToEmpty(roomId), "" + message.offset, adTag, 1)) {
                    releaseAd();
                    InterstitialAdManager.showAd(getActivity(), "", adId, new InterstitialAdManager.InterstitialAdCallback() {
                        @Override
                        public void onLoaded(boolean isLoaded) {
                        }

                        @Override
                        public void onMessage(String message) {
                            AdCallbackHelper.handleMessage(this, message);
                        }

                        @Override
                        public void onClose() {
                            setHasMoreNew(ChatRoomFragment.this, false);
                            AdRewardHelper.reportAdRecords(ChatRoomFragment.this.getActivity());
                        }

                        @Override
                        public void onShow(String placement) {
                            onResumeTask(ChatRoomFragment.this);
                        }
                    });
                }
            }
        }
    }

    public final void signIn(ChatsServiceBackend.Message message, ChatsServiceBackend.GetSignInInfoRes signInInfo) {
        ChatsServiceBackend.SignInReq req = new ChatsServiceBackend.SignInReq();
        req.roomId = roomId;
        req.roomType = roomType;
        req.key = message.param0;
        NetworkHelper.getApiRetrofit()
                .create(ChatsServiceBackend.class)
                .singIn(req)
                .enqueue(new ActivityCallback<ChatsServiceBackend.SignInRes>(getActivity()) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.SignInRes> call, Response<ChatsServiceBackend.SignInRes> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().error == 0) {
                                markReaction(message, 1);
                                if (!Strings.isNullOrEmpty(signInInfo.calendar)) {
                                    DialogUtils2.showConfirm((AppCompatActivity) ChatRoomFragment.this.getActivity(),
                                            "",
                                            "" + response.body().amount + "",
                                            "", "")
                                            .setOnOkButtonClickListener(((dialog, v) -> {
                                                calendarInfo = new Gson().fromJson(signInInfo.calendar, CalendarInfo.class);
                                                setAtBottomFlag(ChatRoomFragment.this, true);
                                                return false;
                                            }))
                                            .setOnCancelButtonClickListener(((dialog, v) -> {
                                                return false;
                                            }))
                                            .setTitleTextInfo(new TextInfo().setBold(false).setFontSize(17).setFontColor(ChatRoomFragment.this.getResources().getColor(R.color.main_color)))
                                            .setMessageTextInfo(new TextInfo().setBold(false).setFontColor(ChatRoomFragment.this.getResources().getColor(R.color.main_color)))
                                            .setButtonTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)))
                                    ;
                                } else {
                                    DialogUtils2.showMessage((AppCompatActivity) ChatRoomFragment.this.getActivity(),
                                            "",
                                            "" + response.body().amount + "",
                                            "")
                                            .setOnOkButtonClickListener(((dialog, v) -> {
                                                return false;
                                            }))
                                            .setTitleTextInfo(new TextInfo().setBold(false).setFontSize(17).setFontColor(ChatRoomFragment.this.getResources().getColor(R.color.main_color)))
                                            .setMessageTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)))
                                    ;
                                }


                            } else {
                                markReaction(message, response.body().error);

                                if (!Strings.isNullOrEmpty(response.body().message)) {
                                    ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), response.body().message);
                                }
                            }
                            getMessageAdapter(ChatRoomFragment.this).notifyDataSetChanged();
                        } else {
                            ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "");
                        }
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.SignInRes> call, Throwable t) {
                        ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "");
                    }
                });
    }

    public final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.Message, BaseViewHolder> implements LoadMoreModule, UpFetchModule {
        public QuickAdapter() {
            super(0);
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @NonNull
        @Override
        public BaseUpFetchModule addUpFetchModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseUpFetchModule(baseQuickAdapter);
        }

        @Override
        public void convert(BaseViewHolder holder, ChatsServiceBackend.Message item) {
            View view = holder.getViewOrNull(R.id.image_box);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.self) {
                            setRoomNameText(ChatRoomFragment.this, item.from);
                        } else {
                            EventBus.getDefault().post(new NavigateEvent("edit_profile"));
                        }
                    }
                });
            }

            ImageView imageView = holder.getViewOrNull(com.kwad.sdk.R.id.image);
            if (imageView != null) {
                imageView.setImageDrawable(null);
                if (!Strings.isNullOrEmpty(item.avatar)) {
                    NetworkHelper.getPicasso().load(item.avatar).into(imageView);
                }
            }

            TextView textView = holder.getViewOrNull(R.id.name);
            if (textView != null) {
                Spanned spanned = HtmlUtils.fromHtml(Strings.nullToEmpty(item.name), textView);
                textView.setText(spanned);
            }

            CheckBox togBox = holder.getViewOrNull(com.alralin.empay.R.id.selected);
            if (togBox != null) {
                int offset = item.offset;
                togBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {
                            getUnreadCountMap(ChatRoomFragment.this).remove(offset);
                        } else {
                            getUnreadCountMap(ChatRoomFragment.this).put(offset, item);
                        }
                    }
                });
                if (isAutoShowingTools(ChatRoomFragment.this)) {
                    togBox.setVisibility(View.VISIBLE);
                    if (getUnreadCountMap(ChatRoomFragment.this).get(item.offset) != null) {
                        togBox.setChecked(true);
                    } else {
                        togBox.setChecked(false);
                    }
                } else {
                    togBox.setVisibility(View.GONE);
                }
            }

            if ("text".equals(item.type)) {
                bindTextMessage(holder, item);
            } else if ("notify".equals(item.type)) {
                bindNotifyMessage(holder, item);
            } else if ("redpacket".equals(item.type)) {
                bindHotState(holder, item);
            } else if ("voice".equals(item.type)) {
                bindMessageBubble(holder, item);
            } else if ("image".equals(item.type)) {
                bindImageMessage(holder, item);
            } else if ("video".equals(item.type)) {
                if ("useTTVideo".equals(item.value))
                    bindElementContent(holder, item);
                else bindImageMessage2(holder, item);
            } else if ("".equals(item.type)) {
                bindAdPlaceholder(holder, item);
            } else if ("sign-in".equals(item.type)) {
                bindUnreadState(holder, item);
            } else if ("action".equals(item.type)) {
                bindActionMessage(holder, item);
            } else {
                holder.setText(com.kwad.sdk.R.id.text, "[当前版本不支持此消息]");
            }
        }

        public void bindActionMessage(BaseViewHolder holder, ChatsServiceBackend.Message item) {
            holder.setText(com.kwad.sdk.R.id.text, android.text.Html.fromHtml(item.text));
            holder.setText(com.alralin.empay.R.id.desc, android.text.Html.fromHtml(item.desc));
            ImageView imageView = holder.getViewOrNull(R.id.content_image);
            if (!Strings.isNullOrEmpty(item.file)) {
                Glide.with(imageView.getContext())
                        .load(item.file)
                        .override(SIZE_ORIGINAL, SIZE_ORIGINAL).into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
        }

        public void bindAdPlaceholder(BaseViewHolder holder, ChatsServiceBackend.Message item) {
            holder.itemView.setTag(null);
            FrameLayout frameLayout = holder.getViewOrNull(R.id.ad_container);
            frameLayout.removeAllViews();
            createFeedAdHolder(ChatRoomFragment.this, holder, item);
        }

        @Override
        public int getDefItemViewType(int position) {
            ChatsServiceBackend.Message message = getData().get(position);
            if ("text".equals(message.type)) {
                return 1;
            } else if ("voice".equals(message.type)) {
                return 3;
            } else if ("image".equals(message.type)) {
                return 4;
            } else if ("video".equals(message.type)) {
                if ("useTTVideo".equals(message.value))
                    return 10;
                else return 5;
            } else if ("redpacket".equals(message.type)) {
                if (!isMessageRead(message)) {
                    return 6;
                } else {
                    return 7;
                }
            } else if ("sign-in".equals(message.type)) {
                return 8;
            } else if ("action".equals(message.type)) {
                return 9;
            } else if ("".equals(message.type)) {
                return 100; // feed ad
            } else if ("notify".equals(message.type)) {
                return 101;
            } else {
                return super.getDefItemViewType(position);
            }
        }

        public void bindImageMessage(BaseViewHolder holder, ChatsServiceBackend.Message item) {
            ImageView imageView = holder.getViewOrNull(R.id.content_image);
            if (imageView != null) {
                imageView.setImageDrawable(null);
                if (item.width != 0 && item.height != 0) {
                    Size size = measureSize(ChatRoomFragment.this, item.width, item.height, 84, 84, 267, 180, true);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = size.getHeight();
                    layoutParams.width = size.getWidth();
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setAdjustViewBounds(false);
                    imageView.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = -2;
                    layoutParams.width = -2;
                    imageView.setAdjustViewBounds(true);
                    imageView.setLayoutParams(layoutParams);
                }

                if (!Strings.isNullOrEmpty(item.file)) {
                    Glide.with(imageView.getContext())
                            .load(item.file)
                            .override(SIZE_ORIGINAL, SIZE_ORIGINAL).into(imageView);
                }
            }

        }

        public final void bindNotifyMessage(BaseViewHolder holder, ChatsServiceBackend.Message item) {
            TextView textView = holder.getViewOrNull(com.kwad.sdk.R.id.text);
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(ChatRoomFragment.this, holder.itemView, item);
                    return true;
                }
            });
            textView.setText(formatTip(ChatRoomFragment.this, item.text, textView));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setBackButtonVisible(boolean visible) {
        if (rootView == null) {
            return;
        }
        View view = rootView.findViewById(com.alralin.empay.R.id.back_btn);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void closeRoom() {
        BaseFragment.OnCloseListener listener = onCloseListener;
        if (listener != null) {
            listener.onClose(this);
        }
    }

    public final NativeAdHolder bindFeedAd(BaseViewHolder holder, ChatsServiceBackend.Message message) {
        if (holder == null) {
            return null;
        }
        FrameLayout frameLayout = holder.getViewOrNull(R.id.ad_container);
        if (feedAdLoader == null) {
            return null;
        }

        NativeAdHolder helper = obtainFeedAd(message.offset);
        if (helper != null) {
            AppLogger.debug("feedAdEvent show " + message.offset);
            holder.itemView.setTag(helper);
            frameLayout.removeAllViews();
            ViewGroup parent = (ViewGroup) helper.adView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            frameLayout.addView(helper.adView, params);
            helper.setOnDislikeListener(getActivity(), () -> removeAdMessage(message, helper));

            return helper;
        } else {
            AppLogger.debug("feedAdEvent empty " + message.offset);
        }

        return null;
    }

    public final void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        if (autoScroll) {
            AppLogger.debug("autoScroll on");
        } else {
            contentView2.setVisibility(View.VISIBLE);
            AppLogger.debug("autoScroll off");
        }
    }

    public final CharSequence buildLinkText(String text, View view) {
        Spanned spanned = HtmlUtils.fromHtml(text, view);
        SpannableString spannableString = new SpannableString(spanned);
        URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            handleUrlSpan(spannableString, span);
        }
        return spannableString;
    }

    public void setCardVisible(boolean visible) {
        blocked = visible;
        if (bottomBox == null) {
            return;
        }
        if (visible) {
            bottomBox.setVisibility(View.VISIBLE);
        } else {
            bottomBox.setVisibility(View.GONE);
        }
    }

    public final NativeAdHolder obtainFeedAd(int styleIndex) {
        // when more than five ads are cached, drop the one with the earliest show time
        if (adList.size() > 5) {
            NativeAdHolder latestObj = null;
            for (NativeAdHolder helper : adList) {
                if (latestObj == null || latestObj.showTime > helper.showTime) {
                    latestObj = helper;
                }
            }
            adList.remove(latestObj);
            NativeFeedAdLoader.releaseCachedAd(latestObj);
        }

        for (int i = 0; i < adList.size(); i++) {
            NativeAdHolder helper = adList.get(i);
            if (helper.adStyle == styleIndex) {
                return helper;
            }
        }

        // select a holder which is not attached to a window
        NativeAdHolder holder = null;
        for (int i = 0; i < adList.size(); i++) {
            holder = adList.get(i);
            if (!holder.adView.isAttachedToWindow() && SystemClock.elapsedRealtime() < holder.createTime + 10 * 60 * 1000 && holder.adPosition <= 10 && !holder.isShown) {
                break;
            }
            holder = null;
        }

        if (holder == null) {
            if (!feedAdLoader.hasAd()) {
                feedAdLoader.load(getActivity());
            } else {
                holder = feedAdLoader.pollAd();
                if (holder != null) {
                    AppLogger.debug("feedAdEvent new");
                    adList.add(holder);
                }
            }
        }

        if (holder != null) {
            holder.adStyle = styleIndex;
        }
        return holder;
    }

    public final void showEmptyState() {
        emptyStateShown = true;
        messageAdapter.notifyDataSetChanged();
        contentView.setVisibility(View.VISIBLE);
        emptyStateView.setVisibility(View.GONE);
        bottomBox.setVisibility(View.GONE);
    }


}
