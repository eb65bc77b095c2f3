package com.obbevel.mygold.chat;

import android.app.Activity;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.GetSignInInfoRes;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.Message;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ToastUtils;

import ui.popup.TextInfo;

import dialog.DialogBuilder;
import dialog.DialogUtils2;
import com.kongzue.dialog.v3.WaitDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Retrofit callback for the sign-in request; always dismisses the loading dialog first, whatever
 * the outcome.
 */
public class ChatRoomFragment$SignIn extends ActivityCallback<GetSignInInfoRes> {
    public final WaitDialog loadingDialog;
    public final Message message;
    public final ChatRoomFragment fragment;

    public ChatRoomFragment$SignIn(ChatRoomFragment fragment, Activity activity, WaitDialog loadingDialog, Message message) {
        super(activity);
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
        this.message = message;
    }

    @Override
    public void handleResponse(Call<GetSignInInfoRes> call, Response<GetSignInInfoRes> response) {
        loadingDialog.doDismiss();
        if (response.isSuccessful() && response.body() != null) {
            GetSignInInfoRes res = response.body();
            // Error 0 means success: an optional ad preload, then the result dialog. Any other
            // code marks the message and refreshes the list.
            if (res.error == 0) {
                if (res.showAd) {
                    // Preloading now lets the reward ad be ready by the time the user taps the
                    // dialog button.
                    RewardAdManager.preload(fragment.getActivity());
                }
                DialogBuilder.showCustomDialog((AppCompatActivity) fragment.getActivity(), R.layout.dialog_chat_sign_res, new ChatRoomFragment$SignInDialog(this, res)).show();
            } else {
                ChatRoomFragment.markReaction(message, res.error);
                ChatRoomFragment.getMessageAdapter(fragment).notifyDataSetChanged();
                // The server message dialog appears only when the message is non-empty; otherwise
                // the error is shown only through the marked reaction.
                if (!Strings.isNullOrEmpty(response.body().message)) {
                    DialogUtils2.showMessageDialog((AppCompatActivity) fragment.getActivity(), "提示", Html.fromHtml(response.body().message)).setContentStyle(new TextInfo().setFontSize(17).setFontColor(fragment.getResources().getColor(R.color.main_color))).setConfirmText("知道了");
                }
            }
        } else {
            ToastUtils.showActivityToast(fragment.getActivity(), "网络异常，请稍后再试");
        }
    }

    @Override
    public void handleFailure(Call<GetSignInInfoRes> call, Throwable t) {
        loadingDialog.doDismiss();
        ToastUtils.showActivityToast(fragment.getActivity(), "网络异常，请稍后再试");
    }
}
