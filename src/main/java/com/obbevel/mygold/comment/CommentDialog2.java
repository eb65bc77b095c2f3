/*
 * Shows a full-width dialog along the screen bottom for typing a comment and posting it to the
 * backend. The constructor inflates the input layout and brings up the keyboard. A text watcher
 * enables the send button only while the field holds text, and the click handler trims the text,
 * rejects more than 100 characters and otherwise calls sendComment. The caller fills targetId,
 * videoId, nickname, avatarUrl, commentType and score beforehand, since they go into the request
 * as they stand. A successful reply with a body clears the input, hands the new comment to the
 * listener and closes the dialog; every other outcome shows a toast.
 */
package com.obbevel.mygold.comment;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.CommentItem;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.NetworkHelper;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentDialog2 extends Dialog {
    public EditText inputEditText;
    public ImageView confirmView;
    public Context context;
    public View rootView;
    /**
     * Holds the trimmed text from the last send click; sendComment reads it, so the click handler
     * must set it first.
     */
    public String commentText;
    public String targetId;
    public int commentType;
    public CommentListener listener;
    public String videoId;
    public String nickname;
    public String avatarUrl;
    public int score;

    public CommentDialog2(@NonNull Context context) {
        super(context, R.style.dialog_center);
        initView(context);
    }

    public void setHint(String hint) {
        inputEditText.setHint(hint);
    }

    /**
     * Must be set before a reply arrives, because onResponse calls the listener without a null
     * check.
     */
    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field shows the unsend icon and disables the button, so clicks cannot reach
            // the send handler while the field is empty.
            if (inputEditText.getText().length() > 0) {
                confirmView.setImageResource(R.mipmap.send);
                confirmView.setEnabled(true);
            } else {
                confirmView.setImageResource(R.mipmap.unsend);
                confirmView.setEnabled(false);
            }
        }
    };

    public void initView(Context context) {
        this.context = context;
        // Inflated with no parent and then set as content, so the findViewById calls below search
        // this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_input_text_msg, null);
        setContentView(rootView);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // MATCH_PARENT width together with bottom gravity turns the dialog into a full-width strip
        // along the screen bottom; SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window
        // gains focus.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        confirmView = this.findViewById(R.id.iv_confirm);

        inputEditText = this.findViewById(R.id.et_input_message);
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        // Focuses the input so the keyboard opened by the window mode types into it.
        inputEditText.requestFocus();

        inputEditText.addTextChangedListener(textWatcher);

        // Same view as confirmView, looked up again by the same id.
        ImageView btnSend = this.findViewById(R.id.iv_confirm);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentText = CommentDialog2.this.inputEditText.getText().toString().trim();
                // Length is counted after trimming: a 105-character entry gets a toast and stays
                // in the field, while exactly 100 characters are sent.
                if (commentText.length() > 100) {
                    ToastUtils.showToast(getContext(), "超过最大字数限制");
                } else if (commentText.length() > 0) {
                    sendComment();
                }
            }
        });
    }

    public final void sendComment() {
        // Timestamp in whole seconds, truncated; for example, 5,999 ms becomes 5.
        long ts = System.currentTimeMillis() / 1000L;
        // Builds the service from the shared Retrofit instance on each send. enqueue runs the
        // request off the calling thread, and on Android Retrofit delivers the callbacks on the
        // main thread, so the views can be touched inside them.
        Call<CommentItem> call = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).createComment(commentText, targetId, videoId, nickname, commentType, avatarUrl, ts, score);
        call.enqueue(new Callback<CommentItem>() {
            @Override
            public void onResponse(Call<CommentItem> call, Response<CommentItem> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Clearing both the field and commentText makes a reopened dialog start
                        // empty; clearing the field also triggers the watcher, which disables the
                        // button.
                        commentText = "";
                        inputEditText.setText("");
                        listener.onCommentSubmitted(response.body());
                        dismiss();
                    } else {
                        // A 2xx reply with no body keeps the dialog open with the text intact.
                        ToastUtils.showToast(getContext(), "休息一会再评论吧");
                    }
                } else {
                    ResponseBody errorBody = response.errorBody();
                    // Falls back to an empty string when the error body or its content type is
                    // missing, so the comparison below never sees null. The comparison uses the
                    // full media type string, so a value with parameters such as a charset does
                    // not match.
                    String contentType = errorBody != null && errorBody.contentType() != null ? errorBody.contentType().toString() : "";
                    if (contentType.equals("application/json")) {
                        ToastUtils.showToast(getContext(), "请先绑定手机号");
                    } else {
                        ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentItem> call, Throwable t) {
                // Transport failures show the same toast as an empty reply and leave the dialog
                // open.
                ToastUtils.showToast(getContext(), "休息一会再评论吧");
            }
        });
    }

    /**
     * Implemented by the caller to receive the comment the server returned; it is called once per
     * successful send, just before dismiss.
     */
    public interface CommentListener {
        void onCommentSubmitted(CommentItem commentItem);
    }
}
