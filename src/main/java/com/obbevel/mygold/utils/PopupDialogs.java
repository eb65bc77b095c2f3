/*
 * Builds and shows the app's XPopup dialogs and keeps a per-activity record of which tagged
 * dialogs are open. Most show methods attach a callback that adds a fixed tag on show and removes
 * it on dismiss, so hasDialogTags can tell whether that activity has one of them on screen. The
 * login, pay-bind, withdraw, renewal and order-state dialogs are not tracked. Several methods also
 * send show, confirm and cancel events through Reporter. The tag map is static and lazily created:
 * it stays null until the first tag, and a key is dropped once its list empties.
 */
package com.obbevel.mygold.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.buy.BuyDiscountDialog;
import com.obbevel.mygold.buy.DiscountDialogModel;
import com.obbevel.mygold.buy.DiscountLookAdDialog;
import com.obbevel.mygold.buy.DramaTabBuyInfoModel;
import com.obbevel.mygold.buy.HomeLimitedBuyDialog;
import com.obbevel.mygold.buy.HomeLimitedBuyDialog2;
import com.obbevel.mygold.buy.OrderStateEvent;
import com.obbevel.mygold.buy.RetainDialog;
import com.obbevel.mygold.buy.RetainModel;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.dialog.QuickWithdrawSuccessDialog;
import com.obbevel.mygold.dialog.WithdrawPacketDialog;
import com.obbevel.mygold.dialog.WithdrawProgressDialog;
import com.obbevel.mygold.drama.CloseOptionModel;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.drama.LikePopupView;
import com.obbevel.mygold.drama.SexDramaModel;
import com.obbevel.mygold.drama.SexSelectedDialog;
import com.obbevel.mygold.login.LoginAgainDialog;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopupDialogs {

    // Tags of the dialogs currently shown, keyed by the activity's simple class name
    public static HashMap<String, List<String>> shownDialogTags;

    /**
     * Returns true only when the map exists, holds a list under this activity's simple class name,
     * and that list is non-empty. Because the key is the class name, two live instances of the
     * same activity class share one list, and a tag added through either makes both report true.
     */
    public static boolean hasDialogTags(Activity ctx) {
        if (shownDialogTags == null) {
            return false;
        }
        String key = ctx.getClass().getSimpleName();
        if (!shownDialogTags.containsKey(key)) {
            return false;
        }
        List<String> tags = shownDialogTags.get(key);
        if (tags != null && tags.size() > 0) {
            return true;
        }
        return false;
    }

    public static void removeDialogTag(Activity ctx, String tag) {
        String key = ctx.getClass().getSimpleName();
        if (shownDialogTags == null) {
            return;
        }
        if (shownDialogTags.containsKey(key)) {
            List<String> tags = shownDialogTags.get(key);
            if (tags != null) {
                // List.remove drops only one matching entry, so a tag added twice must be removed
                // twice. For example, add "A", add "A", then remove "A" leaves ["A"], and
                // hasDialogTags stays true. Removing a tag that is absent changes nothing.
                tags.remove(tag);
            }
            // An emptied list is deleted together with its key, which agrees with hasDialogTags
            // treating a missing key as no open dialogs.
            if (tags == null || tags.size() == 0) {
                shownDialogTags.remove(key);
            }
        }
    }

    public static void addDialogTag(Activity ctx, String tag) {
        String key = ctx.getClass().getSimpleName();
        if (shownDialogTags == null) {
            shownDialogTags = new HashMap<>();
        }
        List<String> tags = shownDialogTags.containsKey(key) ? shownDialogTags.get(key) : null;
        if (tags == null) {
            tags = new ArrayList<>();
        }
        // Duplicates are kept, so each show needs its own matching dismiss before the activity
        // reads as free.
        tags.add(tag);
        // put matters only for a newly created list; for an existing list it stores the same
        // object again.
        shownDialogTags.put(key, tags);
    }

    public static BasePopupView showDiscountDialog(final Activity activity, DiscountDialogModel discountDialogModel) {

        // The tag is added in onShow and removed in onDismiss, so hasDialogTags sees it only while
        // the dialog is on screen. Touch-outside and back-key dismissal are both off, so only the
        // dialog's own controls can close it. isDestroyOnDismiss releases the view once it closes,
        // so the returned handle is for dismissing, not for showing again.
        BasePopupView view = new XPopup.Builder(activity)
                .shadowBgColor(ContextCompat.getColor(activity, R.color.black_89))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        addDialogTag(activity, "buyDiscountDialog");
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        removeDialogTag(activity, "buyDiscountDialog");
                    }
                })
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new BuyDiscountDialog(activity, discountDialogModel))
                .show();
        return view;
    }

    public static BasePopupView showHomeLimitedBuyDialog2(final Activity activity, DramaTabBuyInfoModel discountModel, ResultCallback<DramaTabBuyInfoModel> callback) {

        // Same modal setup as showDiscountDialog, tracked under "HomeLimitedBuyDialog2". The
        // callback is only passed to the dialog; this method never calls it.
        BasePopupView view = new XPopup.Builder(activity)
                .shadowBgColor(ContextCompat.getColor(activity, R.color.black_89))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        addDialogTag(activity, "HomeLimitedBuyDialog2");
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        removeDialogTag(activity, "HomeLimitedBuyDialog2");
                    }
                })
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new HomeLimitedBuyDialog2(activity, discountModel, callback))
                .show();
        return view;
    }

    public static BasePopupView showHomeLimitedBuyDialog(final Activity activity, DramaTabBuyInfoModel discountModel, ResultCallback<DramaTabBuyInfoModel> callback) {

        // Tracked under its own tag, "HomeLimitedBuyDialog", so this variant and the "2" variant
        // are counted separately when both are open.
        BasePopupView view = new XPopup.Builder(activity)
                .shadowBgColor(ContextCompat.getColor(activity, R.color.black_89))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        addDialogTag(activity, "HomeLimitedBuyDialog");
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        removeDialogTag(activity, "HomeLimitedBuyDialog");
                    }
                })
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new HomeLimitedBuyDialog(activity, discountModel, callback))
                .show();
        return view;
    }

    /**
     * Not tagged, so hasDialogTags ignores it. It accepts any Context, unlike the tagged methods
     * that cast the context to Activity.
     */
    public static void showLoginAgainDialog(Context ctx, Runnable onConfirm) {
        new XPopup.Builder(ctx)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new LoginAgainDialog(ctx, onConfirm))
                .show();
    }

    public static void showLoginAgainDialogCustom(Context ctx, String title, String content, String titleConfirm, String titleCancel, Runnable onConfirm) {
        // Same modal, untracked setup as showLoginAgainDialog, with the caller's own title,
        // content and button texts.
        new XPopup.Builder(ctx)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new LoginAgainDialog(ctx, title, content, titleConfirm, titleCancel, onConfirm))
                .show();
    }

    public static void showOnlyConfirmDialog(Context ctx, CharSequence title, CharSequence msg, CharSequence confirm) {

        // title must be non-null because its length is read. The event label is title, or msg when
        // title is empty; for example, title "" and msg "Done" report "Done". The "" +
        // concatenation turns both into Strings, so the ImmutableMap values are never null.
        Reporter.report(
                ctx.getClass().getSimpleName(),
                "",
                0,
                0,
                (title.length() == 0) ? ("" + msg) : ("" + title),
                "dialogOnShow",
                com.google.common.collect.ImmutableMap.of(
                        "title", "" + title,
                        "content", "" + msg
                )
        );
        // ctx must be an Activity, because both callbacks cast it and would throw
        // ClassCastException otherwise.
        XPopup.Builder builder = new XPopup.Builder(ctx)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        addDialogTag((Activity) ctx, "showOnlyConfirmDialog");
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        removeDialogTag((Activity) ctx, "showOnlyConfirmDialog");
                    }
                })
                .isDestroyOnDismiss(true);
        // The final true hides the cancel button, leaving only confirm. Both listeners are null,
        // so no caller code runs on either button.
        builder.asConfirm(title, msg, "", confirm, null, null, true)
                .show();
    }

    public static void showPayBindDialog(Context ctx, CharSequence title, CharSequence msg, OnConfirmListener listener, OnCancelListener cancelListener) {

        Reporter.report(
                ctx.getClass().getSimpleName(),
                "",
                0,
                0,
                (title.length() == 0) ? ("" + msg) : ("" + title),
                "dialogOnShow",
                com.google.common.collect.ImmutableMap.of(
                        "title", "" + title,
                        "content", "" + msg
                )
        );
        // Uses the dialog_pay_bind layout and keeps the cancel button (false), labelled "not now"
        // against a confirm button labelled "go bind". Touch-outside and back-key dismissal are
        // off, so one of the two buttons must be pressed.
        new XPopup.Builder(ctx)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .asConfirm(
                        title,
                        msg,
                        "暂不绑定",
                        "去绑定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Confirm sends its report first and then runs the caller's
                                // listener.
                                Reporter.report(
                                        ctx.getClass().getSimpleName(),
                                        "",
                                        0,
                                        0,
                                        (title.length() == 0) ? ("" + msg) : ("" + title),
                                        "dialogOnConfirm",
                                        com.google.common.collect.ImmutableMap.of(
                                                "title", "" + title,
                                                "content", "" + msg
                                        )
                                );
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancel runs the caller's listener before reporting, the reverse
                                // of confirm, so a listener that throws stops the cancel event
                                // from being sent.
                                if (cancelListener != null) {
                                    cancelListener.onCancel();
                                }
                                Reporter.report(
                                        ctx.getClass().getSimpleName(),
                                        "",
                                        0,
                                        0,
                                        (title.length() == 0) ? ("" + msg) : ("" + title),
                                        "dialogOnCancel",
                                        com.google.common.collect.ImmutableMap.of(
                                                "title", "" + title,
                                                "content", "" + msg
                                        )
                                );
                            }
                        },
                        false,
                        R.layout.dialog_pay_bind
                ).show();
    }


    public static void showDiscountLookAdDialog(Context ctx, DiscountDialogModel discountDialogModel, List<String> canUnlockAdIds) {

        // Both look-ad dialogs use the tag "DiscountLookAdDialog". Since duplicates are kept,
        // showing both and then dismissing one still leaves the activity tagged. This one builds
        // the dialog in "ad" mode from a discount model.
        new XPopup.Builder(ctx)
                .shadowBgColor(ContextCompat.getColor(ctx, R.color.black_50))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        addDialogTag((Activity) ctx, "DiscountLookAdDialog");
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        removeDialogTag((Activity) ctx, "DiscountLookAdDialog");
                    }
                })
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new DiscountLookAdDialog(ctx, "ad", discountDialogModel, canUnlockAdIds))
                .show();
    }

    public static BasePopupView showPayLookAdDialog(Context ctx, OrderStateEvent event, List<String> canUnlockAdIds, Runnable discountCallback) {

        // Same dialog class in "pay" mode, built from an order event and a discount callback, and
        // returned so the caller can dismiss it.
        BasePopupView view = new XPopup.Builder(ctx)
                .shadowBgColor(ContextCompat.getColor(ctx, R.color.black_50))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        addDialogTag((Activity) ctx, "DiscountLookAdDialog");
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        removeDialogTag((Activity) ctx, "DiscountLookAdDialog");
                    }
                })
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new DiscountLookAdDialog(ctx, "pay", event, canUnlockAdIds, discountCallback))
                .show();
        return view;
    }

    public static void showQuickWithdrawSuccessDialog(Context ctx, ChatsServiceBackend.GetRewardRes getRewards) {
        // Untracked, with a transparent navigation bar and no animation; touch-outside and back
        // handling are left at the library defaults.
        new XPopup.Builder(ctx)
                .isDestroyOnDismiss(true)
                .navigationBarColor(ContextCompat.getColor(ctx, R.color.trans))
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(new QuickWithdrawSuccessDialog(ctx, getRewards))
                .show();
    }

    public static BasePopupView showRetainDialog(AppCompatActivity activity, RetainModel model, ResultCallback<OrderStateEvent> callback, Runnable activateCallback) {


        // Tracked as "RetainDialog", but unlike the other purchase dialogs it leaves touch-outside
        // and back dismissal at the library defaults. An AppCompatActivity is required, so no cast
        // is needed in the callbacks.
        BasePopupView view = new XPopup.Builder(activity)
                .shadowBgColor(ContextCompat.getColor(activity, R.color.black_89))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        addDialogTag(activity, "RetainDialog");
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        removeDialogTag(activity, "RetainDialog");
                    }
                })
                .isDestroyOnDismiss(true)
                .asCustom(new RetainDialog(activity, model, callback, activateCallback))
                .show();
        return view;
    }

    public static void showSexSelectedDialog(Context context, SexDramaModel rsp, Runnable onDismiss) {

        XPopup.Builder builder = new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .navigationBarColor(ContextCompat.getColor(context, com.alralin.empay.R.color.white))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        // The caller's onDismiss runs before the tag is removed, so hasDialogTags
                        // still reports this dialog while that runnable executes.
                        if (onDismiss != null) {
                            onDismiss.run();
                        }
                        removeDialogTag((Activity) context, "SexSelectedDialog");
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        super.onShow(popupView);
                        addDialogTag((Activity) context, "SexSelectedDialog");
                    }
                })
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false);
        builder.asCustom(new SexSelectedDialog(context, rsp))
                .show();
    }

    public static void showLikePopup(Context ctx, View target, List<CloseOptionModel> closeOptions, DramaItem drama, ResultCallback<String> callback) {
        LikePopupView popupView = new LikePopupView(ctx, closeOptions, drama, callback);
        // atView anchors the popup to target. The user's choice reaches the caller only through
        // the callback handed to LikePopupView.
        new XPopup.Builder(ctx)
                .atView(target)
                .shadowBgColor(ContextCompat.getColor(ctx, R.color.black_25))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        addDialogTag((Activity) ctx, "LikePopupView");
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        removeDialogTag((Activity) ctx, "LikePopupView");
                    }
                })
                .asCustom(popupView)
                .show();
    }

    public static void showWithdrawPacketDialog(Context context, ChatsServiceBackend.ReportRewardRes rsp, Runnable onClose) {

        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // onClose runs after the base callback on every dismissal, whichever way
                        // the dialog closes. The dialog is not tagged.
                        super.onDismiss(popupView);
                        if (onClose != null) {
                            onClose.run();
                        }
                    }
                })
                .asCustom(new WithdrawPacketDialog(context, rsp))
                .show();
    }

    public static void showWithdrawProgressDialog(Context context, ChatsServiceBackend.ReportRewardRes rsp) {

        // Untracked and with no callbacks; it only shows the progress dialog built from rsp.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new WithdrawProgressDialog(context, rsp))
                .show();
    }

    /**
     * Asks to agree to the renewal terms before paying; onConfirm runs on the confirm button only.
     */
    public static BasePopupView showRenewAgreementDialog(Context ctx, CharSequence title, CharSequence content, CharSequence confirm, String agreementUrl, Runnable onConfirm) {
        return new XPopup.Builder(ctx)
                .dismissOnTouchOutside(false)
                .asConfirm(title, content, "", confirm, () -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                }, null, false)
                .show();
    }

    /**
     * Shows the order result the server sent with the event (title, text, button); onConfirm runs
     * on the button, onCancel when the dialog is cancelled.
     */
    public static BasePopupView showOrderStateDialog(Context ctx, OrderStateEvent event, Runnable onCancel, Runnable onConfirm) {
        return new XPopup.Builder(ctx)
                .dismissOnTouchOutside(false)
                .asConfirm(event.dialogTitle, event.dialogDesc, "", event.dialogButton, () -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                }, () -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                }, onCancel == null)
                .show();
    }

}
