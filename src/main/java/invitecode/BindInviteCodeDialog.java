/*
 * Shows a non-cancelable dialog where the user types an invite code and submits it to the bind
 * endpoint of the backend. The constructor builds the dialog and shows it, and onBind wires the
 * input field, the bind button and the close icon. Each text change re-evaluates whether the bind
 * button is enabled. A bind tap sends the text through Retrofit and reports the outcome as a
 * toast, dismissing the dialog only on success. Showing, back presses, clicks and dismissal each
 * send an analytics event through report.
 */
package invitecode;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.duoduo.DUserInfoServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.view.baseView.ShapeTextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;

import com.kongzue.dialog.v3.CustomDialog;

import retrofit2.Call;
import retrofit2.Response;

import textwatcher.SimpleTextWatcher;

public class BindInviteCodeDialog implements CustomDialog.OnBindView, View.OnClickListener, OnDismissListener, DisposableHost {

    public CustomDialog dialog;
    public CompositeDisposable compositeDisposable;
    public AppCompatActivity activity;
    public Disposable disposable;
    public ShapeTextView bindButton;
    public EditText phoneInput;
    public String source;
    /**
     * Holds ElapsedTimer.now() as taken in onShow, and report passes it as the first time value of
     * every event. It stays 0 until onShow runs.
     */
    public long userId;

    /**
     * Building the dialog shows it at once. The onBind callback has to wire the views during
     * CustomDialog.build, because onClick and updateButtonState dereference phoneInput and
     * bindButton.
     */
    public BindInviteCodeDialog(AppCompatActivity activity, String source) {
        this.activity = activity;
        this.source = source;
        dialog = CustomDialog.build(activity, R.layout.dialog_bind_invitecode, this)
                .setCancelable(false)
                .setFullScreen(false);

        dialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(BaseDialog dialog) {
                userId = ElapsedTimer.now();
                report("showing", null);
            }
        });

        dialog.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                report("onBackClick", null);
                if (dialog != null) {
                    dialog.doDismiss();
                }
                // Returns true after dismissing, which consumes the back press.
                return true;
            }
        });
        dialog.show();
        report("doShow", null);
        dialog.setOnDismissListener(this);
    }


    @Override
    public void onBind(CustomDialog dialogBuilder, View v) {
        phoneInput = v.findViewById(R.id.et_input_phone);
        // Every edit refreshes the bind button's color and clickability from the current text.
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        });
        bindButton = v.findViewById(R.id.tv_bind);
        bindButton.setOnClickListener(this);
        v.findViewById(R.id.img_close).setOnClickListener(this);
    }


    public final void bindInviteCode(final String code) {
        DUserInfoServiceBackend userInfoServiceBackend = NetworkHelper.getApiRetrofit().create(DUserInfoServiceBackend.class);
        userInfoServiceBackend.bind(code).enqueue(new ActivityCallback<DUserInfoServiceBackend.bindres>(activity) {
            @Override
            public void handleFailure(Call<DUserInfoServiceBackend.bindres> call, Throwable t) {
                ToastUtils.showActivityToast(BindInviteCodeDialog.this.activity, "网络异常, 请稍后再试");
            }

            @Override
            public void handleResponse(Call<DUserInfoServiceBackend.bindres> call, Response<DUserInfoServiceBackend.bindres> response) {

                // A non-successful HTTP response or a null body falls through to the network error
                // toast. Only a parsed body is routed by its status code.
                if (response.isSuccessful() && response.body() != null) {
                    // Status 0 is the only one that dismisses. Statuses 1 to 3 show a reason and
                    // leave the dialog open for another try, and any other status shows nothing.
                    if (response.body().status == 0) {
                        ToastUtils.showActivityToast(BindInviteCodeDialog.this.activity, "绑定成功");
                        if (dialog != null) {
                            dialog.doDismiss();
                        }
                    } else if (response.body().status == 1) {
                        ToastUtils.showActivityToast(BindInviteCodeDialog.this.activity, "您好，请先登录");
                    } else if (response.body().status == 2) {
                        ToastUtils.showActivityToast(BindInviteCodeDialog.this.activity, "您好，您已绑定过其他邀请码");
                    } else if (response.body().status == 3) {
                        ToastUtils.showActivityToast(BindInviteCodeDialog.this.activity, "您好，无效的邀请码");
                    }

                } else {
                    ToastUtils.showActivityToast(BindInviteCodeDialog.this.activity, "网络异常, 请稍后再试");
                }
            }
        });
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Created on first request and then reused for the dialog's lifetime.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    public final void updateButtonState() {
        // Any non-empty text, even spaces, gives the full fill color and makes the button
        // clickable. Empty text switches to the _30 fill and turns clicks off.
        if (phoneInput.getText().length() > 0) {
            bindButton.getHelper().setFillColor(activity.getResources().getColor(R.color.color_FF4C01)).invalidateView();
            bindButton.setClickable(true);
        } else {
            bindButton.getHelper().setFillColor(activity.getResources().getColor(R.color.color_FF4C01_30)).invalidateView();
            bindButton.setClickable(false);
        }
    }

    public void disposeWith(Disposable disposable) {
        // Hands the given disposable to RxDisposeHelper together with this host.
        RxDisposeHelper.removeDisposable(this, disposable);
    }

    public final void report(String key, Map<String, String> extras) {
        // Each event carries both the stored show time and the current time, tagged with this
        // class name. extras is passed through as given and may be null.
        Reporter.reportEvent("", "", userId, ElapsedTimer.now(), key, "BindInviteCodeDialog", extras);
    }

    @Override
    public void onClick(View view) {
        // The input's text is read once for both branches. It is what bindInviteCode sends as the
        // code.
        String phone = phoneInput.getText().toString();
        switch (view.getId()) {
            case R.id.tv_bind:
                // Empty text is checked here as well, because the button's clickable flag is
                // updated only after the first edit.
                if (!phone.isEmpty()) {
                    report("clickBind", null);
                    bindInviteCode(phone);
                }
                break;
            case R.id.img_close:
                report("clickClose", null);
                // Dismisses only while the dialog is flagged as showing.
                if (dialog != null && dialog.isShow) {
                    dialog.doDismiss();
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Runs on each path that dismisses the dialog: a successful bind, the close icon and the
        // back press.
        report("onDismiss", null);
        disposeWith(disposable);
    }
}
