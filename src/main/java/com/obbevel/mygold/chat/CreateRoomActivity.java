/*
 * Form for creating a chat room. On creation it fetches CreateRoomInfo to fill the title, the
 * hints and the button text; if that call fails or comes back empty, the layout's own texts stay.
 * createRoom sends the two texts, the fixed type "room" and the param0 intent extra. On error 0 it
 * opens ChatRoomActivity with the returned room type and id and closes the form. The button stays
 * disabled while a create request is in flight and is enabled again on every outcome.
 */
package com.obbevel.mygold.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Creates a group room from a name and a description, then opens it. The "param0" extra of the
 * create_room navigation goes along with the request.
 */
public class CreateRoomActivity extends BaseActivity {
    public EditText nameEdit;
    public EditText descEdit;
    public TextView createButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        permissionInitEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_room);
        nameEdit = findViewById(R.id.name);
        descEdit = findViewById(R.id.desc1);
        createButton = findViewById(R.id.button);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        createButton.setOnClickListener(v -> createRoom());
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getCreateRoomInfo()
                .enqueue(new ActivityCallback<ChatsServiceBackend.CreateRoomInfo>(this) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.CreateRoomInfo> call, Response<ChatsServiceBackend.CreateRoomInfo> response) {
                        ChatsServiceBackend.CreateRoomInfo info = response.body();
                        // A failed answer or an empty body leaves the layout's texts as they are.
                        if (!response.isSuccessful() || info == null) return;
                        ((TextView) findViewById(R.id.title)).setText(Strings.nullToEmpty(info.title));
                        // Null hints become empty strings rather than keeping the layout's hints.
                        nameEdit.setHint(Strings.nullToEmpty(info.name));
                        descEdit.setHint(Strings.nullToEmpty(info.desc1));
                        // The button keeps its layout text unless the server sends a non-empty
                        // one.
                        if (!Strings.isNullOrEmpty(info.button)) createButton.setText(info.button);
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.CreateRoomInfo> call, Throwable t) {
                    }
                });
    }

    public final void createRoom() {
        ChatsServiceBackend.CreateRoomReq req = new ChatsServiceBackend.CreateRoomReq();
        // Both texts are sent as typed, empty or not. Any rejection comes back as a nonzero error
        // and is shown as a toast.
        req.name = nameEdit.getText().toString();
        req.desc = descEdit.getText().toString();
        req.type = "room";
        // This is null when the activity was started without a "param0" extra.
        req.param0 = getIntent().getStringExtra("param0");
        // Disabled until an answer arrives, so a double tap cannot send two create requests.
        createButton.setEnabled(false);
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).createRoom(req)
                .enqueue(new ActivityCallback<ChatsServiceBackend.CreateRoomRes>(this) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.CreateRoomRes> call, Response<ChatsServiceBackend.CreateRoomRes> response) {
                        createButton.setEnabled(true);
                        ChatsServiceBackend.CreateRoomRes res = response.body();
                        if (!response.isSuccessful() || res == null) {
                            ToastUtils.showActivityToast(CreateRoomActivity.this, "网络异常,请稍后再试");
                        } else if (res.error != 0) {
                            ToastUtils.showActivityToast(CreateRoomActivity.this, res.message);
                        } else {
                            Intent intent = new Intent(CreateRoomActivity.this, ChatRoomActivity.class);
                            intent.putExtra("type", res.roomType);
                            intent.putExtra("id", res.roomId);
                            startActivity(intent);
                            // Finishing here means Back from the new room skips this form.
                            finish();
                        }
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.CreateRoomRes> call, Throwable t) {
                        // Enabled again so the user can retry after a network failure.
                        createButton.setEnabled(true);
                        ToastUtils.showActivityToast(CreateRoomActivity.this, "网络异常,请稍后再试");
                    }
                });
    }
}
