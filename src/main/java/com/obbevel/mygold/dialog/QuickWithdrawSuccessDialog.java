/*
 * Full-screen reward-result popup driven by the GetRewardRes held in C. onCreate binds the layout
 * into B, preloads an interstitial or reward ad according to C.action, fills the title,
 * description and button text from HTML, and chooses which light images appear by C.style. The
 * confirm button posts a NavigateEvent carrying the action and both params, then dismisses. onShow
 * reports the show and plays a sound chosen by style. onDismiss first shows the interstitial for
 * "intstAd", then reports the close and drops B.
 */
package com.obbevel.mygold.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.buy.BuyReporter;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.chat.SoundPlayer;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.databinding.DialogQuickWithdrawSuccessBinding;
import com.obbevel.mygold.utils.DebouncedClickListener;

import events.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

public class QuickWithdrawSuccessDialog extends BaseFullScreenPopupView implements Reportable {
    public DialogQuickWithdrawSuccessBinding B;
    public ChatsServiceBackend.GetRewardRes C;


    public QuickWithdrawSuccessDialog( @NonNull Context context,ChatsServiceBackend.GetRewardRes getRewardRes) {
        super(context);
        C = getRewardRes;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_quick_withdraw_success;
    }

    @Override
    public void onCreate() {
        // Binding and the close listener come before the null check, so the popup can still be
        // closed when C is null. The rest of setup is then skipped and the layout keeps its
        // default content.
        B = DialogQuickWithdrawSuccessBinding.bind(this.getPopupImplView());

        B.imgDialogClose.setOnClickListener(this::onCloseClicked);
        if(C == null){
            return;
        }

        // "intstAd" preloads with param0, and onDismiss later shows with param1 and param0.
        if("intstAd".equals(C.action)){
            InterstitialAdManager.preload(getContext(), C.param0);
        }
        if("showAd".equals(C.action)){
            // The cast requires the popup to be built with an Activity context, otherwise it
            // throws ClassCastException.
            RewardAdManager.preloadReward((Activity)getContext(), C.param1);
            B.imgVideoIcon.setVisibility(View.VISIBLE);
        }

        // nullToEmpty keeps Html.fromHtml from receiving null, so a missing title shows as empty
        // text.
        B.tvDialogTitle.setText(Html.fromHtml(Strings.nullToEmpty(C.title)));

        // A null or empty description removes the view with GONE, so it takes no space.
        if(Strings.isNullOrEmpty(C.desc)){
            B.tvDesc.setVisibility(View.GONE);
        }else {
            B.tvDesc.setText(Html.fromHtml(Strings.nullToEmpty(C.desc)));
        }

        B.tvSure.setText(Html.fromHtml(Strings.nullToEmpty(C.button)));
        // The debounced listener ignores rapid repeat taps. With an empty action the button only
        // dismisses. Otherwise the NavigateEvent is posted before dismiss starts.
        B.tvSure.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if(!Strings.isNullOrEmpty(C.action)) {
                    EventBus.getDefault().post(new NavigateEvent(C.action, C.param0, C.param1));
                }
                dismiss();
            }
        });

        if(B != null){
            // Style 0 always hides imgLight4 and any other style always hides imgLight3. The
            // remaining light images are set inside each branch.
            if(C.style == 0) {
                B.imgLight4.setVisibility(View.GONE);
               if(TextUtils.equals("com.obbevel.hongbaokd","com.obbevel.miaokan")){
                   B.imgLight.setVisibility(View.INVISIBLE);
                   B.imgLight2.setVisibility(View.GONE);
                   B.imgLight3.setVisibility(View.VISIBLE);
               }else {
                   B.imgLight.setVisibility(View.VISIBLE);
                   B.imgLight2.setVisibility(View.VISIBLE);
                   B.imgLight3.setVisibility(View.GONE);
               }
            }else {
                B.imgLight3.setVisibility(View.GONE);

                if(TextUtils.equals("com.obbevel.hongbaokd","com.obbevel.miaokan")){
                    B.imgLight.setVisibility(View.INVISIBLE);
                    B.imgLight2.setVisibility(View.GONE);
                    B.imgLight4.setVisibility(View.VISIBLE);
                }else {
                    B.imgLight.setVisibility(View.INVISIBLE);
                    B.imgLight2.setVisibility(View.INVISIBLE);
                    B.imgLight4.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        trackShow();
        if(C != null){
            // Both sounds ignore the mute setting. With C null, no sound plays, but the show is
            // still reported.
            if(C.style == 0) {
                SoundPlayer.playGoldIgnoringMute(getContext(), true);
            }else {
                SoundPlayer.playClickIgnoringMute(getContext(), true);
            }
        }
    }

    @Override
    public void onDismiss() {
        if(C != null && "intstAd".equals(C.action)){
            // This runs before super.onDismiss and the close report. It needs an Activity context
            // for the cast.
            InterstitialAdManager.show((Activity)getContext(), C.param1, C.param0);
        }

        super.onDismiss();

        trackClose();
        // B is cleared last, after every step that could use it, so a re-show binds afresh in
        // onCreate.
        B = null;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void trackClose() {
        BuyReporter.reportDismiss(this);

    }

    public void trackShow() {
        BuyReporter.reportShow(this);
    }

}
