/*
 * Collects a red packet's amount, count and message from three text fields and posts them, with
 * the room given in the launching intent, to the chat backend through Retrofit. Each field's
 * TextWatcher copies its current text into the matching field and re-runs updateSendButtonState,
 * which enables the send button when amount and count both parse as positive numbers and disables
 * it when either is empty or not positive. The amount watcher also rewrites the input so the whole
 * part is at most 100 with at most two decimals, and mirrors the result into the total view. A
 * response with state 0 closes the screen; other outcomes show a toast.
 */
package com.obbevel.mygold.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class SendRedpacketActivity extends BaseActivity {
    /**
     * Random 16-character id made once in onCreate and sent with every request from this screen,
     * so repeated taps on send all carry the same order id.
     */
    private String orderId;

    /**
     * Room target read from the intent extras; amount, count and message hold the latest raw text
     * of their inputs and stay null until that field is first edited.
     */
    private String roomType;
    private String roomId;
    private String amount;
    private String count;
    private String message;

    private View sendButton;

    /**
     * Builds the request from the current field values, so message is still null if it was never
     * typed, and sends it asynchronously; the result arrives in handleFailure or handleResponse
     * below.
     */
    private void sendRedpacket() {
        ChatsServiceBackend.SendRedpacketReq req = new ChatsServiceBackend.SendRedpacketReq();
        req.roomType = this.roomType;
        req.roomId = this.roomId;
        req.amount = this.amount;
        req.count = this.count;
        req.message = this.message;
        req.orderId = orderId;
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .sendRedpacket(req)
                .enqueue(new ActivityCallback<ChatsServiceBackend.SendRedpacketRes>(this) {
                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.SendRedpacketRes> call, Throwable t) {
                        // Transport failures show a fixed network-error toast and leave the screen
                        // open for another try.
                        ToastUtils.showActivityToast(SendRedpacketActivity.this, "网络异常，请稍后再试");
                    }

                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.SendRedpacketRes> call, final Response<ChatsServiceBackend.SendRedpacketRes> response) {
                        // A reply outside Retrofit's success range or with an empty body gets the
                        // same toast as a transport failure; otherwise state 0 is success, and any
                        // other state shows the server's message, or the numeric state when that
                        // message is null or empty.
                        if (!response.isSuccessful() || response.body() == null) {
                            ToastUtils.showActivityToast(SendRedpacketActivity.this, "网络异常，请稍后再试");
                        } else if (response.body().state == 0) {
                            //close page
                            SendRedpacketActivity.this.finish();
                        } else if (!Strings.isNullOrEmpty(response.body().message)) {
                            ToastUtils.showActivityToast(SendRedpacketActivity.this, response.body().message);
                        } else {
                            ToastUtils.showActivityToast(SendRedpacketActivity.this, "未知错误，代码：" + response.body().state);
                        }
                    }
                });
    }

    /**
     * Both values go through Float.valueOf, so count is checked as a float too and "0.5" counts as
     * positive; amount "0" or count "-1" disables the button.
     */
    private void updateSendButtonState() {
        if (Strings.isNullOrEmpty(this.amount) || Strings.isNullOrEmpty(this.count)) {
            this.sendButton.setEnabled(false);
        } else {
            // A parse failure, such as count "abc", lands in the catch and leaves the button in
            // whatever state it was already in.
            try {

                float amountValue = Float.valueOf(this.amount);
                if (amountValue <= 0) {
                    this.sendButton.setEnabled(false);
                    return;
                }

                float countValue = Float.valueOf(this.count);
                if (countValue <= 0) {
                    this.sendButton.setEnabled(false);
                    return;
                }

                this.sendButton.setEnabled(true);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_send_packet);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.orderId = UUID.randomUUID().toString().substring(0, 16);
        this.roomType = getIntent().getStringExtra("roomType");
        this.roomId = getIntent().getStringExtra("roomId");
        // The back arrow reports a close click and finishes without sending anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("click", "close", null);
                finish();
            }
        });

        EditText amount = findViewById(R.id.amount);
        EditText message = findViewById(R.id.message);
        EditText count = findViewById(R.id.count);
        this.sendButton = findViewById(R.id.send);

        // Shows the sanitized amount text exactly as stored, not a value computed from count.
        final TextView totalView = findViewById(R.id.total);

        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Splits on the decimal point and clamps: a whole part above 100 becomes "100";
                // below 100 keeps two decimals, so "12.345" becomes "12.34"; exactly 100 with any
                // decimals becomes "100", so "100.5" becomes "100". A whole part that does not
                // parse, as in ".5" or "abc", clears the field. Each replace re-enters this
                // watcher with the rewritten text, which then passes through unchanged.
                String text = s.toString();
                if (!Strings.isNullOrEmpty(text)) {
                    String seg[] = text.split("\\.");
                    try {
                        int yuan = Integer.parseInt(seg[0]);
                        if (yuan > 100) {
                            s.replace(0, s.length(), "100");
                        } else {
                            if (seg.length > 1) {
                                if (yuan < 100) {
                                    if (seg[1].length() > 2) {
                                        text = yuan + "." + seg[1].substring(0, 2);
                                        s.replace(0, s.length(), text);
                                    }
                                } else {
                                    if (seg[1].length() > 0) {
                                        s.replace(0, s.length(), "100");
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        s.replace(0, s.length(), "");
                    }
                }

                // Reads s again instead of text because the replacements above may have changed
                // it.
                SendRedpacketActivity.this.amount = s.toString();
                totalView.setText(Strings.nullToEmpty(SendRedpacketActivity.this.amount));
                updateSendButtonState();
            }
        });

        count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Count is stored raw; whether it is usable is decided only in
                // updateSendButtonState.
                SendRedpacketActivity.this.count = s.toString();
                updateSendButtonState();
            }
        });

        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Message never affects enablement; the re-check here just repeats the amount and
                // count test.
                SendRedpacketActivity.this.message = s.toString();
                updateSendButtonState();
            }
        });

        // Each tap sends a new request built from the current values with the same orderId.
        this.sendButton.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRedpacket();
            }
        });
    }
}
