/*
 * A full-width dialog pinned to the bottom of the screen with one text field, whose text is sent
 * to a backend as either an author edit or a description edit, chosen by mode. Tapping the ok view
 * trims the text, rejects it above 100 characters and ignores it when empty, then calls
 * submitAuthor for mode 0 or submitDesc otherwise. Each submit shows a loading popup and enqueues
 * a Retrofit call. A successful response with a body clears the text, passes the body to the
 * listener and closes the popup and the dialog. Any other outcome keeps the dialog open and shows
 * a network-error toast.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;

import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import com.lxj.xpopup.enums.PopupAnimation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class EditTextDialog extends Dialog {

    public View contentView;
    public EditText editText;
    public TextView okView;
    /**
     * Holds the last trimmed input; the submit methods send it, and setMaxLength writes it back
     * into the field, so it lasts until a successful response clears it.
     */
    public String text;
    /**
     * 0 selects the author request and any other value the description request; set it before the
     * user taps ok.
     */
    public int mode;
    public Context context;
    /**
     * Must be set through setListener before any request succeeds, because the success branches
     * call it directly.
     */
    public EditResultListener listener;
    public EditTextDialog(@NonNull Context context) {
        super(context, R.style.dialog_center);
        setupContent(context);
    }

    public void setupContent(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.text_edit_float_fragment, null);
        setContentView(contentView);

        // MATCH_PARENT width plus bottom gravity makes the dialog span the screen's lower edge,
        // and SOFT_INPUT_STATE_VISIBLE asks for the keyboard to open with it.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        );
        editText = findViewById(com.kwad.sdk.R.id.content);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Field initializers run before the constructor body, so textWatcher is already assigned
        // when setupContent is called from the constructor.
        editText.addTextChangedListener(textWatcher);

        okView = findViewById(R.id.ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = editText.getText().toString().trim();
                // The limit applies to the trimmed length, so 101 characters after trimming give a
                // toast and send nothing.
                if (text.length() > 100) {
                    ToastUtils.showToast(getContext(), "超过最大字数限制");
                    return;
                }
                // Text that is empty after trimming, such as only spaces, is ignored without any
                // message.
                if (text.length() > 0) {
                    if (mode == 0) {
                        submitAuthor();
                    } else {
                        submitDesc();
                    }
                }
            }
        });

    }

    /**
     * Enables ok only while the raw field is non-empty, so whitespace-only text enables it even
     * though the click ignores it; before the first edit the layout decides the enabled state.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText.getText().length() > 0) {
                okView.setEnabled(true);
            } else {
                okView.setEnabled(false);
            }
        }
    };

    public final void submitAuthor() {
        // The back key can dismiss this popup but an outside touch cannot; dismissing it does not
        // cancel the enqueued request.
        BasePopupView loadingPopup = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .dismissOnBackPressed(Boolean.TRUE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .asLoading(null, R.layout.loading).show();
        UgcVideoServiceBackend retrofit = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class);
        retrofit.editauthor(text).enqueue(new Callback<UgcVideoServiceBackend.EditAuthorRes>() {
            @Override
            public void onResponse(Call<UgcVideoServiceBackend.EditAuthorRes> call, Response<UgcVideoServiceBackend.EditAuthorRes> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Clears both the field and the stored text before notifying, so the
                        // dialog starts empty if shown again; the popup then closes before the
                        // dialog.
                        text = "";
                        editText.setText("");
                        listener.onEdited(response.body());
                        loadingPopup.dismiss();
                        dismiss();
                    } else {
                        loadingPopup.smartDismiss();
                        ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                    }
                } else {
                    loadingPopup.smartDismiss();
                    ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<UgcVideoServiceBackend.EditAuthorRes> call, Throwable t) {
                loadingPopup.smartDismiss();
                ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Mirrors submitAuthor but calls editdesc; its response is also typed EditAuthorRes, so the
     * listener gets one type for both modes.
     */
    public final void submitDesc() {
        BasePopupView loadingPopup = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .dismissOnBackPressed(Boolean.TRUE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .asLoading(null, R.layout.loading).show();
        UgcVideoServiceBackend retrofit = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class);
        retrofit.editdesc(text).enqueue(new Callback<UgcVideoServiceBackend.EditAuthorRes>() {
            @Override
            public void onResponse(Call<UgcVideoServiceBackend.EditAuthorRes> call, Response<UgcVideoServiceBackend.EditAuthorRes> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        text = "";
                        editText.setText("");
                        listener.onEdited(response.body());
                        loadingPopup.dismiss();
                        dismiss();
                    } else {
                        loadingPopup.smartDismiss();
                        ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                    }
                } else {
                    loadingPopup.smartDismiss();
                    ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<UgcVideoServiceBackend.EditAuthorRes> call, Throwable t) {
                loadingPopup.smartDismiss();
                ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Needs editText, so call it only after construction. Re-setting text runs it through the new
     * filter: with length 20, a stored 30-character text shows only its first 20 characters. The
     * 100-character check on submit still applies.
     */
    public void setMaxLength(int length) {
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        editText.setFilters(filters);
        editText.setText(text);
    }

    public void setListener(EditResultListener listener) {
        this.listener = listener;
    }

    /**
     * Called only for a successful response whose body is non-null, before the dialog dismisses
     * itself.
     */
    public interface EditResultListener {
        void onEdited(UgcVideoServiceBackend.EditAuthorRes res);
    }
}
