/*
 * Shows a non-cancelable form dialog that collects a phone number, SMS code, name and ID card
 * number and submits them to a real-name endpoint. When the dialog view is bound, it looks up the
 * views, wires the listeners and loads the template info; the response fills the title,
 * description and policy link, and may resume a saved countdown. Tapping get-code stores the phone
 * and start time in MMKV, starts a 60-second button countdown and requests the code. Submitting
 * sends the four fields with the template id; status 0 opens a success dialog whose confirm button
 * notifies the listener and closes this dialog. Dismissal disposes the countdown.
 */
package ui.realname;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.WebviewActivityPlus;
import com.obbevel.kdvideo.my.BindPhoneModel;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.KeyboardUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PhoneNumberChecker;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.withdraw.GongmaoInfoModel;
import com.tencent.mmkv.MMKV;

import com.kongzue.dialog.v3.CustomDialog;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;

import gongmao.GongmaoService;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

import span.SpanBuilder;

/**
 * One instance serves as the dialog's view binder, the click handler for three views, the dismiss
 * listener and the Rx disposable host, so all of these share the fields below.
 */
public class RealNameDialog implements
        CustomDialog.OnBindView,
        View.OnClickListener,
        OnDismissListener,
        DisposableHost {

    public EditText phoneInput;
    public EditText codeInput;
    public EditText nameInput;
    public EditText idCardInput;
    public ShapeTextView bindButton;
    public AppCompatActivity activity;
    public ShapeTextView getCodeButton;
    public CustomDialog dialog;
    public CompositeDisposable disposables;
    /**
     * Holds the ElapsedTimer.now() value taken when the show listener runs, and every reportEvent
     * passes it to Reporter.report; it stays 0 until that listener fires.
     */
    public long userId;
    public SuccessListener successListener;
    /**
     * Stays null until loadGongmaoInfo gets a successful non-empty response; renderGongmaoInfo and
     * submitRealName both read from it.
     */
    public GongmaoInfoModel gongmaoInfo;
    public TextView errorTips;
    public TextView titleText;
    public TextView descText;
    public TextView policyText;
    /**
     * Replaced on each startCountdown; the previous one is removed first.
     */
    public Disposable countdownDisposable;

    public RealNameDialog(AppCompatActivity activity) {
        this.activity = activity;
        // Passing this as the binder makes the library call onBind with the inflated layout, which
        // is where all view fields get assigned.
        dialog = CustomDialog.build(activity, R.layout.dialog_gongmao_real_name, this)
                .setCancelable(false)
                .setFullScreen(false);
        dialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(BaseDialog baseDialog) {
                userId = ElapsedTimer.now();
                reportEvent("showing", null);
            }
        });
        // The back key dismisses the dialog even though it was built with setCancelable(false),
        // and each press is reported first.
        dialog.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                reportEvent("onBackClick", null);
                if (dialog != null) {
                    dialog.doDismiss();
                }
                return true;
            }
        });
        dialog.show();
        reportEvent("doShow", null);
        // The dismiss listener is registered only after show().
        dialog.setOnDismissListener(this);
    }

    // Converts the elapsed tick into the remaining seconds.
    public static Long countdownValue(int countdown, Long value) throws Exception {
        // intervalRange(1, n + 1, ...) emits the ticks 1 to n + 1, so the result counts from n
        // down to 0. For example, with countdown 60, tick 1 gives 60 and tick 61 gives 0.
        return countdown + 1 - value;
    }

    /**
     * The confirm button first closes the success dialog, then notifies the listener, then closes
     * the form dialog. That last close triggers onDismiss, which stops the countdown.
     */
    private void bindSuccessConfirm(CustomDialog dialog, View v) {
        v.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.doDismiss();
                if (successListener != null) {
                    successListener.success();
                }
                // This is the outer form dialog, not the success dialog passed in as a parameter
                // of the same name.
                RealNameDialog.this.dialog.doDismiss();
            }
        });
    }

    /**
     * For any nonzero value, the button is greyed, made non-clickable and shows the seconds left;
     * 0 restores the orange, clickable get-code state.
     */
    private void updateCountdownButton(Long number) throws Exception {
        if (number != 0) {
            getCodeButton.getHelper().setFillColor(activity.getResources().getColor(R.color.color_DDDDDD)).invalidateView();
            getCodeButton.setClickable(false);
            getCodeButton.setText(String.format("%d秒后重试", number));
            getCodeButton.setTextColor(activity.getResources().getColor(R.color.color_C6C6C6));
        } else {
            getCodeButton.getHelper().setFillColor(activity.getResources().getColor(R.color.color_FF4C01)).invalidateView();
            getCodeButton.setClickable(true);
            getCodeButton.setText("获取验证码");
            getCodeButton.setTextColor(activity.getResources().getColor(com.alralin.empay.R.color.white));
        }
    }

    public final void showRealNameSuccessDialog() {
        CustomDialog.build(activity, R.layout.dialog_real_name_success, (dialog, v) -> bindSuccessConfirm(dialog, v))
                .setCancelable(false).show();
    }

    /**
     * The first emission comes with zero delay, so the button shows the full value at once and
     * then ticks down once per second.
     */
    public final void startCountdown(int countDownTime) {
        Log.i("dev", "startCountdown: countDownTime = " + countDownTime);
        // Disposing the old timer first keeps two countdowns from writing to the button at the
        // same time.
        removeDisposable(countdownDisposable);
        // Results are observed on the main thread because updateCountdownButton changes views.
        countdownDisposable = Flowable.intervalRange(1, countDownTime + 1, 0, 1, TimeUnit.SECONDS)
                .map((o) -> countdownValue(countDownTime, o))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> updateCountdownButton(o));
        // Registering it with the host lets onDismiss and the next startCountdown dispose it.
        this.addDisposable(countdownDisposable);
    }

    /**
     * Runs from the loadGongmaoInfo response and fills the title and description as HTML. The
     * description is trimmed first.
     */
    public final void renderGongmaoInfo() {
        if (gongmaoInfo == null) {
            return;
        }

        if (titleText != null && !TextUtils.isEmpty(gongmaoInfo.title)) {
            titleText.setText(Html.fromHtml(gongmaoInfo.title));
        }

        if (!TextUtils.isEmpty(gongmaoInfo.desc)) {
            descText.setText(Html.fromHtml(gongmaoInfo.desc.trim()));
        }

        // Resume a countdown that was started less than a minute ago.
        BindPhoneModel bindPhoneModel = MMKV.defaultMMKV(2, null).decodeParcelable("key_bind_phone_gongmao", BindPhoneModel.class, null);
        if (bindPhoneModel != null) {
            if (bindPhoneModel.lastStartTime > 0) {
                // Subtracts the current time from the saved start plus 60000 ms. For example, a
                // start 20 s ago gives 40000 ms, so startCountdown(40) runs. A value between 1 and
                // 999 ms becomes startCountdown(0), which emits one tick of 0 and restores the
                // button.
                long time2 = bindPhoneModel.lastStartTime + 1 * 60 * 1000 - System.currentTimeMillis();
                Log.i("dev", "onBind: time1 = " + time2);
                if (time2 > 0) {
                    // Refills the phone that the saved code request used.
                    phoneInput.setText(bindPhoneModel.phoneString);
                    startCountdown((int) (time2 / 1000));
                }
            }
        }

        // Builds a grey prefix followed by the template name in corner brackets. Only the template
        // name gets the click span, which opens a WebviewActivityPlus page with the contract
        // address and template name.
        SpanBuilder builder = SpanBuilder.create()
                .append("继续表示同意").setTextColor(R.color.color_999999)
                .append(String.format("「%s」", gongmaoInfo.templateName)).setTextColor(R.color.color_181818)
                .setClickSpan(policyText, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        reportEvent("click_gongmao_policy_btn", null);
                        Intent intent = new Intent(widget.getContext(), WebviewActivityPlus.class);
                        intent.putExtra("url", gongmaoInfo.contractAddr);
                        intent.putExtra("title", gongmaoInfo.templateName);
                        widget.getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Removes the default underline that a ClickableSpan would draw on the
                        // template name.
                        ds.setUnderlineText(false);
                    }
                })
                .build();
        policyText.setText(builder);
    }

    @Override
    public void onBind(CustomDialog dialog, View dialogView) {
        titleText = dialogView.findViewById(R.id.tv_dialog_title);
        descText = dialogView.findViewById(com.alralin.empay.R.id.tv_desc);
        errorTips = dialogView.findViewById(R.id.tv_error_tips);
        phoneInput = dialogView.findViewById(R.id.et_input_phone);
        codeInput = dialogView.findViewById(R.id.et_verification_code);
        nameInput = dialogView.findViewById(R.id.et_input_name);
        idCardInput = dialogView.findViewById(R.id.et_input_id_card);
        getCodeButton = dialogView.findViewById(R.id.tv_get_code);
        getCodeButton.setOnClickListener(this);
        bindButton = dialogView.findViewById(R.id.tv_bind);
        bindButton.setOnClickListener(this);
        // The bind button starts disabled; only updateBindButtonState enables it, after any of the
        // four inputs changes.
        bindButton.setClickable(false);
        loadGongmaoInfo();
        dialogView.findViewById(R.id.img_close).setOnClickListener(this);
        policyText = dialogView.findViewById(R.id.tv_policy);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the phone hides any error shown for an invalid number or a failed
                // submit.
                errorTips.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each of the four watchers re-checks all inputs after every edit, so the button
                // state always reflects the whole form.
                updateBindButtonState();
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBindButtonState();
            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBindButtonState();
            }
        });

        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBindButtonState();
            }
        });

        phoneInput.setVisibility(View.VISIBLE);
        codeInput.setVisibility(View.VISIBLE);
        getCodeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    @Override
    public void onClick(View v) {

        String phone = phoneInput.getText().toString();

        switch (v.getId()) {
            case R.id.tv_bind:
                // Hides the soft keyboard before the request, so the error tip or success dialog
                // is not covered.
                KeyboardUtils.hideSoftInput(bindButton);
                submitRealName();
                reportEvent("clickRealName", null);
                break;
            case R.id.tv_get_code:
                reportEvent("clickGetCode", null);
                // An invalid phone only shows the error tip; no countdown starts, nothing is saved
                // and no request is sent.
                if (PhoneNumberChecker.isValidPhoneNumber(phone)) {
                    BindPhoneModel phoneModel = new BindPhoneModel();
                    phoneModel.phoneString = phone;
                    phoneModel.lastStartTime = System.currentTimeMillis();
                    // Persisting the phone and start time lets a later renderGongmaoInfo resume
                    // the countdown if the dialog is opened again within 60 s.
                    MMKV.defaultMMKV(2, null).encode("key_bind_phone_gongmao", phoneModel);

                    // The countdown starts before the request and does not depend on its outcome.
                    startCountdown(60);
                    requestVerificationCode(phone);
                } else {
                    errorTips.setText("手机号填写错误，请检查");
                    errorTips.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_close:
                reportEvent("clickClose", null);
                // Guards on isShow, so a tap on a dialog that is not showing does nothing.
                if (dialog != null && dialog.isShow) {
                    dialog.doDismiss();
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        reportEvent("onDismiss", null);
        removeDisposable(countdownDisposable);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        RxDisposeHelper.addDisposable(this, disposable);
    }

    /**
     * Enables the bind button only when the phone passes PhoneNumberChecker and the code, name and
     * ID card fields each hold at least one character. For example, a valid phone with name empty
     * gives the faded fill and a non-clickable button.
     */
    public final void updateBindButtonState() {
        if (!PhoneNumberChecker.isValidPhoneNumber(phoneInput.getText().toString()) ||
                codeInput.getText().length() <= 0 ||
                nameInput.getText().length() <= 0 ||
                idCardInput.getText().length() <= 0) {
            bindButton.getHelper().setFillColor(activity.getResources().getColor(R.color.color_FF4C01_30)).invalidateView();
            bindButton.setClickable(false);
        } else {
            bindButton.getHelper().setFillColor(activity.getResources().getColor(R.color.color_FF4C01)).invalidateView();
            bindButton.setClickable(true);
        }
    }

    /**
     * Clears the error tip, then toasts the outcome. On a transport failure or a non-successful or
     * empty response it shows a network-error toast; on a body with success false it shows the
     * server's message; otherwise it shows a sent notice.
     */
    public void requestVerificationCode(String mobile) {
        errorTips.setVisibility(View.GONE);
        NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class)
                .sendGongmaoCode(mobile).enqueue(new ActivityCallback<UsersServiceBackend.BindMobileResponse>(activity) {
            @Override
            public void handleFailure(Call<UsersServiceBackend.BindMobileResponse> call, Throwable t) {
                ToastUtils.showActivityToast(RealNameDialog.this.activity, "网络异常, 请稍后再试");
            }

            @Override
            public void handleResponse(Call<UsersServiceBackend.BindMobileResponse> call,
                                       Response<UsersServiceBackend.BindMobileResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().success) {
                        ToastUtils.showActivityToast(RealNameDialog.this.activity, "获取验证码成功，请查看手机短信");
                    } else {
                        ToastUtils.showActivityToast(RealNameDialog.this.activity, response.body().message);
                    }
                } else {
                    ToastUtils.showActivityToast(RealNameDialog.this.activity, "网络异常, 请稍后再试");
                }
            }
        });
    }

    @Override
    public void removeDisposable(Disposable disposable) {
        RxDisposeHelper.removeDisposable(this, disposable);
    }

    public void setSuccessListener(SuccessListener listener) {
        successListener = listener;
    }

    /**
     * Sends two empty strings, the show-time value, the current ElapsedTimer value, the event name
     * and this class's name as the page. Every caller here passes null params.
     */
    public final void reportEvent(String event, Map<String, String> params) {
        Reporter.report("", "", userId,
                ElapsedTimer.now(), event, "RealNameDialog", params);
    }

    /**
     * Any failure, or a response that is not successful or has an empty body, dismisses the
     * dialog. In that case gongmaoInfo stays null and nothing is rendered.
     */
    public final void loadGongmaoInfo() {
        NetworkHelper.getApiRetrofit().create(GongmaoService.class).getGongmaoInfo().enqueue(new ActivityCallback<GongmaoInfoModel>(activity) {
            @Override
            public void handleFailure(Call<GongmaoInfoModel> call, Throwable t) {
                if (dialog != null) {
                    dialog.doDismiss();
                }
            }

            @Override
            public void handleResponse(Call<GongmaoInfoModel> call, Response<GongmaoInfoModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    gongmaoInfo = response.body();
                    renderGongmaoInfo();
                } else {
                    if (dialog != null) {
                        dialog.doDismiss();
                    }
                }
            }
        });
    }

    /**
     * Clears the error tip, reads the four fields without trimming, and sends them with
     * gongmaoInfo.templateId. Status 0 opens the success dialog while the form stays open beneath
     * it; any other status shows the server message in the error tip.
     */
    public final void submitRealName() {
        errorTips.setText("");
        errorTips.setVisibility(View.GONE);

        String name = nameInput.getText().toString();
        String idCard = idCardInput.getText().toString();
        String mobile = phoneInput.getText().toString();
        String smsCode = codeInput.getText().toString();

        NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class)
                .realNameGongmaoRequest(smsCode,
                        gongmaoInfo.templateId, idCard, name, mobile)
                .enqueue(new ActivityCallback<UsersServiceBackend.RealNameResponse>(activity) {
                    @Override
                    public void handleFailure(Call<UsersServiceBackend.RealNameResponse> call, Throwable t) {
                        ToastUtils.showActivityToast(RealNameDialog.this.activity, "网络异常, 请稍后再试");
                    }

                    @Override
                    public void handleResponse(Call<UsersServiceBackend.RealNameResponse> call,
                                               Response<UsersServiceBackend.RealNameResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            UsersServiceBackend.RealNameResponse data = response.body();
                            if (data.status == 0) {
                                showRealNameSuccessDialog();
                            } else {
                                errorTips.setVisibility(View.VISIBLE);
                                errorTips.setText(data.message);
                            }
                        } else {
                            ToastUtils.showActivityToast(RealNameDialog.this.activity, "网络异常, 请稍后再试");
                        }
                    }
                });
    }

    /**
     * Called from the success dialog's confirm button, after that dialog closes and before the
     * form dialog is dismissed.
     */
    public interface SuccessListener {
        void success();
    }
}
