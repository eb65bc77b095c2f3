/*
 * Shows a full-screen popup with the result of opening a red packet. It first fills the header and
 * action buttons from the response it was given, then asks the server for the same packet by id,
 * and the fresh reply overwrites the header, reward box and claim list. Tapping a claim row posts
 * a navigation event for that claimer's user id. Dismissal can come from the close button, an
 * action button, a touch outside, a back press or a failed reload; each time, onDismiss passes it
 * on to the caller's close callback. If the supplied loader has a native ad ready, it is added to
 * the ad container.
 */
package com.obbevel.mygold.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.dialog.BaseFullScreenPopupView;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NativeAdHolder;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import events.NavigateEvent;

import com.lxj.xpopup.enums.PopupAnimation;

import org.greenrobot.eventbus.EventBus;

import com.lxj.xpopup.XPopup;

import retrofit2.Call;
import retrofit2.Response;

import app.ads.NativeFeedAdLoader;

public class RedPacketOpenedDialog extends BaseFullScreenPopupView {

    /**
     * Response passed in by the caller. Its id is reused by loadData, and its button fields decide
     * which footer buttons appear.
     */
    public ChatsServiceBackend.GetRedpacketRes redpacketRes;
    /**
     * Optional: notifyClose skips the call when this is null.
     */
    public RedpackDialog.RedpacketCallback closeListener;
    public QuickAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Optional: when null, no ad is shown and the ad container stays empty.
     */
    public NativeFeedAdLoader adLoader;

    public TextView titleView;
    public TextView descView;
    public TextView rewardView;
    public TextView unitView;
    public TextView balanceView;
    public ImageView avatarView;

    /**
     * Builds the popup with no animation. Outside touches and the back key dismiss it, and that
     * dismissal still reaches closeListener through onDismiss.
     */
    public static void show(Activity activity, ChatsServiceBackend.GetRedpacketRes res,
                            RedpackDialog.RedpacketCallback closeListener,
                            NativeFeedAdLoader adLoader) {
        new XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(Boolean.TRUE)
                .dismissOnBackPressed(Boolean.TRUE)
                .asCustom(new RedPacketOpenedDialog(activity, res,
                        closeListener, adLoader))
                .show();
    }


    public RedPacketOpenedDialog(Activity activity, ChatsServiceBackend.GetRedpacketRes redpacketRes,
                                 RedpackDialog.RedpacketCallback closeListener,
                                 NativeFeedAdLoader adLoader) {
        super(activity);
        this.redpacketRes = redpacketRes;
        this.closeListener = closeListener;
        this.adLoader = adLoader;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.redpacket_res;
    }

