/*
 * Shows a non-cancelable dialog where the user enters a phone number and an SMS code, requests the
 * code, and then submits the binding over Retrofit. Requesting a code starts a 60-second retry
 * countdown on the get-code button. The countdown's start time and phone number are saved in MMKV,
 * so reopening the dialog within that minute restores the number and resumes the countdown. The
 * constructor builds and shows the dialog, the dialog library then calls onBind to wire the views,
 * and onClick sends each button to its request. The countdown subscription is tracked through the
 * DisposableHost methods and disposed on dismiss, and each lifecycle step and click is reported
 * through Reporter.
 */
package ui.realname;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.my.BindPhoneModel;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.KeyboardUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PhoneNumberChecker;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.tencent.mmkv.MMKV;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the dialog's view binder, click handler for all three buttons, dismiss listener and host
 * of its own Rx subscriptions.
 */
public class BindPhoneDialog implements CustomDialog.OnBindView, View.OnClickListener, OnDismissListener , DisposableHost {

    public CustomDialog dialog;

    public AppCompatActivity activity;

    public String title;

    public EditText phoneInput;
    public EditText codeInput;
    public ShapeTextView bindButton;

    public TextView errorView;
    public ShapeTextView getCodeButton;
    public TextView titleView;
    public TextView descView;

    /**
     * Holds the running countdown so that starting a new one disposes the old one first; otherwise
     * two timers would write to the same button.
     */
    public Disposable countdownDisposable;


    /**
     * Stays 0 until onShow fires, and is then passed as the start time of every report.
     */
    public long pageStartTime;
    /**
     * Called only with true, after a successful bind. Failures show an error or toast and do not
     * notify it.
     */
    public OnBindResultListener listener;

