/*
 * Reacts to the reward ad started from the sign-in result button. When the ad shows, it cancels
 * the loading toast and sets the fragment's loading-history flag. A result clears that flag and
 * the has-more-new flag and shows one of two toasts chosen by the success value. A failure shows
 * the sign-in info directly and then clears both flags.
 */
package com.obbevel.mygold.chat;

import android.widget.Toast;

import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.utils.ToastUtils;

public class ChatRoomFragment$SignInAdCallback extends RewardAd2.RewardAdCallback {
    public final Toast toast;
    public final com.obbevel.mygold.chat.ChatRoomFragment$SignInButton button;

    public ChatRoomFragment$SignInAdCallback(com.obbevel.mygold.chat.ChatRoomFragment$SignInButton button, Toast toast) {
        this.button = button;
        this.toast = toast;
    }

    @Override
    public void onResult(boolean success) {
        toast.cancel();
        if (!success) {
            ToastUtils.showActivityToast(button.signInDialog.signIn.fragment.getActivity(), "广告还没有准备好，请稍后再试");
        } else {
            ToastUtils.showActivityToast(button.signInDialog.signIn.fragment.getActivity(), "广告播放完才能打开红包哦");
        }
        ChatRoomFragment.setHasMoreNew(button.signInDialog.signIn.fragment, false);
        ChatRoomFragment.setLoadingHistory(button.signInDialog.signIn.fragment, false);
    }

    @Override
    public void onFailed(String msg) {
        // A failed ad still reveals the sign-in info, using the same path taken when no ad is
        // required.
        ChatRoomFragment.showSignInfo(button.signInDialog.signIn.fragment, button.signInDialog.signIn.message, button.signInDialog.res);
        ChatRoomFragment.setHasMoreNew(button.signInDialog.signIn.fragment, false);
        ChatRoomFragment.setLoadingHistory(button.signInDialog.signIn.fragment, false);
    }

    @Override
    public void onShown() {
        toast.cancel();
        ChatRoomFragment.setLoadingHistory(button.signInDialog.signIn.fragment, true);
    }
}