    /**
     * Runs from onDismiss on each dismissal. Action buttons post their navigation event before
     * calling dismiss, so the caller's onClose comes after that event has been posted.
     */
    public void notifyClose() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        notifyClose();
    }

    @Override
    public void onCreate() {
        ViewGroup adContainer2 = findViewById(R.id.ad_container);
        // Takes at most one ad per popup. If pollAd returns null, nothing is added.
        if (adContainer2 != null && adLoader != null) {
            NativeAdHolder ad = adLoader.pollAd();
            if (ad != null) {
                // The ad fills the container's width, and its height follows the ad view's own
                // content.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                adContainer2.addView(ad.adView, layoutParams);
            }
        }

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new QuickAdapter();

        // Swallows clicks on the content area so they do not reach the background
        findViewById(R.id.outer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Goes through dismiss, so closeListener is still notified. The close button is hidden
        // later if the response supplies either action button.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        avatarView = findViewById(com.alralin.empay.R.id.avatar);
        titleView = findViewById(com.kwad.sdk.R.id.title);
        descView = findViewById(com.alralin.empay.R.id.desc);
        rewardView = findViewById(R.id.reward);
        unitView = findViewById(R.id.unit);
        balanceView = findViewById(R.id.balance);

        // Rows hold RedPacketRecode items that loadData puts in. A tap posts a "user" navigation
        // event carrying that row's uid.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                ChatsServiceBackend.RedPacketRecode recode = (ChatsServiceBackend.RedPacketRecode) adapter.getItem(i);
                EventBus.getDefault().post(new NavigateEvent("user", recode.uid));
            }
        });


        // The avatar is loaded only when a URL is present; otherwise the image view keeps whatever
        // the layout gives it.
        if (!Strings.isNullOrEmpty(redpacketRes.avatar)) {
            NetworkHelper.getPicasso().load(redpacketRes.avatar).into(avatarView);
        }

        // Missing fields show as empty text instead of passing null to setText.
        titleView.setText(Strings.nullToEmpty(redpacketRes.title));
        descView.setText(Strings.nullToEmpty(redpacketRes.desc));
        rewardView.setText(Strings.nullToEmpty(redpacketRes.reward));
        unitView.setText(Strings.nullToEmpty(redpacketRes.unit));
        balanceView.setText(Strings.nullToEmpty(redpacketRes.balance));

        // A non-empty resBt1 swaps the footer: the close button is hidden and the withdraw area
        // and first button are shown. For example, if resBt1 is set and resBt2 is empty, only bt1
        // appears. If resBt1Act is empty, the button shows its label but has no click listener.
        if (!Strings.isNullOrEmpty(redpacketRes.resBt1)) {
            findViewById(R.id.close).setVisibility(View.GONE);
            findViewById(R.id.withdraw).setVisibility(View.VISIBLE);
            findViewById(R.id.bt1).setVisibility(View.VISIBLE);
            TextView bt1Text = findViewById(R.id.bt1text);
            bt1Text.setText(redpacketRes.resBt1);
            if (!Strings.isNullOrEmpty(redpacketRes.resBt1Act)) {
                // Posts a NavigateEvent built from resBt1Act and its two parameters, then
                // dismisses the popup, which fires closeListener.
                findViewById(R.id.bt1).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        EventBus.getDefault().post(new NavigateEvent(
                                redpacketRes.resBt1Act, redpacketRes.resBt1P0, redpacketRes.resBt1P1));
                        dismiss();
                    }
                });
            }
        }
        // Same switch for the second button; when both labels are set, both buttons are visible.
        if (!Strings.isNullOrEmpty(redpacketRes.resBt2)) {
            findViewById(R.id.close).setVisibility(View.GONE);
            findViewById(R.id.withdraw).setVisibility(View.VISIBLE);
            findViewById(R.id.bt2).setVisibility(View.VISIBLE);
            TextView bt2Text = findViewById(R.id.bt2text);
            bt2Text.setText(redpacketRes.resBt2);

            // The small flag label on the second button appears only when resBt2Flag is non-empty.
            if (!Strings.isNullOrEmpty(redpacketRes.resBt2Flag)) {
                TextView flag = findViewById(R.id.bt2flag);
                flag.setVisibility(View.VISIBLE);
                flag.setText(redpacketRes.resBt2Flag);
            }

            if (!Strings.isNullOrEmpty(redpacketRes.resBt2Act)) {
                findViewById(R.id.bt2).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        EventBus.getDefault().post(new NavigateEvent(
                                redpacketRes.resBt2Act, redpacketRes.resBt2P0, redpacketRes.resBt2P1));
                        dismiss();
                    }
                });
            }
        }

        // The reload runs after the initial content is in place, so its reply overwrites what was
        // just shown.
        loadData();

    }

    /**
     * Requests the packet again by redpacketRes.id, passing true and three empty strings. A
     * non-success HTTP status, an empty body or a transport failure shows an error toast and
     * dismisses the popup, which also fires closeListener.
     */
    public final void loadData() {
        // The cast relies on the popup being built with an Activity, which show and the
        // constructor both require.
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }

        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .getRedpacket(redpacketRes.id, true, "", "", "")
                .enqueue(new ActivityCallback<ChatsServiceBackend.GetRedpacketRes>(activity) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.GetRedpacketRes> call,
                                               Response<ChatsServiceBackend.GetRedpacketRes> response) {
                        ChatsServiceBackend.GetRedpacketRes info = response.body();
                        if (!response.isSuccessful() || info == null) {
                            ToastUtils.showActivityToast(activity, "网络异常,请稍后再试");
                            dismiss();
                            return;
                        }

                        if (!Strings.isNullOrEmpty(info.avatar)) {
                            NetworkHelper.getPicasso().load(info.avatar).into(avatarView);
                        }

                        descView.setText(Strings.nullToEmpty(info.desc));

                        // State 1 shows the reward box with the reward and unit. State 2 replaces
                        // desc with the server message and hides the box. Any other state leaves
                        // the box as the layout set it, with desc from just above.
                        if (info.state == 1) {
                            findViewById(R.id.reward_box).setVisibility(View.VISIBLE);
                            rewardView.setText(Strings.nullToEmpty(info.reward));
                            unitView.setText(Strings.nullToEmpty(info.unit));
                        } else if (info.state == 2) {
                            descView.setText(Strings.nullToEmpty(info.message));
                            findViewById(R.id.reward_box).setVisibility(View.GONE);
                        }

                        titleView.setText(Strings.nullToEmpty(info.title));
                        balanceView.setText(Strings.nullToEmpty(info.balance));

                        // Replaces the whole claim list with the reply's records.
                        adapter.setNewData(info.recodes);
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.GetRedpacketRes> call, Throwable t) {
                        ToastUtils.showActivityToast(activity, "网络异常,请稍后再试");
                        dismiss();
                    }
                });
    }

    public static final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.RedPacketRecode, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.list_item_redpacket_recode);
        }

        @Override
        public void convert(BaseViewHolder helper, final ChatsServiceBackend.RedPacketRecode item) {
            // getViewOrNull lets the row layout leave out an avatar without crashing.
            ImageView avatarView = (ImageView) helper.getViewOrNull(com.alralin.empay.R.id.avatar);
            if (avatarView != null) {
                // Clearing first stops a recycled row from showing the previous claimer's picture
                // while the new one loads. With an empty URL the avatar stays blank.
                avatarView.setImageDrawable(null);
                if (!Strings.isNullOrEmpty(item.avatar)) {
                    NetworkHelper.getPicasso().load(item.avatar).into(avatarView);
                }
            }

            helper.setText(R.id.name, item.name);
            helper.setText(com.kwad.sdk.R.id.time, item.time);
            helper.setText(R.id.amount, item.reward);
        }
    }

}