    public BindPhoneDialog(AppCompatActivity activity, String title) {
        this.activity = activity;
        this.title = title;
        // The dialog is not cancelable; dismissal goes through the back listener, the close button
        // or a successful bind.
        dialog = CustomDialog.build(activity, R.layout.dialog_bind_phone, this).setCancelable(false).setFullScreen(false);
        dialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(com.kongzue.dialog.util.BaseDialog baseDialog) {
                pageStartTime = ElapsedTimer.now();
                report("showing", null);
            }
        });

        dialog.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                report( "onBackClick", null);
                if (dialog != null) {
                    dialog.doDismiss();
                }
                // Returning true consumes the back press after the dialog has dismissed itself.
                return true;

            }
        });
        dialog.show();
        report("doShow", null);
        dialog.setOnDismissListener(this);
    }



    @Override
    public void onBind(CustomDialog dialog, View v) {
        // The view fields stay null until the library calls this method. updateBindButton,
        // onCountdownTick and both request methods dereference them, so they depend on onBind
        // having run.
        titleView = v.findViewById(R.id.tv_dialog_title);
        titleView.setText(title);

        descView = v.findViewById(com.alralin.empay.R.id.tv_desc);
        errorView = v.findViewById(R.id.tv_error_tips);

        phoneInput = v.findViewById(R.id.et_input_phone);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the phone number clears any error left by a failed send or bind.
                errorView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both inputs call updateBindButton, so the bind button's state follows every
                // keystroke in either field.
                updateBindButton();

            }
        });
        codeInput = v.findViewById(R.id.et_verification_code);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBindButton();
            }
        });

        getCodeButton = v.findViewById(R.id.tv_get_code);
        getCodeButton.setOnClickListener(this);

        bindButton = v.findViewById(R.id.tv_bind);
        bindButton.setOnClickListener(this);
        v.findViewById(R.id.img_close).setOnClickListener(this);

        // Restores a countdown saved by an earlier get-code click under the same key, so closing
        // and reopening the dialog does not let the user request a code again early.
        MMKV mmkv = MMKV.defaultMMKV(2, null);
        final BindPhoneModel bindPhoneModel = mmkv.decodeParcelable("key_bind_phone", BindPhoneModel.class);
        if (bindPhoneModel != null && bindPhoneModel.lastStartTime > 0) {
            // Milliseconds left in the 60-second window. A code requested 15 s ago gives 60000 −
            // 15000 = 45000, which is positive, so the saved phone is restored and
            // startCountdown(45) runs.
            long time1 = bindPhoneModel.lastStartTime + 60 * 1000 - System.currentTimeMillis();
            Log.i("xxq", "onBind: time1 = " + time1);
            if (time1 > 0 ) {
                phoneInput.setText(bindPhoneModel.phoneString);
                // Integer division drops the fraction: 45800 ms becomes 45 s, and anything under
                // 1000 ms becomes 0, which emits a single 0 that re-enables the button at once.
                startCountdown((int) (time1 / 1000));
            }
        }
    }

    /**
     * The bind button is clickable only when the phone passes PhoneNumberChecker and the code is
     * non-empty. Otherwise it switches to the lighter fill color and stops taking clicks.
     */
    public final void updateBindButton() {
        if (PhoneNumberChecker.isValidPhoneNumber(phoneInput.getText().toString()) && codeInput.getText().length() > 0) {
            bindButton.getHelper().setFillColor(activity.getResources().getColor(R.color.color_FF4C01)).invalidateView();
            bindButton.setClickable(true);
        } else {
            bindButton.getHelper().setFillColor(activity.getResources().getColor(R.color.color_FF4C01_30)).invalidateView();
            bindButton.setClickable(false);
        }
    }

    public final void requestBindMobile(final String phone, String code) {
        // Clears any earlier inline error before the new attempt.
        errorView.setVisibility(View.GONE);

        NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class)
                .bindMobile(new UsersServiceBackend.BindMobileRequest(phone, code))
                .enqueue(new ActivityCallback<UsersServiceBackend.BindMobileResponse>(activity) {
                    @Override
                    public void handleFailure(Call<UsersServiceBackend.BindMobileResponse> call, Throwable t) {
                        ToastUtils.showActivityToast(activity, "网络异常, 请稍后再试");
                    }

                    @Override
                    public void handleResponse(Call<UsersServiceBackend.BindMobileResponse> call, Response<UsersServiceBackend.BindMobileResponse> response) {
                        // Three outcomes: HTTP success with success=true dismisses and notifies
                        // the listener; success=false shows the server's message inline in
                        // errorView; an HTTP error or empty body shows the generic network toast.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().success) {
                                ToastUtils.showActivityToast(activity, "绑定成功");
                                if (dialog != null) {
                                    dialog.doDismiss();
                                }
                                if(listener != null) {
                                    listener.onResult(true);
                                }
                            } else {
                                errorView.setVisibility(View.VISIBLE);
                                errorView.setText(response.body().message);
                            }
                        } else {
                            ToastUtils.showActivityToast(activity, "网络异常, 请稍后再试");
                        }
                    }
                });
    }

    /**
     * Turns an interval tick into seconds left. With initialSeconds 60, tick 1 gives 60 and tick
     * 61 gives 0.
     */
    public static Long remainingSeconds(int initialSeconds, Long tick) throws Exception {
        return ((long) initialSeconds + 1) - tick;
    }

    public final void startCountdown(final int countDownTime) {
        Log.i("xxq", "startCountdown: countDownTime = " + countDownTime);
        // Disposes any countdown already running before replacing the field.
        removeDisposable(countdownDisposable);
        // intervalRange emits ticks 1 to n+1, the first one at once and the rest one second apart.
        // That is n+1 values, which remainingSeconds maps to n down to 0. Timing runs on the io
        // scheduler and button updates run on the main thread.
        countdownDisposable = Flowable.intervalRange(1, countDownTime + 1, 0, 1, TimeUnit.SECONDS).map(tick -> remainingSeconds(countDownTime, tick)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCountdownTick);
        addDisposable(countdownDisposable);
    }

    /**
     * Any nonzero value shows the seconds left and locks the get-code button. The final 0 restores
     * the original text and colors and unlocks it.
     */
    private void onCountdownTick(Long second) throws Exception {
        if (second != 0) {
            getCodeButton.getHelper().setFillColor(activity.getResources().getColor(R.color.color_DDDDDD)).invalidateView();
            getCodeButton.setClickable(false);
            getCodeButton.setText(String.format("%d秒后重试", second));
            getCodeButton.setTextColor(activity.getResources().getColor(R.color.color_C6C6C6));
        } else {
            getCodeButton.getHelper().setFillColor(activity.getResources().getColor(R.color.color_FF4C01)).invalidateView();
            getCodeButton.setClickable(true);
            getCodeButton.setText("获取验证码");
            getCodeButton.setTextColor(activity.getResources().getColor(com.alralin.empay.R.color.white));
        }
    }

    /**
     * Unlike bind, both failures and server-side rejections are reported by toast here. errorView
     * is only cleared.
     */
    public void requestSendCode(final String phone) {
        errorView.setVisibility(View.GONE);
        NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class)
                .sendCode(new UsersServiceBackend.SendCodeRequest(phone))
                .enqueue(new ActivityCallback<UsersServiceBackend.BindMobileResponse>(activity) {
                    @Override
                    public void handleFailure(Call<UsersServiceBackend.BindMobileResponse> call, Throwable t) {
                        ToastUtils.showActivityToast(activity,  "网络异常, 请稍后再试");
                    }

                    @Override
                    public void handleResponse(Call<UsersServiceBackend.BindMobileResponse> call, Response<UsersServiceBackend.BindMobileResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().success) {
                                ToastUtils.showActivityToast(activity, "获取验证码成功，请查看手机短信");
                            } else {
                                ToastUtils.showActivityToast(activity, response.body().message);
                            }
                        } else {
                            ToastUtils.showActivityToast(activity, "网络异常, 请稍后再试");
                        }
                    }
                });
    }

    /**
     * The phone text is read once at the start and used by both the get-code branch and the bind
     * branch.
     */
    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString();
        int id = v.getId();
        if (id == R.id.img_close) {
            report("clickClose", null);

            // Checks isShow so that a close click cannot dismiss an already dismissed dialog a
            // second time.
            if (dialog != null && dialog.isShow) {
                dialog.doDismiss();
            }
        } else if (id == R.id.tv_get_code) {
            report("clickGetCode", null);

            if (PhoneNumberChecker.isValidPhoneNumber(phone)) {
                // The start time and number are saved and the countdown starts before the send
                // request is made, so the 60-second lock applies even if the request then fails.
                MMKV mmkv = MMKV.defaultMMKV(2, null);
                BindPhoneModel bindPhoneModel = new BindPhoneModel();
                bindPhoneModel.phoneString = phone;
                bindPhoneModel.lastStartTime = System.currentTimeMillis();
                mmkv.encode("key_bind_phone", bindPhoneModel);
                startCountdown(60);

                requestSendCode(phone);
            } else {
                // An invalid number starts no countdown, saves nothing and sends no request; only
                // the inline error is shown.
                errorView.setText("手机号填写错误，请检查");
                errorView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_bind) {
            // Hides the soft keyboard before the request so that the inline error or toast is not
            // covered.
            KeyboardUtils.hideSoftInput(bindButton);
            requestBindMobile(phone, codeInput.getText().toString());
            report("clickBind", null);
        }
    }

    @Override
    public void onDismiss() {
        // Only the countdown subscription is disposed. The MMKV entry stays, which lets a reopened
        // dialog resume from it.
        report("onDismiss", null);
        removeDisposable(countdownDisposable);
    }

    /**
     * Created on first access in getCompositeDisposable and returned on every later call.
     */
    public CompositeDisposable disposables;
    @Override
    public CompositeDisposable getCompositeDisposable() {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }

        return this.disposables;
    }

    /**
     * Registration is delegated to RxDisposeHelper with this dialog as the DisposableHost.
     */
    public void addDisposable(Disposable disposable) {
        RxDisposeHelper.addDisposable(this, disposable);
    }

    public void removeDisposable(Disposable disposable) {
        RxDisposeHelper.removeDisposable(this, disposable);
    }


    /**
     * 自定义埋点
     */
    public final void report(String action, Map<String, String> customParam) {
        // Each event is recorded with the page start time, the current time, the action name and
        // this class's simple name. Both leading identifiers are passed as empty strings.
        Reporter.recordLogItem("", "", this.pageStartTime, ElapsedTimer.now(), action,
                BindPhoneDialog.class.getSimpleName(), customParam);
    }

    /**
     * Replaces any earlier listener. A null listener is allowed, because it is null-checked before
     * it is called.
     */
    public void setListener(OnBindResultListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the bind result, used only to signal success.
     */
    public interface OnBindResultListener {
        void onResult(boolean result);
    }

}
