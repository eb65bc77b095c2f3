/*
 * Lets a user view a chat room's description and edit it when the server reports them as the
 * room's owner. The room id and type come from the intent, are sent to load the room info, and are
 * sent again with the text when saving. descEdited tracks unsaved changes. The back button asks
 * whether to save only when descEdited and owner are both set. A successful save sets result code
 * 2 and closes the screen.
 */
package com.obbevel.mygold.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;


import listeners.OnSelectListener;

import retrofit2.Call;
import retrofit2.Response;

public class RoomDescActivity extends BaseActivity {
    public String roomId;
    public String roomType;
    public EditText descEditText;
    public TextView saveButton;

    /**
     * Set by every text change, including the setText in loadRoomInfo, which is why that method
     * clears it again.
     */
    public boolean descEdited;
    /**
     * Stays false until loadRoomInfo sees info.owner. Non-owners get a disabled field and no save
     * button, so they never see the save prompt.
     */
    public boolean owner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionInitEnabled = true;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_room_desc);

        roomId = getIntent().getStringExtra("id");
        roomType = getIntent().getStringExtra("type");
        descEditText = findViewById(com.alralin.empay.R.id.desc);
        descEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                descEdited = true;
            }
        });

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDesc();
            }
        });
        findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("back", "ButtonClick", null);
                // For example, an owner who typed something gets the choice dialog, while a
                // non-owner or an owner with no changes just leaves.
                if (descEdited && owner) {
                    CharSequence[] items = new CharSequence[]{"保存修改", Html.fromHtml("<font color='#ff9900'>不保存</font>")};
                    DialogUtils.showItemsDialog(RoomDescActivity.this, items, new OnSelectListener() {
                        @Override
                        public void onSelect(String text, int position) {
                            // Compares against the first item's label. Picking it saves, and the
                            // screen closes only if the server accepts the save. The other item
                            // discards the edits and finishes.
                            if ("保存修改".equals(text)) {
                                saveDesc();
                            } else {
                                finish();
                            }
                        }
                    });
                } else {
                    RoomDescActivity.this.finish();
                }
            }
        });
        loadRoomInfo();
    }

    /**
     * Sends the field's full current text along with the room id and type; an empty field sends an
     * empty description.
     */
    public final void saveDesc() {
        ChatsServiceBackend.UpdateRoomReq req = new ChatsServiceBackend.UpdateRoomReq();
        req.roomId = roomId;
        req.roomType = roomType;
        req.desc = descEditText.getText().toString();
        sendUpdate(req);
    }

    public final void loadRoomInfo() {
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .getRoomInfo(roomType, roomId, true)
                .enqueue(new ActivityCallback<ChatsServiceBackend.GetInfoRes>(this) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.GetInfoRes> call, Response<ChatsServiceBackend.GetInfoRes> response) {
                        ChatsServiceBackend.GetInfoRes info = response.body();
                        // With no room info there is nothing to show or edit, so any failure shows
                        // a toast and closes the screen.
                        if (!response.isSuccessful() || info == null) {
                            ToastUtils.showActivityToast(RoomDescActivity.this, "网络异常,请稍后再试");
                            RoomDescActivity.this.finish();
                            return;
                        }

                        descEditText.setText(Strings.nullToEmpty(info.desc));
                        // Cleared after setText because the watcher counted the programmatic fill
                        // as an edit.
                        descEdited = false;
                        if (info.owner) {
                            owner = true;
                            descEditText.setEnabled(true);
                            saveButton.setVisibility(View.VISIBLE);
                        } else {
                            descEditText.setEnabled(false);
                            saveButton.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.GetInfoRes> call, Throwable t) {
                        ToastUtils.showActivityToast(RoomDescActivity.this, "网络异常,请稍后再试");
                        RoomDescActivity.this.finish();
                    }
                });
    }


    public final void sendUpdate(ChatsServiceBackend.UpdateRoomReq req) {
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .updateRoom(req)
                .enqueue(new ActivityCallback<ChatsServiceBackend.BaseRes>(this) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.BaseRes> call, Response<ChatsServiceBackend.BaseRes> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // An error code of 0 means the save succeeded. Any other code shows
                            // the server's message and keeps the screen open with the edits intact
                            // so the user can try again.
                            if (response.body().error == 0) {
                                // Result code 2 tells the calling screen the description was
                                // changed.
                                RoomDescActivity.this.setResult(2);
                                RoomDescActivity.this.finish();
                            } else {
                                ToastUtils.showActivityToast(RoomDescActivity.this, response.body().message);
                            }
                        } else {
                            ToastUtils.showActivityToast(RoomDescActivity.this, "网络异常请稍后再试");
                        }
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.BaseRes> call, Throwable t) {
                        ToastUtils.showActivityToast(RoomDescActivity.this, "网络异常,请稍后再试");
                    }
                });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the screen stops, so it is not left showing over
        // whatever comes next.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
