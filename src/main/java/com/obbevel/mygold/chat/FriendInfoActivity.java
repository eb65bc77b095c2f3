/*
 * Profile card of the user whose id arrives in the "uid" extra. At creation it fetches the name
 * and avatar. It also wires the send button, which opens or returns to the one-to-one chat, and
 * the delete button, which removes the friend and closes the card on error 0. Both network calls
 * use the same uid, which is null if the extra is missing.
 */
package com.obbevel.mygold.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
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
 * A user's card: name and avatar from the server, a button that opens the one-to-one chat (or goes
 * back to it when opened from that chat) and one that removes the friend.
 */
public class FriendInfoActivity extends BaseActivity {
    public String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionInitEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);
        uid = getIntent().getStringExtra("uid");
        // When true, the chat with this user is already below this card in the back stack.
        boolean openFromChat = getIntent().getBooleanExtra("openFromChat", false);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.send).setOnClickListener(v -> {
            // Opened from the chat, finishing alone returns to it. Otherwise a new chat screen is
            // started first and the card then closes.
            if (!openFromChat) {
                Intent intent = new Intent(this, ChatRoomActivity.class);
                intent.putExtra("type", "user");
                intent.putExtra("id", uid);
                startActivity(intent);
            }
            finish();
        });
        findViewById(R.id.delete).setOnClickListener(v -> NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .deleteFriend(uid).enqueue(new ActivityCallback<ChatsServiceBackend.BaseRes>(this) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.BaseRes> call, Response<ChatsServiceBackend.BaseRes> response) {
                        // Only error 0 closes the card. Every other answer shows the generic
                        // network text, not the server's message.
                        if (response.isSuccessful() && response.body() != null && response.body().error == 0) {
                            finish();
                        } else {
                            ToastUtils.showActivityToast(FriendInfoActivity.this, "网络异常,请稍后再试");
                        }
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.BaseRes> call, Throwable t) {
                        ToastUtils.showActivityToast(FriendInfoActivity.this, "网络异常,请稍后再试");
                    }
                }));
        // The info request starts at creation and runs independently of any delete click.
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getFriendInfo(uid)
                .enqueue(new ActivityCallback<ChatsServiceBackend.GetFriendInfoRes>(this) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.GetFriendInfoRes> call, Response<ChatsServiceBackend.GetFriendInfoRes> response) {
                        ChatsServiceBackend.GetFriendInfoRes res = response.body();
                        if (!response.isSuccessful() || res == null || res.error != 0) {
                            // The server's message is shown when a body arrived. Without a body
                            // the generic text is shown, and name and avatar keep their layout
                            // defaults.
                            ToastUtils.showActivityToast(FriendInfoActivity.this, res == null ? "网络异常,请稍后再试" : res.message);
                            return;
                        }
                        ((TextView) findViewById(R.id.name)).setText(Strings.nullToEmpty(res.name));
                        // With an empty avatar URL, the layout's default image stays.
                        if (!Strings.isNullOrEmpty(res.avatar)) {
                            NetworkHelper.getPicasso().load(res.avatar).into((ImageView) findViewById(R.id.avatar));
                        }
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.GetFriendInfoRes> call, Throwable t) {
                        ToastUtils.showActivityToast(FriendInfoActivity.this, "网络异常,请稍后再试");
                    }
                });
    }
}
