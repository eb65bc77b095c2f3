/*
 * Shows an invite screen whose content comes from one invite-info request issued in onCreate. The
 * response is kept in inviteInfo and fills the header and skill images, the status and skill HTML
 * texts and the invite code, and it also supplies the copied and shared text and the rules. Until
 * that response arrives, the copy button does nothing and the rules dialog does not open, because
 * both check inviteInfo for null first. Two full-screen custom dialogs are built on demand: the
 * invite dialog animates its send button and reports show, send and close events, and the rules
 * dialog shows scrollable HTML rules with sure and close buttons that report and then dismiss.
 */
package com.obbevel.mygold.duoduo;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.service.duoduo.DUserInfoServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

import com.kongzue.dialog.v3.CustomDialog;

import anim.AnimationUtils;
import helper.ClipboardUtils;
import helper.ShareUtils;

import retrofit2.Call;
import retrofit2.Response;

public class DInviteActivity extends BaseActivity {
    public TextView atOnceInviteView;
    public LoadImageView backView;
    /**
     * Animation on the invite button, started in onCreate and cancelled and cleared in onDestroy.
     */
    public AnimatorSet inviteAnimator;
    /**
     * Animation on the send button inside the invite dialog; each dialog setup stores a new one
     * here, and the dialog's dismiss listener cancels and clears it.
     */
    public AnimatorSet sendAnimator;
    /**
     * Last successful invite-info response; it stays null until refresh succeeds, and a later
     * failed refresh leaves the previous value in place.
     */
    public DUserInfoServiceBackend.InviteActivityInfoModel inviteInfo;

    public DInviteActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_invite);
        this.atOnceInviteView = this.findViewById(R.id.tv_at_once_invite);
        this.atOnceInviteView.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                DInviteActivity.openInviteDialog(DInviteActivity.this);
            }
        });
        this.backView = this.findViewById(R.id.img_back);
        this.backView.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                DInviteActivity.this.finish();
            }
        });
        ((TextView)this.findViewById(R.id.tv_rule)).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                DInviteActivity.openRuleDialog(DInviteActivity.this);
            }
        });
        ((TextView)this.findViewById(R.id.tv_copy_invite)).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                if (DInviteActivity.this.inviteInfo == null) {
                    return;
                }
                // The clipboard gets share_text, not invite_code, even though the toast refers to
                // the invite code.
                ClipboardUtils.copyText(DInviteActivity.this.inviteInfo.share_text);
                ToastUtils.showActivityToast(DInviteActivity.this, "已成功复制邀请码");
            }
        });
        // The animator is built after the click listener is attached, and onDestroy cancels it so
        // it does not keep running after the activity is gone.
        this.inviteAnimator = AnimationUtils.createAnimator(this.atOnceInviteView);
        this.inviteAnimator.start();
        // The screen shows the layout's own content until the asynchronous callback fills it in.
        this.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.inviteAnimator != null) {
            this.inviteAnimator.cancel();
            this.inviteAnimator = null;
        }

    }

    public void refresh() {
        // The request is queued through ActivityCallback, which receives this activity;
        // handleResponse covers any HTTP reply and handleFailure covers transport errors.
        NetworkHelper.getApiRetrofit().create(DUserInfoServiceBackend.class).inviteInfo().enqueue(new ActivityCallback<DUserInfoServiceBackend.InviteActivityInfoModel>(this) {
            @Override
            public void handleResponse(Call<DUserInfoServiceBackend.InviteActivityInfoModel> call, Response<DUserInfoServiceBackend.InviteActivityInfoModel> response) {
                // A non-2xx status or a missing body only shows a toast, and the views and
                // inviteInfo keep what they had before.
                if (response.isSuccessful() && response.body() != null) {
                    DInviteActivity.this.inviteInfo = response.body();
                    // Each image is loaded only when its URL is non-null; otherwise the view keeps
                    // the image from the layout.
                    if (DInviteActivity.this.inviteInfo.head_image != null) {
                        LoadImageView topImage = DInviteActivity.this.findViewById(R.id.img_top);
                        NetworkHelper.getPicasso().load(DInviteActivity.this.inviteInfo.head_image).into(topImage);
                    }

                    if (DInviteActivity.this.inviteInfo.skill_image != null) {
                        LoadImageView skillImage = DInviteActivity.this.findViewById(R.id.img_invite_skill);
                        NetworkHelper.getPicasso().load(DInviteActivity.this.inviteInfo.skill_image).into(skillImage);
                    }

                    TextView textView = DInviteActivity.this.findViewById(R.id.tv_invite_tips);
                    // status_desc and skills are rendered as HTML through Html.fromHtml, while
                    // invite_code is set as plain text.
                    textView.setText(Html.fromHtml(DInviteActivity.this.inviteInfo.status_desc));
                    textView = DInviteActivity.this.findViewById(R.id.tv_my_invite_coe);
                    textView.setText(DInviteActivity.this.inviteInfo.invite_code);
                    textView = DInviteActivity.this.findViewById(R.id.tv_invite_skill);
                    textView.setText(Html.fromHtml(DInviteActivity.this.inviteInfo.skills));
                } else {
                    ToastUtils.showActivityToast(DInviteActivity.this, "网络异常，请稍后再试");
                }

            }

            @Override
            public void handleFailure(Call<DUserInfoServiceBackend.InviteActivityInfoModel> call, Throwable error) {
                ToastUtils.showActivityToast(DInviteActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * The click listener calls this static helper, which only forwards to the instance method;
     * openRuleDialog does the same for the rules dialog.
     */
    public static void openInviteDialog(DInviteActivity activity) {
        activity.showInviteDialog();
    }

    public static void openRuleDialog(DInviteActivity activity) {
        activity.showRuleDialog();
    }

    private void onInviteSendClick(CustomDialog dialog, View view) {
        this.report("clickInviteDialogSend", "click", null);
        // Before invite info has loaded this passes null, which shareInviteText ignores; the
        // dialog is dismissed in both cases.
        this.shareInviteText(this.inviteInfo != null ? this.inviteInfo.share_text : null);
        dialog.doDismiss();
    }

    private void onInviteCloseClick(CustomDialog dialog, View view) {
        this.report("clickInviteDialogClose", "click", null);
        dialog.doDismiss();
    }

    private void setupInviteDialog(final CustomDialog dialog, View dialogView) {
        LoadImageView sendButton = dialogView.findViewById(R.id.img_send_bt);
        // A new animator replaces the field each time the dialog is set up; cancelSendAnimation
        // stops it on dismiss.
        this.sendAnimator = AnimationUtils.createAnimator(sendButton);
        this.sendAnimator.start();
        sendButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View clickedView) {
                DInviteActivity.this.onInviteSendClick(dialog, clickedView);
            }
        });
        dialogView.findViewById(R.id.img_dialog_close).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View clickedView) {
                DInviteActivity.this.onInviteCloseClick(dialog, clickedView);
            }
        });
    }

    private void onInviteDialogShow(com.kongzue.dialog.util.BaseDialog shownDialog) {
        this.report("InviteDialogShow", "show", null);
    }

    private void cancelSendAnimation() {
        if (this.sendAnimator != null) {
            this.sendAnimator.cancel();
            this.sendAnimator = null;
        }

    }

    /**
     * The text is copied to the clipboard and the app share flow is opened; null or empty text
     * skips both steps.
     */
    public final void shareInviteText(String text) {
        if (!TextUtils.isEmpty(text)) {
            ClipboardUtils.copyText(text);
            ShareUtils.shareApp(this);
        }
    }

    public final void showInviteDialog() {
        // Because it is not cancelable, the dialog closes only through its send or close button;
        // the show listener reports the display and the dismiss listener stops the send animation.
        CustomDialog.build(this, R.layout.dialog_at_once_invite, (dialog, dialogView) -> this.setupInviteDialog(dialog, dialogView))
                .setCancelable(false).setCustomDialogStyleId(R.style.CustomStyle).setFullScreen(true)
                .setOnShowListener(shownDialog -> this.onInviteDialogShow(shownDialog))
                .setOnDismissListener(() -> this.cancelSendAnimation()).show();
    }

    private void setupRuleDialog(final CustomDialog dialog, View dialogView) {
        TextView descView = dialogView.findViewById(R.id.tv_dialog_desc);
        // Scrolling lets the rules text move inside the view when it is longer than the view can
        // show.
        descView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // inviteInfo is non-null here because showRuleDialog returns before building the dialog
        // when it is null.
        descView.setText(Html.fromHtml(this.inviteInfo.rules));
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View clickedView) {
                DInviteActivity.this.onRuleSureClick(dialog, clickedView);
            }
        });
        dialogView.findViewById(R.id.img_dialog_close).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View clickedView) {
                DInviteActivity.this.onRuleCloseClick(dialog, clickedView);
            }
        });
    }

    private void onRuleSureClick(CustomDialog dialog, View view) {
        this.report("clickRuleDialogSure", "click", null);
        dialog.doDismiss();
    }

    private void onRuleCloseClick(CustomDialog dialog, View view) {
        this.report("clickRuleDialogClose", "click", null);
        dialog.doDismiss();
    }

    public final void showRuleDialog() {
        // The rules text comes from inviteInfo, so this dialog cannot open until refresh has
        // succeeded at least once.
        if (this.inviteInfo == null) {
            return;
        }
        // This dialog keeps the default cancelable setting and has no show or dismiss listeners.
        CustomDialog.build(this, R.layout.dialog_rule, (dialog, dialogView) -> this.setupRuleDialog(dialog, dialogView))
                .setCustomDialogStyleId(R.style.CustomStyle).setFullScreen(true).show();
    }
}
